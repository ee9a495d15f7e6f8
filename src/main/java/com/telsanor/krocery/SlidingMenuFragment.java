/*
 * Builds the side menu: an expandable list with one group per category from the local database
 * plus a final Order History group, and an autocomplete search box over the display names of all
 * products. On first run createMenu loads the bundled JSON catalogue into the database before
 * reading the menus. A child tap stores its group in the static grouppositionclicked, closes
 * Mainpage.slidingMenu and opens ShopSubCategory, or OrderHistoryActivity for the last group;
 * picking a suggestion opens searchItemQuantitylist with that name. The list view and its adapter
 * are static, so each new instance replaces the ones other code sees.
 */
package com.telsanor.krocery;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.telsanor.krocery.helper.DatabaseHelper;
import com.telsanor.krocery.model.AllProd;
import com.telsanor.krocery.model.Menu;
import com.telsanor.krocery.model.MenuItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class SlidingMenuFragment extends Fragment implements
		ExpandableListView.OnChildClickListener {
	
	

	public static ExpandableListView SlidemenuListView;
	List<Slidemenu> SlidemenuList;
	static SlidingListAdapter SlidemenuListAdapter;
	DatabaseHelper db;
	ImageView home;

	/**
	 * Group index of the last child tap, kept across instances; 0 until a tap happens.
	 */
	public static int grouppositionclicked = 0;

	private Activity activity;
	private AutoCompleteTextView searchBar;

	public SlidingMenuFragment() {

	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		activity = getActivity();
		db = new DatabaseHelper(
				activity.getApplicationContext());
		 // createMenu uses db and activity, so it must run after both are set above.
		 SlidemenuList = createMenu();
		
		View view = inflater.inflate(R.layout.slidingmenu_fragment, container,
				false);
		
		
		home = (ImageView) view.findViewById(R.id.home);
		searchBar = (AutoCompleteTextView) view.findViewById(R.id.searchBar);
		
		 List<AllProd> pmen = db.getAllprod();
		 int pmencount = pmen.size();
		 // Suggestions follow the order of getAllprod; a duplicate name appears as often as it
		 // occurs.
		 String[] searchItems = new String[pmencount];
		
		 for (int idx = 0; idx < pmencount; idx++){
			 
			 searchItems[idx] =  pmen.get(idx).getpDispName(); 
			 
		 }
		 	
		 
		 ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.spinner_list_item,searchItems);
		 
		 searchBar.setAdapter(adapter);
		 
		 
		
		 
		 searchBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	            	
	            	
	            	 // The chosen suggestion has already been written into the box, so its text is
	            	 // the product name; the box is then cleared for the next search.
	            	 String value=  String.valueOf(searchBar.getText());
	                 searchBar.setText("");
	                 
	               	
	                 Intent i=new Intent(activity.getBaseContext(),searchItemQuantitylist.class);
	                 i.putExtra("searchKey", value);
	                 
	                 startActivity(i);
	                 // Closes the menu held in Mainpage's static field, which must be set before
	                 // any suggestion is picked.
	                 Mainpage.slidingMenu.toggle();
	                 
	             }
	            

	        });
		 
		 
		 home.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                      
                      Intent i = new Intent(activity.getBaseContext(),Mainpage.class);
                      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      startActivity(i);
					
				}
		 

	             });

		 
		SlidemenuListView = (ExpandableListView) view
				.findViewById(R.id.slidingmenu_view);
		
		// Single choice lets setItemChecked in onChildClick keep just one highlighted row.
		SlidemenuListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);

		SlidemenuListAdapter = new SlidingListAdapter(getActivity(),
				SlidemenuList);
		SlidemenuListView.setAdapter(SlidemenuListAdapter);
		
		SlidemenuListView.setIndicatorBounds(425, 600);
		
	
		

		Display display = activity.getWindowManager().getDefaultDisplay();
     	 Point size = new Point();
     	 display.getSize(size);
     	 int width = size.x;
     	 int height = size.y;
     	 System.out.println("widthwidth" + width);
     	 System.out.println("height" + height);
      SlidemenuListView.setGroupIndicator(null);
     	 
		SlidemenuListView.setOnChildClickListener(this);

		
		
		
		
		int count = SlidemenuListAdapter.getGroupCount();
		System.out.println("pos count"+ count);
		

		return view;

	}

	private List<Slidemenu> createMenu() {
		
		List<Slidemenu> SlidemenuList = new ArrayList<Slidemenu>();
		
		System.out.println("flow1");
		int count = db.getmenucount();
		System.out.println("count"+ count);
		// The catalogue is loaded once, while the menu table is empty
		if (count == 0) {
			try {
				// The \\A delimiter makes next() return the whole raw resource as one token,
				// parsed as one JSON object; on a parse error the stack trace is printed, and the
				// count is re-read either way.
				db.createCatalogue(new JSONObject(new Scanner(activity.getResources().openRawResource(R.raw.catalogue), "UTF-8").useDelimiter("\\A").next()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			count = db.getmenucount();
		}
		
		List<Menu> men = db.getAllmenu();
		
		int count1;
		// The loop indexes men up to count, so getAllmenu must return at least getmenucount menus.
		Slidemenu[] o = new Slidemenu[count];
		
		for(int idx=0; idx < count; idx++){
        System.out.println("flow2");
		o[idx] = new Slidemenu(men.get(idx).getname());
        List<MenuItems> menit = db.getAllmenuItems(men.get(idx).getmenuNo());
         count1 = db.getmenuItemcount(men.get(idx).getmenuNo());
        for (int j = 0; j < count1; j++) {
            o[idx].addSlidemenuItem(menit.get(j).getitemNo(),menit.get(j).getitemName());
        }
       
        SlidemenuList.add(o[idx]);
		}
		
		    Slidemenu ObjMenu = new Slidemenu("Order History");
			
			// Its single child carries id 99999; onChildClick finds this group by its last
			// position, not by that id.
			ObjMenu.addSlidemenuItem(99999L, "View order History");
			
			SlidemenuList.add(ObjMenu);
			
			
		
		return SlidemenuList;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		// setItemChecked takes a flat position, so group and child are packed and mapped to the
		// row's index among the visible rows.
		SlidemenuListView.setItemChecked(parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)), true);
		
		int groupCount = parent.getExpandableListAdapter().getGroupCount();

		grouppositionclicked = groupPosition;
		Mainpage.slidingMenu.toggle();
	
		// The last group is the order history entry
		if(groupCount != (groupPosition + 1) ){
		Intent i=new Intent(v.getContext(),ShopSubCategory.class);
        // Group 0 sends key 2 and group 3 sends key 5; ShopSubCategory uses the key for its menu
        // queries and compares clicked against its menu indexes.
        i.putExtra("searchKey", (groupPosition + 2));
        i.putExtra("clicked", childPosition);
        startActivity(i);
		
		}else{
			Intent h=new Intent(v.getContext(),OrderHistoryActivity.class);
			startActivity(h);
		}
		
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
