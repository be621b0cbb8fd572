/*
 * Holds a list of history records and lets the list, and each record in it, be passed through an
 * Android Parcel, such as inside an Intent or Bundle. The outer class wraps one list, and the
 * nested record class carries two strings plus eight boxed numeric fields, any of which may be
 * null. When the outer object is written, writeTypedList calls each record's writeToParcel.
 * Reading goes through CREATOR and the protected Parcel constructor, which calls
 * createTypedArrayList with the record's own CREATOR. The byte layout depends only on position, so
 * each read sequence must match its write sequence exactly.
 */
package com.jalteRia.scooter.Config.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PowerTestHistorySVO implements Parcelable {
    /**
     * The list is held by reference. The constructors and the setter store the caller's list
     * without copying it, and the getter returns it as is, so a change made through either side is
     * seen by the other.
     */
    private List<PowerTestHistoryVO> powerTestConfigVOS;

    /**
     * Starts with an empty ArrayList, so getPowerTestHistoryVOS does not return null for an object
     * built this way.
     */
    public PowerTestHistorySVO() {
        powerTestConfigVOS = new ArrayList<>();
    }

    /**
     * May be given null. The field then stays null until it is set, unlike with the no-argument
     * constructor.
     */
    public PowerTestHistorySVO(List<PowerTestHistoryVO> powerTestConfigVOS) {
        this.powerTestConfigVOS = powerTestConfigVOS;
    }

    public List<PowerTestHistoryVO> getPowerTestHistoryVOS() {
        return powerTestConfigVOS;
    }

    public void setPowerTestHistoryVOS(List<PowerTestHistoryVO> powerTestConfigVOS) {
        this.powerTestConfigVOS = powerTestConfigVOS;
    }

    @Override
    public String toString() {
        return "PowerTestConfigSVO{" + "powerTestConfigVOS=" + powerTestConfigVOS + '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the list's size, then each record through its writeToParcel. The receiving side must
     * read it with createTypedArrayList using the same element CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.powerTestConfigVOS);
    }

    protected PowerTestHistorySVO(Parcel in) {
        // Rebuilds the list as a new ArrayList and creates each element with
        // PowerTestHistoryVO.CREATOR, so the unparceled object does not share the sender's list
        // instance.
        this.powerTestConfigVOS = in.createTypedArrayList(PowerTestHistoryVO.CREATOR);
    }

    /**
     * Android finds this field by its exact name, CREATOR, through reflection when unparceling, so
     * it must stay public, static and final.
     */
    public static final Creator<PowerTestHistorySVO> CREATOR = new Creator<PowerTestHistorySVO>() {
        @Override
        public PowerTestHistorySVO createFromParcel(Parcel source) {
            return new PowerTestHistorySVO(source);
        }

        @Override
        public PowerTestHistorySVO[] newArray(int size) {
            // Only allocates an array of nulls of the given size; the caller fills in the
            // elements.
            return new PowerTestHistorySVO[size];
        }
    };

    /**
     * Every field is a wrapper type, so an absent value survives a parcel round trip as null
     * instead of turning into zero.
     */
    public static class PowerTestHistoryVO implements Parcelable {
        private String mode;                //記錄模式
        private String testStyle;           //驗測模式
        private Integer startSpeed;         //起始速度
        private Integer endSpeed;           //結束速度
        private Integer distance;           //里程
        private Double sec;                 //處理秒數
        private Long testTime;              //驗測時間
        private Integer LoggerSpeed;        //設備速度
        private Integer LoggerDistance;     //設備里程
        private Integer LoggerRPM;          //設備RPM

        public PowerTestHistoryVO() {
        }

        /**
         * Leaves mode, sec, testTime and the three Logger fields null.
         */
        public PowerTestHistoryVO(String testStyle, Integer startSpeed, Integer endSpeed, Integer distance) {
            this.testStyle = testStyle;
            this.startSpeed = startSpeed;
            this.endSpeed = endSpeed;
            this.distance = distance;
        }

        /**
         * Leaves the three Logger fields null.
         */
        public PowerTestHistoryVO(String mode, String testStyle, Integer startSpeed, Integer endSpeed, Integer distance, Double sec, Long testTime) {
            this.mode = mode;
            this.testStyle = testStyle;
            this.startSpeed = startSpeed;
            this.endSpeed = endSpeed;
            this.distance = distance;
            this.sec = sec;
            this.testTime = testTime;
        }

        public PowerTestHistoryVO(String mode, String testStyle, Integer startSpeed, Integer endSpeed, Integer distance, Double sec, Long testTime, Integer loggerSpeed, Integer loggerDistance, Integer loggerRPM) {
            this.mode = mode;
            this.testStyle = testStyle;
            this.startSpeed = startSpeed;
            this.endSpeed = endSpeed;
            this.distance = distance;
            this.sec = sec;
            this.testTime = testTime;
            this.LoggerSpeed = loggerSpeed;
            this.LoggerDistance = loggerDistance;
            this.LoggerRPM = loggerRPM;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getTestStyle() {
            return testStyle;
        }

        public void setTestStyle(String testStyle) {
            this.testStyle = testStyle;
        }

        public Integer getStartSpeed() {
            return startSpeed;
        }

        public void setStartSpeed(Integer startSpeed) {
            this.startSpeed = startSpeed;
        }

        public Integer getEndSpeed() {
            return endSpeed;
        }

        public void setEndSpeed(Integer endSpeed) {
            this.endSpeed = endSpeed;
        }

        public Integer getDistance() {
            return distance;
        }

        public void setDistance(Integer distance) {
            this.distance = distance;
        }

        public Double getSec() {
            return sec;
        }

        public void setSec(Double sec) {
            this.sec = sec;
        }

        public Long getTestTime() {
            return testTime;
        }

        public void setTestTime(Long testTime) {
            this.testTime = testTime;
        }

        public Integer getLoggerSpeed() {
            return LoggerSpeed;
        }

        public void setLoggerSpeed(Integer loggerSpeed) {
            LoggerSpeed = loggerSpeed;
        }

        public Integer getLoggerDistance() {
            return LoggerDistance;
        }

        public void setLoggerDistance(Integer loggerDistance) {
            LoggerDistance = loggerDistance;
        }

        public Integer getLoggerRPM() {
            return LoggerRPM;
        }

        public void setLoggerRPM(Integer loggerRPM) {
            LoggerRPM = loggerRPM;
        }

        @Override
        public String toString() {
            return "PowerTestConfigVO{" + "mode='" + mode + '\'' + ", tsetStyle='" + testStyle + '\'' + ", startSpeed=" + startSpeed + ", endSpeed=" + endSpeed + ", distance=" + distance + ", sec=" + sec + ", testTime=" + testTime + ", LoggerSpeed=" + LoggerSpeed + ", LoggerDistance=" + LoggerDistance + ", LoggerRPM=" + LoggerRPM + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The two strings are written first, relying on writeString to accept null. Each boxed
         * number is preceded by a presence byte: 0 for null, or 1 followed by the value. For
         * example, startSpeed null and endSpeed 30 produce byte 0, then byte 1 and int 30. The
         * field order here is the wire format and must match the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mode);
            dest.writeString(this.testStyle);
            if (this.startSpeed == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.startSpeed);
            }
            if (this.endSpeed == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.endSpeed);
            }
            if (this.distance == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.distance);
            }
            // sec is the only double and testTime the only long. Their presence bytes work like
            // those of the integers, but the values go through writeDouble and writeLong, so the
            // reader must call readDouble and readLong at the same positions.
            if (this.sec == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.sec);
            }
            if (this.testTime == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.testTime);
            }
            if (this.LoggerSpeed == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.LoggerSpeed);
            }
            if (this.LoggerDistance == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.LoggerDistance);
            }
            if (this.LoggerRPM == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.LoggerRPM);
            }
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. A presence byte of 0
         * gives null and skips the value; any other byte reads the value. In the earlier example,
         * byte 0 sets startSpeed to null, then byte 1 leads readInt to return 30 for endSpeed.
         * Changing the fields on one side only shifts every later read and corrupts the rest of
         * the object.
         */
        protected PowerTestHistoryVO(Parcel in) {
            this.mode = in.readString();
            this.testStyle = in.readString();
            if (in.readByte() == 0) {
                this.startSpeed = null;
            } else {
                this.startSpeed = in.readInt();
            }
            if (in.readByte() == 0) {
                this.endSpeed = null;
            } else {
                this.endSpeed = in.readInt();
            }
            if (in.readByte() == 0) {
                this.distance = null;
            } else {
                this.distance = in.readInt();
            }
            if (in.readByte() == 0) {
                this.sec = null;
            } else {
                this.sec = in.readDouble();
            }
            if (in.readByte() == 0) {
                this.testTime = null;
            } else {
                this.testTime = in.readLong();
            }
            if (in.readByte() == 0) {
                this.LoggerSpeed = null;
            } else {
                this.LoggerSpeed = in.readInt();
            }
            if (in.readByte() == 0) {
                this.LoggerDistance = null;
            } else {
                this.LoggerDistance = in.readInt();
            }
            if (in.readByte() == 0) {
                this.LoggerRPM = null;
            } else {
                this.LoggerRPM = in.readInt();
            }
        }

        /**
         * Used by Android directly and by the outer class's createTypedArrayList call to build
         * each list element.
         */
        public static final Creator<PowerTestHistoryVO> CREATOR = new Creator<PowerTestHistoryVO>() {
            @Override
            public PowerTestHistoryVO createFromParcel(Parcel source) {
                return new PowerTestHistoryVO(source);
            }

            @Override
            public PowerTestHistoryVO[] newArray(int size) {
                return new PowerTestHistoryVO[size];
            }
        };
    }
}
