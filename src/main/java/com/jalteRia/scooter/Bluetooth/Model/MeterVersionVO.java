/*
 * Carries four strings (scooterType, bleVersion, hardwareVersion and softwareVersion) as a mutable
 * Parcelable object. Values arrive through the setters, the four-argument constructor, or CREATOR,
 * which reads a Parcel in the order writeToParcel wrote it. No field is parsed or checked, so any
 * string, empty or null, passes through unchanged.
 */
package com.jalteRia.scooter.Bluetooth.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class MeterVersionVO implements Parcelable{

    private String scooterType;
    private String bleVersion;
    private String hardwareVersion;
    private String softwareVersion;

    public MeterVersionVO() {
    }

    /**
     * The getters and setters appear in the reverse of the field order; only the constructor and
     * the Parcel methods follow the declaration order.
     */
    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getBleVersion() {
        return bleVersion;
    }

    public void setBleVersion(String bleVersion) {
        this.bleVersion = bleVersion;
    }

    public String getScooterType() {
        return scooterType;
    }

    public void setScooterType(String scooterType) {
        this.scooterType = scooterType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four values are strings, so a mismatch between these writes and the reads would not
        // fail. It would silently exchange two values on the receiving side.
        dest.writeString(this.scooterType);
        dest.writeString(this.bleVersion);
        dest.writeString(this.hardwareVersion);
        dest.writeString(this.softwareVersion);
    }

    /**
     * All four parameters are Strings, so the compiler cannot catch arguments passed in the wrong
     * order.
     */
    public MeterVersionVO(String scooterType, String bleVersion, String hardwareVersion, String softwareVersion) {
        this.scooterType = scooterType;
        this.bleVersion = bleVersion;
        this.hardwareVersion = hardwareVersion;
        this.softwareVersion = softwareVersion;
    }

    protected MeterVersionVO(Parcel in) {
        this.scooterType = in.readString();
        this.bleVersion = in.readString();
        this.hardwareVersion = in.readString();
        this.softwareVersion = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for Android to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<MeterVersionVO> CREATOR = new Parcelable.Creator<MeterVersionVO>() {
        @Override
        public MeterVersionVO createFromParcel(Parcel source) {
            return new MeterVersionVO(source);
        }

        @Override
        public MeterVersionVO[] newArray(int size) {
            return new MeterVersionVO[size];
        }
    };

    @Override
    public String toString() {
        // Wraps every value in single quotes, so an empty string shows as '' and stays visible in
        // logs.
        return "MeterVersionVO{" +
                "scooterType='" + scooterType + '\'' +
                ", bleVersion='" + bleVersion + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                '}';
    }
}
