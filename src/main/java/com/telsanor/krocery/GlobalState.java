/*
 * Holds an app-wide item counter in the application object, which the cart buttons raise or lower
 * by one.
 */
package com.telsanor.krocery;

public class GlobalState extends MainApplication {
	private int noItems = 0;

	public int getItemsState() {
		return noItems;
	}

	public void setItemsState(int noItems) {
		this.noItems = noItems;
	}
	
	public void incrementItems(){
		noItems = noItems + 1;
	}
	
	public void decrementItems(){
		noItems = noItems - 1;
	}
}
