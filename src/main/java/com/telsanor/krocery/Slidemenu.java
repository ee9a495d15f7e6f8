/*
 * Holds one titled group of the sliding menu and the items added under it, kept in the order they
 * were added.
 */
package com.telsanor.krocery;

import java.util.ArrayList;
import java.util.List;

/** 
 * 
 * Model class for a sliding menu group: a title and its child items.
 *
 */
public class Slidemenu {

    private List<SlidemenuItem> SlidemenuItems = new ArrayList<SlidemenuItem>();
    private String title;
    
    public Slidemenu(String title) {
        this.title = title;
    }
   
    public void addSlidemenuItem(long id, String title) {
    	SlidemenuItems.add(new SlidemenuItem(id, title));
    }
    
    public String getTitle() {
        return title;
    }

    /**
     * Returns the internal list itself, not a copy, so changes made through it show up in the
     * group.
     */
    public List<SlidemenuItem> getSlidemenuItems() {
        return SlidemenuItems;
    }
}
