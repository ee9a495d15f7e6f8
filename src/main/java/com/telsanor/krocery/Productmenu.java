/*
 * Holds a menu title with an ordered list of entries; addProductmenuItem builds each entry from an
 * id, title and image link and appends it in call order.
 */
package com.telsanor.krocery;

import java.util.ArrayList;
import java.util.List;

/** 
 * 
 * Model class for a product menu: a title and its child items.
 *
 */
public class Productmenu {

    private List<ProductmenuItem> ProductmenuItems = new ArrayList<ProductmenuItem>();
    private String title;
    
    public Productmenu(String title) {
        this.title = title;
    }
   
    public void addProductmenuItem(long id, String title,String imagelnk) {
    	ProductmenuItems.add(new ProductmenuItem(id, title,imagelnk));
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductmenuItem> getProductmenuItems() {
        // Returns the list itself, not a copy, so changes made through it show up in this menu.
        return ProductmenuItems;
    }

    public void setProductmenuItems(
            List<ProductmenuItem> ProductmenuItems) {
        this.ProductmenuItems = ProductmenuItems;
    }
}
