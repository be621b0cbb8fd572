/*
 * Holds five meter readings (totalMile, oilVol, battery, lock and time) as a plain mutable object
 * with no validation. MeterAJInfoVO and MeterInfoVO both build one through their
 * getMeterBaseInfoVO methods. Unlike those classes it does not implement Parcelable, so it cannot
 * be written to a Parcel as a Parcelable.
 */
package com.jalteRia.scooter.Bluetooth.Model;

public class MeterBaseInfoVO {

    private float totalMile;
    private int oilVol;
    private int battery;
    private int lock;
    private String time;

    public MeterBaseInfoVO() {
    }

    public float getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(float totalMile) {
        this.totalMile = totalMile;
    }

    public int getOilVol() {
        return oilVol;
    }

    public void setOilVol(int oilVol) {
        this.oilVol = oilVol;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The argument order is totalMile, oilVol, battery, lock, time, and both getMeterBaseInfoVO
     * callers depend on it.
     */
    public MeterBaseInfoVO(float totalMile, int oilVol, int battery, int lock, String time) {
        this.totalMile = totalMile;
        this.oilVol = oilVol;
        this.battery = battery;
        this.lock = lock;
        this.time = time;
    }

    @Override
    public String toString() {
        return "MeterBaseInfoVO{" +
                "totalMile=" + totalMile +
                ", oilVol=" + oilVol +
                ", battery=" + battery +
                ", lock=" + lock +
                ", time='" + time + '\'' +
                '}';
    }
}
