/*
 * Binds four parallel string lists (key, name, cost, quantity) to cart rows, and lets each row's
 * plus and minus buttons change that item's quantity in the database. Each click reads the current
 * quantity from DatabaseHelper, writes the new value, shows what the database now holds, and
 * refreshes the total shown in the host activity. When a quantity of one is decreased, the row is
 * deleted from the database, the same index is removed from all four lists, and the list view is
 * redrawn.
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
import com.telsanor.krocery.model.Cart;

import java.util.ArrayList;

public class CartItemCustomAdapter extends BaseAdapter
{

	/**
	 * The four lists are index-aligned, so entry i of each describes the same cart row; getCount
	 * and getItem follow prodKey.
	 */
	ArrayList<String> prodQuantity;
	ArrayList<String> prodKey;
	ArrayList<String> prodName;
	ArrayList<String> prodcost;
	Activity activity;
	private static LayoutInflater inflater = null;
	DatabaseHelper db;

	public CartItemCustomAdapter(Activity activity,ArrayList<String> prodKey, ArrayList<String> prodName,ArrayList<String> prodcost,ArrayList<String> prodQuantity)
	{
		this.activity=activity;
		
		this.prodKey =prodKey;
		this.prodName =prodName ;
		this.prodcost =prodcost ;
		this.prodQuantity = prodQuantity;
		
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount(){
		return prodKey.size();
	}

	@Override
	public Object getItem(int position){
		return prodKey.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent){  
		View vi=convertView;
		db = new DatabaseHelper(activity.getApplicationContext());
		if(convertView==null)
			vi = inflater.inflate(R.layout.cart_list, null);

		final TextView Name=(TextView)vi.findViewById(R.id.itemname_textView1);
		final TextView Quantity=(TextView)vi.findViewById(R.id.oneTextView4);
		final TextView Cost=(TextView)vi.findViewById(R.id.product_prizetextView2);
		ImageView plus=(ImageView)vi.findViewById(R.id.plusimageView5);
		ImageView minus=(ImageView)vi.findViewById(R.id.minusimageView3);
		
		Name.setText(prodName.get(position));
		Quantity.setText(prodQuantity.get(position));
		Cost.setText(prodcost.get(position));

		// This view is looked up in the hosting activity's layout rather than in the row, so that
		// activity must contain a view with id total.
		final TextView total = (TextView) activity.findViewById(R.id.total);
		
		plus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This assumes the application object is a GlobalState; its shared item counter
				// goes up by one per click.
				GlobalState state = (GlobalState)activity.getApplicationContext();
				state.incrementItems();
				

				// The starting quantity comes from the stored row, not from the list string, so
				// repeated clicks build on the database value: a stored 2 becomes 3.
				Cart c1 = db.getcart(Integer.valueOf(prodKey.get(position)));
				int cartItemQty = c1.getprodQuantity();
				System.out.println("ffff"+Integer.valueOf(prodKey.get(position)));
				// The price is parsed back from the string list, which Checkout fills with
				// String.valueOf of a float, so the string parses as a Float.
				Cart cart = new Cart(Integer.valueOf(prodKey.get(position)),prodName.get(position),Float.valueOf(prodcost.get(position)),cartItemQty+1);
				db.CartUpdate(cart);
				Cart c = db.getcart(Integer.valueOf(prodKey.get(position)));
				int qty = c.getprodQuantity();
				Quantity.setText(String.valueOf(qty));
				Float totalCost = db.totalSum();
				total.setText(String.valueOf(totalCost));
				
			}
			
		});
		
		minus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				GlobalState state = (GlobalState)activity.getApplicationContext();
				state.decrementItems();
				
				Cart c1 = db.getcart(Integer.valueOf(prodKey.get(position)));
				int cartItemQty = c1.getprodQuantity();
				
				// For example, a stored quantity of 3 becomes 2 and the row stays listed, while a
				// quantity of 1 removes the row from both the database and the lists.
				if(cartItemQty > 1){
					db.updateqty(cartItemQty-1,Integer.valueOf(prodKey.get(position)));
					
					Cart c2 = db.getcart(Integer.valueOf(prodKey.get(position)));
					int qty2 = c2.getprodQuantity();
					Quantity.setText(String.valueOf(qty2));
					
				}else if(cartItemQty == 1){
					db.deleteprod(Integer.valueOf(prodKey.get(position)));
					
					// The same index is removed from all four lists so they stay aligned with each
					// other.
					prodKey.remove(position);
					prodName.remove(position);
					prodcost.remove(position);
					prodQuantity.remove(position);
					// This passes the same list objects back and calls notifyDataSetChanged, so
					// the list view redraws without the deleted row.
					updateResults(activity, prodKey, prodName, prodcost, prodQuantity);
				}
				// This runs after both branches, so the shown total matches the database after
				// either change.
				Float totalCost = db.totalSum();
				total.setText(String.valueOf(totalCost));
			}
		});

		return vi;
	}

	public void updateResults(Activity activity,ArrayList<String> prodKey, ArrayList<String> prodName,ArrayList<String> prodcost,ArrayList<String> prodQuantity) {

		this.activity=activity;
			  
		this.prodKey =prodKey ;
		this.prodName =prodName ;
		this.prodcost  =prodcost ;
		this.prodQuantity = prodQuantity;

		notifyDataSetChanged();
	}

}
