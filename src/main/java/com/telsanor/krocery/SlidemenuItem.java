/*
 * Holds one menu entry's id and title, both set once in the constructor. SlidingListAdapter shows
 * the title as a child row and reports the id as the child id.
 */
package com.telsanor.krocery;

/** 
 * 
 * A single entry of a Slidemenu, with an id and a title.
 * 
 */
public class SlidemenuItem {

    private String title;
    private long id;
    
    public SlidemenuItem(long id, String title) {
        this.id = id;
        this.title = title;
    }
    
    public String getTitle() {
        return title;
    }
 
    public long getId() {
        return id;
    }
}
