/*
 * Bundles one nullable integer, dataLoc, with five fixed LoggerVO slots, and makes both types
 * Parcelable; each LoggerVO holds nullable speed, distance and rpm values. The outer writeToParcel
 * writes dataLoc with a presence byte, then writes each slot with writeParcelable, which delegates
 * to LoggerVO.writeToParcel. The protected Parcel constructor reads them back in the same order
 * with readParcelable. The slots are separate fields rather than a collection, so each has its own
 * getter, setter and parcel call.
 */
package com.jalteRia.scooter.Config.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PowerTestLoggerVO implements Parcelable {
    /**
     * Nullable, and written with a presence byte, so null and 0 stay distinct after unparceling.
     */
    private Integer dataLoc;
    private LoggerVO loggerVO1;
    private LoggerVO loggerVO2;
    private LoggerVO loggerVO3;
    private LoggerVO loggerVO4;
    private LoggerVO loggerVO5;

    public PowerTestLoggerVO() {
    }

    /**
     * Stores the five LoggerVO references as given, without copying them, so later changes to
     * those objects show through this one.
     */
    public PowerTestLoggerVO(Integer dataLoc, LoggerVO loggerVO1, LoggerVO loggerVO2, LoggerVO loggerVO3, LoggerVO loggerVO4, LoggerVO loggerVO5) {
        this.dataLoc = dataLoc;
        this.loggerVO1 = loggerVO1;
        this.loggerVO2 = loggerVO2;
        this.loggerVO3 = loggerVO3;
        this.loggerVO4 = loggerVO4;
        this.loggerVO5 = loggerVO5;
    }

    public Integer getDataLoc() {
        return dataLoc;
    }

    public void setDataLoc(Integer dataLoc) {
        this.dataLoc = dataLoc;
    }

    public LoggerVO getLoggerVO1() {
        return loggerVO1;
    }

    public void setLoggerVO1(LoggerVO loggerVO1) {
        this.loggerVO1 = loggerVO1;
    }

    public LoggerVO getLoggerVO2() {
        return loggerVO2;
    }

    public void setLoggerVO2(LoggerVO loggerVO2) {
        this.loggerVO2 = loggerVO2;
    }

    public LoggerVO getLoggerVO3() {
        return loggerVO3;
    }

    public void setLoggerVO3(LoggerVO loggerVO3) {
        this.loggerVO3 = loggerVO3;
    }

    public LoggerVO getLoggerVO4() {
        return loggerVO4;
    }

    public void setLoggerVO4(LoggerVO loggerVO4) {
        this.loggerVO4 = loggerVO4;
    }

    public LoggerVO getLoggerVO5() {
        return loggerVO5;
    }

    public void setLoggerVO5(LoggerVO loggerVO5) {
        this.loggerVO5 = loggerVO5;
    }

    @Override
    public String toString() {
        return "PowerTestLoggerVO{" + "dataLoc=" + dataLoc + ", loggerVO1=" + loggerVO1 + ", loggerVO2=" + loggerVO2 + ", loggerVO3=" + loggerVO3 + ", loggerVO4=" + loggerVO4 + ", loggerVO5=" + loggerVO5 + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * dataLoc is written first, as a presence byte plus an int. Each slot then goes through
     * writeParcelable, which records the object's class name before its data and accepts a null
     * slot. The flags are passed on to the nested writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.dataLoc == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.dataLoc);
        }
        dest.writeParcelable(this.loggerVO1, flags);
        dest.writeParcelable(this.loggerVO2, flags);
        dest.writeParcelable(this.loggerVO3, flags);
        dest.writeParcelable(this.loggerVO4, flags);
        dest.writeParcelable(this.loggerVO5, flags);
    }

    /**
     * Must read in the same order as writeToParcel: the presence byte and optional int for
     * dataLoc, then slots one to five. LoggerVO's class loader is passed to readParcelable so it
     * can resolve the class name written for each slot. A slot that was null when sent comes back
     * as null.
     */
    protected PowerTestLoggerVO(Parcel in) {
        if (in.readByte() == 0) {
            this.dataLoc = null;
        } else {
            this.dataLoc = in.readInt();
        }
        this.loggerVO1 = in.readParcelable(LoggerVO.class.getClassLoader());
        this.loggerVO2 = in.readParcelable(LoggerVO.class.getClassLoader());
        this.loggerVO3 = in.readParcelable(LoggerVO.class.getClassLoader());
        this.loggerVO4 = in.readParcelable(LoggerVO.class.getClassLoader());
        this.loggerVO5 = in.readParcelable(LoggerVO.class.getClassLoader());
    }

    public static final Creator<PowerTestLoggerVO> CREATOR = new Creator<PowerTestLoggerVO>() {
        @Override
        public PowerTestLoggerVO createFromParcel(Parcel source) {
            return new PowerTestLoggerVO(source);
        }

        @Override
        public PowerTestLoggerVO[] newArray(int size) {
            return new PowerTestLoggerVO[size];
        }
    };

    /**
     * All three fields are boxed, so a missing value stays null rather than becoming 0.
     */
    public static class LoggerVO implements Parcelable {
        private Integer speed;    //速度
        private Integer distance; //里程
        private Integer rpm;      //轉速

        public LoggerVO() {
        }

        public LoggerVO(Integer speed, Integer distance, Integer rpm) {
            this.speed = speed;
            this.distance = distance;
            this.rpm = rpm;
        }

        public Integer getSpeed() {
            return speed;
        }

        public void setSpeed(Integer speed) {
            this.speed = speed;
        }

        public Integer getDistance() {
            return distance;
        }

        public void setDistance(Integer distance) {
            this.distance = distance;
        }

        public Integer getRpm() {
            return rpm;
        }

        public void setRpm(Integer rpm) {
            this.rpm = rpm;
        }

        @Override
        public String toString() {
            return "LoggerVO{" + "speed=" + speed + ", distance=" + distance + ", rpm=" + rpm + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each field is written as a presence byte: 0 when null, or 1 followed by the int. For
         * speed 12, distance null and rpm 3000, the sequence is 1, 12, 0, 1, 3000.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (this.speed == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.speed);
            }
            if (this.distance == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.distance);
            }
            if (this.rpm == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.rpm);
            }
        }

        /**
         * Mirrors writeToParcel. A 0 byte leaves the field null without reading an int, so in the
         * example above distance is null and the next byte read is rpm's 1.
         */
        protected LoggerVO(Parcel in) {
            if (in.readByte() == 0) {
                this.speed = null;
            } else {
                this.speed = in.readInt();
            }
            if (in.readByte() == 0) {
                this.distance = null;
            } else {
                this.distance = in.readInt();
            }
            if (in.readByte() == 0) {
                this.rpm = null;
            } else {
                this.rpm = in.readInt();
            }
        }

        /**
         * Reached through readParcelable in the outer class as well as by Android directly.
         */
        public static final Creator<LoggerVO> CREATOR = new Creator<LoggerVO>() {
            @Override
            public LoggerVO createFromParcel(Parcel source) {
                return new LoggerVO(source);
            }

            @Override
            public LoggerVO[] newArray(int size) {
                return new LoggerVO[size];
            }
        };
    }
}
