/*
 * Feeds a list view with past orders, one row per index, showing the order number and date found
 * at that index of the two lists passed in. The number list alone sets the row count and the item
 * value, so the date list needs at least as many entries. A row is inflated from orderhistory_list
 * only when no recycled view is offered, and its two text views are refilled on every call.
 */
package com.telsanor.krocery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsanor.krocery.helper.DatabaseHelper;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class OrderHistoryCustomAdapter extends BaseAdapter{

	ArrayList<String> OrderNumber;
	ArrayList<String> OrderDate;
	
	DatabaseHelper db;
	Activity activity;
    /**
     * Static, so all instances share it, and each constructor call replaces it with the inflater
     * of the newest activity.
     */
    private static LayoutInflater inflater=null;

	public OrderHistoryCustomAdapter(Activity activity,ArrayList<String> number,ArrayList<String> date) {
		
		this.activity=activity;
		
		this.OrderNumber=number;
		this.OrderDate=date;

        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return OrderNumber.size();
	}

	@Override
	public Object getItem(int position) {
		return OrderNumber.get(position);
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
            vi = inflater.inflate(R.layout.orderhistory_list, null);
		
		TextView oNumber = (TextView) vi.findViewById(R.id.order_number);
		TextView oDate = (TextView) vi.findViewById(R.id.order_date);

		oNumber.setText(OrderNumber.get(position));
		oDate.setText(OrderDate.get(position));

		
		return vi;
	}
}
