/*
 * Links an item number and item name to the menu number it belongs to, kept as plain fields with
 * getters and setters and no validation.
 */
package com.telsanor.krocery.model;

public class MenuItems {

    int itemNo;
    int MenuNo;
    String itemName;


    public MenuItems()
    {

    }

    /**
     * Item number comes first, then menu number; swapping the two ints still compiles.
     */
    public MenuItems(int itemNo, int MenuNo, String itemName)
    {
        this.itemNo = itemNo;
        this.MenuNo = MenuNo;
        this.itemName = itemName;
    }

    public void setMenuNo(int MenuNo)
    {   this.MenuNo = MenuNo; }

    public void setitemNo(int itemNo)
    {   this.itemNo = itemNo;}

    public void setitemName(String itemName)
    {   this.itemName = itemName; }


    public int getMenuNo()
    {   return this.MenuNo;}

    public int getitemNo()
    {   return this.itemNo;}

    public String getitemName()
    {   return this.itemName;}
}
