/*
 * Holds thirteen meter readings as a mutable Parcelable object. It has one smallMile where
 * MeterAJInfoVO has smallMileA and smallMileB, and it lacks tempVol, tcsMode, tcs and lightStatus.
 * Data enters through the setters, through the all-fields constructor, or through CREATOR reading
 * a Parcel, and writeToParcel and the Parcel constructor must keep the same field order.
 * getMeterBaseInfoVO copies the five shared fields into a MeterBaseInfoVO. No value is validated
 * or converted.
 */
package com.jalteRia.scooter.Bluetooth.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class MeterInfoVO implements Parcelable{

    private float totalMile;
    private float maintain;
    private float smallMile;
    private int oilVol;
    /**
     * May be null; Parcel writeString and readString keep a null as null.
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

    /**
     * Every field starts at 0, 0.0f or null until a setter assigns it.
     */
    public MeterInfoVO() {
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

    public float getSmallMile() {
        return smallMile;
    }

    public void setSmallMile(float smallMile) {
        this.smallMile = smallMile;
    }

    public int getOilVol() {
        return oilVol;
    }

    public void setOilVol(int oilVol) {
        this.oilVol = oilVol;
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

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 13 values by position: 3 floats, the oilVol int, the time string, then 8 ints.
        // The Parcel constructor reads them back in exactly this sequence, so any edit here needs
        // the same edit there. Dropping the smallMile write alone, for example, would shift every
        // later read by one slot.
        dest.writeFloat(this.totalMile);
        dest.writeFloat(this.maintain);
        dest.writeFloat(this.smallMile);
        dest.writeInt(this.oilVol);
        dest.writeString(this.time);
        dest.writeInt(this.engineOil);
        dest.writeInt(this.polarBear);
        dest.writeInt(this.lock);
        dest.writeInt(this.idle);
        dest.writeInt(this.tpms);
        dest.writeInt(this.battery);
        dest.writeInt(this.overspeedAlert);
        dest.writeInt(this.unit);
    }

    /**
     * Parameters follow the field order. Several int parameters sit side by side, so swapped
     * arguments compile without warning.
     */
    public MeterInfoVO(float totalMile, float maintain, float smallMile, int oilVol, String time, int engineOil, int polarBear, int lock, int idle, int tpms, int battery, int overspeedAlert, int unit) {
        this.totalMile = totalMile;
        this.maintain = maintain;
        this.smallMile = smallMile;
        this.oilVol = oilVol;
        this.time = time;
        this.engineOil = engineOil;
        this.polarBear = polarBear;
        this.lock = lock;
        this.idle = idle;
        this.tpms = tpms;
        this.battery = battery;
        this.overspeedAlert = overspeedAlert;
        this.unit = unit;
    }

    /**
     * Mirrors writeToParcel read for read; CREATOR calls it when unmarshalling.
     */
    protected MeterInfoVO(Parcel in) {
        this.totalMile = in.readFloat();
        this.maintain = in.readFloat();
        this.smallMile = in.readFloat();
        this.oilVol = in.readInt();
        this.time = in.readString();
        this.engineOil = in.readInt();
        this.polarBear = in.readInt();
        this.lock = in.readInt();
        this.idle = in.readInt();
        this.tpms = in.readInt();
        this.battery = in.readInt();
        this.overspeedAlert = in.readInt();
        this.unit = in.readInt();
    }

    /**
     * Android finds this field by its exact name to rebuild a MeterInfoVO from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<MeterInfoVO> CREATOR = new Parcelable.Creator<MeterInfoVO>() {
        @Override
        public MeterInfoVO createFromParcel(Parcel source) {
            return new MeterInfoVO(source);
        }

        @Override
        public MeterInfoVO[] newArray(int size) {
            return new MeterInfoVO[size];
        }
    };

    /**
     * Same five-field copy as in MeterAJInfoVO: totalMile, oilVol, battery, lock and time go into
     * a new MeterBaseInfoVO, and the other eight fields are left out.
     */
    public MeterBaseInfoVO getMeterBaseInfoVO() {
        return new MeterBaseInfoVO(getTotalMile(), getOilVol(),getBattery(), getLock(), getTime());
    }

    @Override
    public String toString() {
        // Prints all thirteen fields; time appears without the quotes that MeterAJInfoVO adds.
        return "MeterInfoVO{" +
                "totalMile=" + totalMile +
                ", maintain=" + maintain +
                ", smallMile=" + smallMile +
                ", oilVol=" + oilVol +
                ", time=" + time +
                ", engineOil=" + engineOil +
                ", polarBear=" + polarBear +
                ", lock=" + lock +
                ", idle=" + idle +
                ", tpms=" + tpms +
                ", battery=" + battery +
                ", overspeedAlert=" + overspeedAlert +
                ", unit=" + unit +
                '}';
    }
}
