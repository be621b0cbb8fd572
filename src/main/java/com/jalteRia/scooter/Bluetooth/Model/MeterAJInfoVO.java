/*
 * Holds one set of meter readings as plain mutable fields and lets it pass between Android
 * components through Parcelable. Values come in through the setters one at a time, through the
 * eighteen-argument constructor, or from a Parcel via CREATOR, which calls the protected Parcel
 * constructor. writeToParcel and that constructor must touch the fields in the same order.
 * getMeterBaseInfoVO copies five of the fields into a smaller MeterBaseInfoVO that is not
 * parcelable. No method checks or converts a value, so whatever the caller sets is returned and
 * written as is.
 */
package com.jalteRia.scooter.Bluetooth.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class MeterAJInfoVO implements Parcelable{

    /**
     * Fields have only Java's defaults, so an object built with the no-argument constructor reads
     * 0, 0.0f and a null time until it is set.
     */
    private float totalMile;
    private float maintain;
    private float smallMileA;
    private float smallMileB;
    private int oilVol;
    private int tempVol;
    private int tcsMode;
    /**
     * This is the only reference-typed field and it may be null; Parcel.writeString and readString
     * carry a null through as null.
     */
    private String time;
    private int engineOil;
    private int polarBear;
    private int lock;
    private int idle;
    private int tpms;
    private int battery;
    private int overspeedAlert;
    private int unit;
    private int tcs;
    private int lightStatus;

    /**
     * Leaves every field at its Java default; callers fill the object through the setters.
     */
    public MeterAJInfoVO() {
    }

    public float getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(float totalMile) {
        this.totalMile = totalMile;
    }

    public float getMaintain() {
        return maintain;
    }

    public void setMaintain(float maintain) {
        this.maintain = maintain;
    }

    public float getSmallMileA() {
        return smallMileA;
    }

    public void setSmallMileA(float smallMileA) {
        this.smallMileA = smallMileA;
    }

    public float getSmallMileB() {
        return smallMileB;
    }

    public void setSmallMileB(float smallMileB) {
        this.smallMileB = smallMileB;
    }

    public int getOilVol() {
        return oilVol;
    }

    public void setOilVol(int oilVol) {
        this.oilVol = oilVol;
    }

    public int getTempVol() {
        return tempVol;
    }

    public void setTempVol(int tempVol) {
        this.tempVol = tempVol;
    }

    public int getTcsMode() {
        return tcsMode;
    }

    public void setTcsMode(int tcsMode) {
        this.tcsMode = tcsMode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getEngineOil() {
        return engineOil;
    }

    public void setEngineOil(int engineOil) {
        this.engineOil = engineOil;
    }

    public int getPolarBear() {
        return polarBear;
    }

    public void setPolarBear(int polarBear) {
        this.polarBear = polarBear;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getIdle() {
        return idle;
    }

    public void setIdle(int idle) {
        this.idle = idle;
    }

    public int getTpms() {
        return tpms;
    }

    public void setTpms(int tpms) {
        this.tpms = tpms;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getOverspeedAlert() {
        return overspeedAlert;
    }

    public void setOverspeedAlert(int overspeedAlert) {
        this.overspeedAlert = overspeedAlert;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getTcs() {
        return tcs;
    }

    public void setTcs(int tcs) {
        this.tcs = tcs;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only special content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 18 values in a fixed sequence: 4 floats, 3 ints, the time string, then 10 ints. A
        // Parcel stores values by position only, so this order has to match the reads in the
        // Parcel constructor exactly. If you insert, remove or swap a line here without the same
        // change there, every later field shifts; removing the oilVol write, for instance, would
        // make the reader load tempVol's value into oilVol.
        dest.writeFloat(this.totalMile);
        dest.writeFloat(this.maintain);
        dest.writeFloat(this.smallMileA);
        dest.writeFloat(this.smallMileB);
        dest.writeInt(this.oilVol);
        dest.writeInt(this.tempVol);
        dest.writeInt(this.tcsMode);
        // time sits in the middle of the int fields, so the matching readString must stay at the
        // same position in the Parcel constructor.
        dest.writeString(this.time);
        dest.writeInt(this.engineOil);
        dest.writeInt(this.polarBear);
        dest.writeInt(this.lock);
        dest.writeInt(this.idle);
        dest.writeInt(this.tpms);
        dest.writeInt(this.battery);
        dest.writeInt(this.overspeedAlert);
        dest.writeInt(this.unit);
        dest.writeInt(this.tcs);
        dest.writeInt(this.lightStatus);
    }



    /**
     * The parameter order follows the field declaration order, which is also the Parcel write
     * order. With so many adjacent int parameters, swapped arguments still compile without any
     * warning.
     */
    public MeterAJInfoVO(float totalMile, float maintain, float smallMileA, float smallMileB, int oilVol, int tempVol, int tcsMode, String time, int engineOil, int polarBear, int lock, int idle, int tpms, int battery, int overspeedAlert, int unit, int tcs, int lightStatus) {
        this.totalMile = totalMile;
        this.maintain = maintain;
        this.smallMileA = smallMileA;
        this.smallMileB = smallMileB;
        this.oilVol = oilVol;
        this.tempVol = tempVol;
        this.tcsMode = tcsMode;
        this.time = time;
        this.engineOil = engineOil;
        this.polarBear = polarBear;
        this.lock = lock;
        this.idle = idle;
        this.tpms = tpms;
        this.battery = battery;
        this.overspeedAlert = overspeedAlert;
        this.unit = unit;
        this.tcs = tcs;
        this.lightStatus = lightStatus;
    }

    /**
     * Reads back what writeToParcel wrote, one value per field in the same sequence; CREATOR calls
     * it to rebuild an instance.
     */
    protected MeterAJInfoVO(Parcel in) {
        this.totalMile = in.readFloat();
        this.maintain = in.readFloat();
        this.smallMileA = in.readFloat();
        this.smallMileB = in.readFloat();
        this.oilVol = in.readInt();
        this.tempVol = in.readInt();
        this.tcsMode = in.readInt();
        this.time = in.readString();
        this.engineOil = in.readInt();
        this.polarBear = in.readInt();
        this.lock = in.readInt();
        this.idle = in.readInt();
        this.tpms = in.readInt();
        this.battery = in.readInt();
        this.overspeedAlert = in.readInt();
        this.unit = in.readInt();
        this.tcs = in.readInt();
        this.lightStatus = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel, so it
     * must keep the name CREATOR. newArray returns a typed array whose slots are all null.
     */
    public static final Parcelable.Creator<MeterAJInfoVO> CREATOR = new Parcelable.Creator<MeterAJInfoVO>() {
        @Override
        public MeterAJInfoVO createFromParcel(Parcel source) {
            return new MeterAJInfoVO(source);
        }

        @Override
        public MeterAJInfoVO[] newArray(int size) {
            return new MeterAJInfoVO[size];
        }
    };

    /**
     * Builds a new MeterBaseInfoVO from totalMile, oilVol, battery, lock and time, passed in the
     * order the base constructor expects. The other thirteen fields are dropped, and later setter
     * calls on this object do not reach the returned copy.
     */
    public MeterBaseInfoVO getMeterBaseInfoVO() {
        return new MeterBaseInfoVO(getTotalMile(), getOilVol(),getBattery(), getLock(), getTime());
    }

    @Override
    public String toString() {
        // Lists all eighteen fields in declaration order, with only time wrapped in single quotes.
        return "MeterAJInfoVO{" +
                "totalMile=" + totalMile +
                ", maintain=" + maintain +
                ", smallMileA=" + smallMileA +
                ", smallMileB=" + smallMileB +
                ", oilVol=" + oilVol +
                ", tempVol=" + tempVol +
                ", tcsMode=" + tcsMode +
                ", time='" + time + '\'' +
                ", engineOil=" + engineOil +
                ", polarBear=" + polarBear +
                ", lock=" + lock +
                ", idle=" + idle +
                ", tpms=" + tpms +
                ", battery=" + battery +
                ", overspeedAlert=" + overspeedAlert +
                ", unit=" + unit +
                ", tcs=" + tcs +
                ", lightStatus=" + lightStatus +
                '}';
    }
}
