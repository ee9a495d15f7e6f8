/*
 * Holds a single display-name string, which stays null until the constructor or setpDispName
 * supplies one.
 */
package com.telsanor.krocery.model;

public class AllProd {

    String pDispName;

    public AllProd() {

    }


    public AllProd( String pDispName) {

        this.pDispName = pDispName;
    }

    public void setpDispName(String pDispName) {
        this.pDispName = pDispName;
    }

    public String getpDispName() {
        return pDispName;
    }
}
