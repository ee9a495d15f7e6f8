/*
 * Stores a product id, the menu number it is listed under and a product name. The three-argument
 * constructor or the setters fill them, and the getters return them unchanged.
 */
package com.telsanor.krocery.model;

public class ProdMenu {

    int pid;
    int pmenuNo;
    String prodname;

    public ProdMenu()
    {

    }

    /**
     * The two ints are taken as id first, then menu number.
     */
    public ProdMenu(int pid, int pmenuNo, String prodname)
    {
        this.pid = pid;
        this.pmenuNo = pmenuNo;
        this.prodname = prodname;
    }

    public void setpid(int pid)
    {   this.pid = pid; }

    public void setpmenuNo(int pmenuNo)
    {   this.pmenuNo = pmenuNo;}

    public void setprodname(String prodname)
    {   this.prodname = prodname; }


    public int getpid()
    {   return this.pid;}

    public int getpmenuNo()
    {   return this.pmenuNo;}

    public String getprodname()
    {   return this.prodname;}
}
