/*
 * Carries two strings, status and testStyle, and two nullable integers, and makes them Parcelable
 * so they can be passed between Android components. writeToParcel and the protected Parcel
 * constructor share one fixed layout: the two strings, then each integer as a presence byte,
 * optionally followed by its value.
 */
package com.jalteRia.scooter.Config.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PowerTestStatusVO implements Parcelable {
    private String status;
    private String testStyle;
    /**
     * Boxed so that null is kept through parceling and stays distinct from 0.
     */
    private Integer testCondition;
    private Integer counter;

    public PowerTestStatusVO() {
    }

    public PowerTestStatusVO(String status, String testStyle, Integer testCondition, Integer counter) {
        this.status = status;
        this.testStyle = testStyle;
        this.testCondition = testCondition;
        this.counter = counter;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTestStyle() {
        return testStyle;
    }

    public void setTestStyle(String testStyle) {
        this.testStyle = testStyle;
    }

    public Integer getTestCondition() {
        return testCondition;
    }

    public void setTestCondition(Integer testCondition) {
        this.testCondition = testCondition;
    }

    public Integer getCounter() {
        return counter;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    @Override
    public String toString() {
        return "PowerTestStatusVO{" + "status='" + status + '\'' + ", testStyle='" + testStyle + '\'' + ", testCondition=" + testCondition + ", counter=" + counter + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Relies on writeString to handle null strings. For testCondition null and counter 5, the
     * integers add byte 0, then byte 1 and int 5.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.testStyle);
        if (this.testCondition == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.testCondition);
        }
        if (this.counter == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.counter);
        }
    }

    /**
     * Reads back in write order. In the example above, the 0 byte leaves testCondition null, and
     * the following 1 byte leads to reading 5 into counter. Any change to the order or to the
     * number of fields must be made in both methods.
     */
    protected PowerTestStatusVO(Parcel in) {
        this.status = in.readString();
        this.testStyle = in.readString();
        if (in.readByte() == 0) {
            this.testCondition = null;
        } else {
            this.testCondition = in.readInt();
        }
        if (in.readByte() == 0) {
            this.counter = null;
        } else {
            this.counter = in.readInt();
        }
    }

    /**
     * Android looks this up under this exact name when rebuilding the object.
     */
    public static final Creator<PowerTestStatusVO> CREATOR = new Creator<PowerTestStatusVO>() {
        @Override
        public PowerTestStatusVO createFromParcel(Parcel source) {
            return new PowerTestStatusVO(source);
        }

        @Override
        public PowerTestStatusVO[] newArray(int size) {
            return new PowerTestStatusVO[size];
        }
    };
}
