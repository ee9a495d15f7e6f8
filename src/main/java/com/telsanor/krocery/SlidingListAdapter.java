/*
 * Feeds an ExpandableListView from a list of Slidemenu groups. Each group becomes a header row
 * showing its title, and each SlidemenuItem becomes a child row showing its title. Every count,
 * item and id is read from the list at the moment it is asked for. The list passed in is kept, not
 * copied, so changes to it appear on the next refresh. Group ids are the group positions, while
 * child ids are the items' own ids.
 */
package com.telsanor.krocery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Sliding menu groups with their items as children.
 */
public class SlidingListAdapter extends BaseExpandableListAdapter {

	List<Slidemenu> SlidemenuList;
	private static LayoutInflater inflater = null;

	public SlidingListAdapter(Activity activity, List<Slidemenu> SlidemenuList) {
		this.SlidemenuList = SlidemenuList;
		// The inflater is fetched once here and then used by every getGroupView and getChildView
		// call to build new rows.
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return SlidemenuList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return SlidemenuList.get(groupPosition).getSlidemenuItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return SlidemenuList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return SlidemenuList.get(groupPosition).getSlidemenuItems().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return SlidemenuList.get(groupPosition).getSlidemenuItems().get(childPosition).getId();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as it is and only its text is reset. A new row is inflated only
		// when the list offers none to reuse.
		if (convertView == null)
			vi = inflater.inflate(android.R.layout.simple_expandable_list_item_1, null);
		((TextView) vi.findViewById(android.R.id.text1)).setText(SlidemenuList.get(groupPosition).getTitle());
		return vi;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(android.R.layout.simple_list_item_1, null);
		((TextView) vi.findViewById(android.R.id.text1)).setText(SlidemenuList.get(groupPosition).getSlidemenuItems().get(childPosition).getTitle());
		return vi;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
