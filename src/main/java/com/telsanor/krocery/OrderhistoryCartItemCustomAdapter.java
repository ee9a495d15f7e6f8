/*
 * Shows the products of one order as read-only rows, taking name, quantity and cost from parallel
 * lists indexed by row position. The key list sets the row count and is what getItem returns, so
 * the other three lists need at least as many entries. Rows reuse the cart_list layout with its
 * plus and minus images hidden. updateResults swaps in new lists and asks the list view to redraw.
 */
package com.telsanor.krocery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsanor.krocery.helper.DatabaseHelper;

import java.util.ArrayList;

public class OrderhistoryCartItemCustomAdapter extends BaseAdapter {

	ArrayList<String> prodKey ;
	ArrayList<String> prodName;
	ArrayList<String> prodcost;
	ArrayList<String> prodQuantity;
	
	DatabaseHelper db;
	
	Activity activity;
	private static LayoutInflater inflater=null;
	
	public OrderhistoryCartItemCustomAdapter(Activity activity,ArrayList<String> keys,ArrayList<String> name,ArrayList<String> cost,ArrayList<String> quantity) {
		this.activity=activity;
		this.prodKey=keys;
		this.prodName=name;
		this.prodcost=cost;
		this.prodQuantity=quantity;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return prodKey.size();
	}

	@Override
	public Object getItem(int position) {
		return prodKey.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		db = new DatabaseHelper(activity.getApplicationContext());
		if(convertView==null)
            vi = inflater.inflate(R.layout.cart_list, null);
		
		TextView Name = (TextView) vi.findViewById(R.id.itemname_textView1);
		TextView Quantity = (TextView) vi.findViewById(R.id.oneTextView4);
		TextView Cost = (TextView) vi.findViewById(R.id.product_prizetextView2);
		
		ImageView plus = (ImageView) vi.findViewById(R.id.plusimageView5);
		ImageView minus = (ImageView) vi.findViewById(R.id.minusimageView3);
		
		// INVISIBLE rather than GONE keeps the space the two images take, so the text views stay
		// where the layout places them.
		plus.setVisibility(View.INVISIBLE);
		minus.setVisibility(View.INVISIBLE);
		
		 Name.setText(prodName.get(position));
		 Quantity.setText(prodQuantity.get(position));
		 Cost.setText(prodcost.get(position));
		 
		
		
		return vi;
	}
	public void updateResults(Activity activity,ArrayList<String> keys,ArrayList<String> name,ArrayList<String> cost,ArrayList<String> quantity) {
		this.activity=activity;
		this.prodKey=keys;
		this.prodName=name;
		this.prodcost=cost;
		this.prodQuantity=quantity;
		// Replacing the list references alone would not refresh the screen; this call makes the
		// attached view call getCount and getView again with the new lists.
		notifyDataSetChanged();
	}

}
