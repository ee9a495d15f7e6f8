/*
 * Records one product line of a past order: the order number and date as strings, plus the product
 * key, name, cost and quantity. The six-argument constructor takes the order number and date
 * first, then the product fields, which is not the order in which the fields are declared. Every
 * other member is a plain getter or setter.
 */
package com.telsanor.krocery.model;

public class OrderHistory {

    int oprodKey;
    String oprodName;
    Float oprodcost;
    int oprodQuantity;
    String orderNum;
    /**
     * The date is kept as text, so no format is enforced or parsed here.
     */
    String orderDate;

    public OrderHistory() {

    }

    public OrderHistory(String orderNum, String orderDate, int oprodKey, String oprodName, Float oprodcost, int oprodQuantity) {

        this.oprodKey = oprodKey;
        this.oprodName = oprodName;
        this.oprodcost = oprodcost;
        this.oprodQuantity = oprodQuantity;
        this.orderNum=orderNum;
        this.orderDate=orderDate;
    }

    public void setorderNum(String orderNum){
        this.orderNum = orderNum;
    }

    public void setorderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setoprodKey(int oprodKey) {
        this.oprodKey = oprodKey;
    }

    public void setoprodName(String oprodName) {
        this.oprodName = oprodName;
    }

    public void setoprodcost(Float oprodcost) {
        this.oprodcost = oprodcost;
    }

    public void setoprodQuantity(int oprodQuantity) {
        this.oprodQuantity = oprodQuantity;
    }


    public String getorderNum(){
        return this.orderNum;
    }

    public String getorderDate() {
        return this.orderDate;
    }

    public int getoprodKey() {
        return this.oprodKey;
    }

    public String getoprodName() {

        return this.oprodName;
    }

    public Float getoprodcost()
    {
        return this.oprodcost;
    }

    public int getoprodQuantity()
    {
        return this.oprodQuantity;
    }

}
