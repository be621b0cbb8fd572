/*
 * Holds one maintenance record for reading; MaintenanceFragment puts date, item, store and milage,
 * in that order, into one list row.
 */
package com.jalteRia.scooter.Maintenance.Model;

/**
 * One maintenance record of a scooter from the API.
 */
public class MaintenanceHistoryVO {
    private String date;
    private String item;
    private Float milage;
    private String store;

    public String getDate() {
        return date;
    }

    public String getItem() {
        return item;
    }

    public Float getMilage() {
        return milage;
    }

    public String getStore() {
        return store;
    }
}
