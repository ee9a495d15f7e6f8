/*
 * Pairs a menu number with its name; they start as 0 and null under the no-argument constructor
 * and change only through the setters.
 */
package com.telsanor.krocery.model;

public class Menu {

    int menuNo;
    String name;

    public Menu()
    {

    }

    public Menu(int menuNo, String name)
    {
        this.menuNo = menuNo;
        this.name = name;
    }

    public void setmenuNo(int menuNo)
    {   this.menuNo = menuNo; }

    public void setname(String name)
    {   this.name = name; }


    public int getmenuNo()
    {   return this.menuNo;}

    public String getname()
    {   return this.name;}
}
