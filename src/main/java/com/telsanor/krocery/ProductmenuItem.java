package com.telsanor.krocery;

/** 
 * 
 * A single entry of a Productmenu, with an id, a title and an image link.
 * 
 */
public class ProductmenuItem {

    private String title;
    private String imagelnk;
    private long id;
    
    /**
     * Arguments come in the order id, title, image link, the same order
     * Productmenu.addProductmenuItem passes them.
     */
    public ProductmenuItem(long id, String title,String imagelnk) {
        this.id = id;
        this.title = title;
        this.imagelnk=imagelnk;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * The accessors keep the lowercase imagelnk spelling of the field.
     */
    public String getimagelnk() {
        return imagelnk;
    }
    
    public void setimagelnk(String imagelnk) {
        this.imagelnk = imagelnk;
    }    
 
    public long getId() {
        return id;
    }
    
    public void setId(long id) {
        this.id = id;
    }
}
