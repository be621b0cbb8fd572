/*
 * Holds one store's name and address for reading; RetailStoreFragment shows both in one row.
 */
package com.jalteRia.scooter.Map.Model;

/**
 * One retail store of the API's store search.
 */
public class RetailStoreLocVO {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
