/*
 * Plain data holder for one cart line: a product key, name, cost and quantity, each set through
 * the four-argument constructor or the setters and read back unchanged.
 */
package com.telsanor.krocery.model;

public class Cart {

    int prodKey;
    String prodName;
    /**
     * This is a boxed Float, so it stays null after the no-argument constructor, and getprodcost
     * then returns null.
     */
    Float prodcost;
    int prodQuantity;

    public Cart() {

    }

    public Cart(int prodKey, String prodName, Float prodcost, int prodQuantity) {

        this.prodKey = prodKey;
        this.prodName = prodName;
        this.prodcost = prodcost;
        this.prodQuantity = prodQuantity;
    }

    public void setprodKey(int prodKey) {
        this.prodKey = prodKey;
    }

    public void setprodName(String prodName) {
        this.prodName = prodName;
    }

    public void setprodcost(Float prodcost) {
        this.prodcost = prodcost;
    }

    public void setprodQuantity(int prodQuantity) {
        this.prodQuantity = prodQuantity;
    }


    public int getprodKey() {
        return this.prodKey;
    }

    public String getprodName() {

        return this.prodName;
    }

    public Float getprodcost()
    {
        return this.prodcost;
    }

    public int getprodQuantity()
    {
        return this.prodQuantity;
    }

}
