/*
 * Describes one product item within a product menu: item number, menu number, display name, search
 * key, brand and an image reference, all kept as plain fields. Objects are filled either by the
 * six-argument constructor or by the setters. The getters return whatever was stored, including
 * null for any string that was never set.
 */
package com.telsanor.krocery.model;

public class ProdMenuItems {

    int pitemNo;
    int pMenuNo;
    String pitemName;
    String searchKey;
    String brand;
    /**
     * The image reference is only a string; nothing here loads it or checks it.
     */
    String imageLnk;

    public ProdMenuItems()
    {

    }

    public ProdMenuItems(int pitemNo, int pMenuNo, String pitemName, String searchKey, String brand, String imageLnk) {
        this.pitemNo = pitemNo;
        this.pMenuNo = pMenuNo;
        this.pitemName = pitemName;
        this.searchKey = searchKey;
        this.brand = brand;
        this.imageLnk = imageLnk;
    }

    public void setpMenuNo(int pMenuNo)
    {   this.pMenuNo = pMenuNo; }

    public void setpitemNo(int pitemNo)
    {   this.pitemNo = pitemNo;}

    public void setpitemName(String pitemName)
    {   this.pitemName = pitemName; }

    public void setsearchKey(String searchKey)
    {
        this.searchKey = searchKey;
    }

    public void setbrand(String brand)
    {
        this.brand = brand;
    }

    public void setimageLnk(String imageLnk)
    {
        this.imageLnk = imageLnk;
    }

    public int getpMenuNo()
    {   return this.pMenuNo;}

    public int getpitemNo()
    {   return this.pitemNo;}

    public String getpitemName()
    {   return this.pitemName;}

    public String getsearchKey()
    {   return this.searchKey;}

    public String getbrand()
    {   return this.brand;}

    public String getimageLnk()
    {   return this.imageLnk;}
}
