/*
 * Wraps a single result string in a Parcelable: writeToParcel writes it with writeString, and the
 * Parcel constructor reads it back, including null.
 */
package com.jalteRia.scooter.Config.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PwdVO implements Parcelable {
    private String result;

    /**
     * The only public constructor, so callers must always pass a value, though that value may be
     * null.
     */
    public PwdVO(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
    }

    protected PwdVO(Parcel in) {
        this.result = in.readString();
    }

    /**
     * Android requires this field under this exact name to recreate the object from a Parcel.
     */
    public static final Creator<PwdVO> CREATOR = new Creator<PwdVO>() {
        @Override
        public PwdVO createFromParcel(Parcel source) {
            return new PwdVO(source);
        }

        @Override
        public PwdVO[] newArray(int size) {
            return new PwdVO[size];
        }
    };
}
