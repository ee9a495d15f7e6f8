/*
 * Carries one delivery area's code, name, delivery-days text and integer charge. Values enter
 * through the constructor or the setters and come back through matching getters, with no checks.
 */
package com.telsanor.krocery.model;

public class DeliverySlot {

    String areaCode;
    String areaName;
    /**
     * Delivery days are held as a single free-form string; nothing here splits or validates it.
     */
    String DeliveryDays;
    /**
     * Whole-number charge that defaults to 0 when the no-argument constructor is used.
     */
    int deliveryCharge;


    public DeliverySlot(){

    }


    public DeliverySlot(String areaCode, String areaName, String DeliveryDays, int deliveryCharge) {

        this.areaCode = areaCode;
        this.areaName = areaName;
        this.DeliveryDays = DeliveryDays;
        this.deliveryCharge = deliveryCharge;
    }

    public void setareaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    public void setareaName(String areaName) {
        this.areaName = areaName;
    }
    public void setDeliveryDays(String DeliveryDays) {
        this.DeliveryDays = DeliveryDays;
    }
    public void setdeliveryCharge(int deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getareaCode()
    {
        return this.areaCode;
    }
    public String getareaName()
    {
        return  this.areaName;
    }
    public String getDeliveryDays()
    {
        return this.DeliveryDays;
    }
    public int getdeliveryCharge()
    {
        return this.deliveryCharge;
    }
}
