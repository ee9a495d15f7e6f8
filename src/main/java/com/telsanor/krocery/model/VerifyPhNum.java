/*
 * Wraps one phone number as a boxed Long, which stays null until the constructor or setter
 * supplies it.
 */
package com.telsanor.krocery.model;

public class VerifyPhNum {

    Long  phoneNum;

    public VerifyPhNum() {
    }

    public VerifyPhNum(Long phoneNum) {

        this.phoneNum = phoneNum;
    }

    public void setphoneNum(Long phoneNum) {
        this.phoneNum = phoneNum;
    }

    public Long getphoneNum() {
        return phoneNum;
    }
}
