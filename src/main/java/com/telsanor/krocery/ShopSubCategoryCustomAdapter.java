/*
 * Presents a list of Productmenu groups to an expandable list. Each group row shows its title in
 * the platform's one-line layout, and each child row shows a ProductmenuItem's title and image
 * from productmenu_item. Counts, items, ids and views all index the list given to the constructor
 * by position, so that list and the positions the widget passes in must agree.
 */
package com.telsanor.krocery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telsanor.smartimage.SmartImageView;

import java.util.List;

/**
 * Product menus as groups with their items, each with its image, as children. A child's id is the
 * item's id, which ShopSubCategory passes on as "itemId".
 */
public class ShopSubCategoryCustomAdapter extends BaseExpandableListAdapter {

	List<Productmenu> ProductmenuList;
	/**
	 * Static, so constructing an adapter replaces the inflater for every instance with one from
	 * the latest activity.
	 */
	private static LayoutInflater inflater = null;

	public ShopSubCategoryCustomAdapter(Activity activity, List<Productmenu> ProductmenuList) {
		this.ProductmenuList = ProductmenuList;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return ProductmenuList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ProductmenuList.get(groupPosition).getProductmenuItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ProductmenuList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ProductmenuList.get(groupPosition).getProductmenuItems().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions, while child ids are item ids.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return ProductmenuList.get(groupPosition).getProductmenuItems().get(childPosition).getId();
	}

	@Override
	public boolean hasStableIds() {
		// Stable ids rely on each item's getId being unique and fixed for that item.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A passed-in row is reused as is, and only its text is reset, so a recycled row shows the
		// new group's title.
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(android.R.layout.simple_expandable_list_item_1, null);
		((TextView) vi.findViewById(android.R.id.text1)).setText(ProductmenuList.get(groupPosition).getTitle());
		return vi;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.productmenu_item, null);
		// The item is looked up again by both positions, which must be in range for the list.
		ProductmenuItem item = ProductmenuList.get(groupPosition).getProductmenuItems().get(childPosition);
		((TextView) vi.findViewById(R.id.productmenu_title)).setText(item.getTitle());
		((SmartImageView) vi.findViewById(R.id.productmenu_image)).setImageUrl(item.getimagelnk());
		return vi;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
