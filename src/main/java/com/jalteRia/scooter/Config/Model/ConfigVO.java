/*
 * Holds the meter settings in a plain mutable object, with one full constructor per meter family
 * and setters for single values. Fields a constructor does not take stay 0. A JD/JXD object
 * therefore reads 0 for all four tyre pressure limits until a setter stores them. Backlight is
 * never taken by a constructor and changes only through its setter.
 */
package com.jalteRia.scooter.Config.Model;

/**
 * The scooter meter's settings: light bar (day/night start hour, brightness and colour, breath
 * light, turn signal), over-speed alert, idle time, lock, UI style, backlight and the tyre pressure
 * limits. Switches hold 0 for on and 1 for off.
 */
public class ConfigVO {
    private int dayStartTime;
    private int dayLum;
    private int dayColor;
    private int nightStartTime;
    private int nightLum;
    private int nightColor;
    private int breathLight;
    private int overSpeet;
    private int turnSignal;
    private int idle;
    private int lock;
    private int uiStyle;
    private int backlight;
    private int frontTPHigh;
    private int frontTPLow;
    private int rearTPHigh;
    private int rearTPLow;

    /**
     * Leaves every value at 0; since switches use 0 for on, a fresh object has every switch on.
     */
    public ConfigVO() {
    }

    /**
     * The JD/JXD meters' settings.
     */
    public ConfigVO(int dayStartTime, int dayLum, int dayColor, int nightStartTime, int nightLum, int nightColor, int breathLight, int overSpeet, int turnSignal, int idle, int lock, int uiStyle) {
        // Backlight and the four tyre pressure limits are not set here and stay 0.
        this.dayStartTime = dayStartTime;
        this.dayLum = dayLum;
        this.dayColor = dayColor;
        this.nightStartTime = nightStartTime;
        this.nightLum = nightLum;
        this.nightColor = nightColor;
        this.breathLight = breathLight;
        this.overSpeet = overSpeet;
        this.turnSignal = turnSignal;
        this.idle = idle;
        this.lock = lock;
        this.uiStyle = uiStyle;
    }

    /**
     * The AJ meters' settings, which add the tyre pressure limits.
     */
    public ConfigVO(int dayStartTime, int dayLum, int dayColor, int nightStartTime, int nightLum, int nightColor, int breathLight, int overSpeet, int turnSignal, int idle, int lock, int frontTPHigh, int frontTPLow, int rearTPHigh, int rearTPLow, int uiStyle) {
        // Arguments match the JD/JXD constructor up to lock, then come the four tyre limits, and
        // uiStyle comes last. An argument list in the other order would put uiStyle into
        // frontTPHigh and shift the limits by one. Backlight stays 0 here too.
        this.dayStartTime = dayStartTime;
        this.dayLum = dayLum;
        this.dayColor = dayColor;
        this.nightStartTime = nightStartTime;
        this.nightLum = nightLum;
        this.nightColor = nightColor;
        this.breathLight = breathLight;
        this.overSpeet = overSpeet;
        this.turnSignal = turnSignal;
        this.idle = idle;
        this.lock = lock;
        this.frontTPHigh = frontTPHigh;
        this.frontTPLow = frontTPLow;
        this.rearTPHigh = rearTPHigh;
        this.rearTPLow = rearTPLow;
        this.uiStyle = uiStyle;
    }

    public int getDayStartTime() {
        return dayStartTime;
    }

    /**
     * Setters store any int as given; the ranges the meter accepts are not enforced in this class.
     */
    public void setDayStartTime(int dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public int getDayLum() {
        return dayLum;
    }

    public void setDayLum(int dayLum) {
        this.dayLum = dayLum;
    }

    public int getDayColor() {
        return dayColor;
    }

    public void setDayColor(int dayColor) {
        this.dayColor = dayColor;
    }

    public int getNightStartTime() {
        return nightStartTime;
    }

    public void setNightStartTime(int nightStartTime) {
        this.nightStartTime = nightStartTime;
    }

    public int getNightLum() {
        return nightLum;
    }

    public void setNightLum(int nightLum) {
        this.nightLum = nightLum;
    }

    public int getNightColor() {
        return nightColor;
    }

    public void setNightColor(int nightColor) {
        this.nightColor = nightColor;
    }

    public int getBreathLight() {
        return breathLight;
    }

    public void setBreathLight(int breathLight) {
        this.breathLight = breathLight;
    }

    public int getOverSpeet() {
        return overSpeet;
    }

    public void setOverSpeet(int overSpeet) {
        this.overSpeet = overSpeet;
    }

    public int getTurnSignal() {
        return turnSignal;
    }

    public void setTurnSignal(int turnSignal) {
        this.turnSignal = turnSignal;
    }

    public int getIdle() {
        return idle;
    }

    public void setIdle(int idle) {
        this.idle = idle;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getUiStyle() {
        return uiStyle;
    }

    public void setUiStyle(int uiStyle) {
        this.uiStyle = uiStyle;
    }

    /**
     * Neither constructor takes backlight, so it reads 0 until this setter is called.
     */
    public int getBacklight() {
        return backlight;
    }

    public void setBacklight(int backlight) {
        this.backlight = backlight;
    }

    /**
     * On a JD/JXD object this reads 0 unless setFrontTPHigh stored a value; the other three limits
     * behave the same.
     */
    public int getFrontTPHigh() {
        return frontTPHigh;
    }

    public void setFrontTPHigh(int frontTPHigh) {
        this.frontTPHigh = frontTPHigh;
    }

    public int getFrontTPLow() {
        return frontTPLow;
    }

    public void setFrontTPLow(int frontTPLow) {
        this.frontTPLow = frontTPLow;
    }

    public int getRearTPHigh() {
        return rearTPHigh;
    }

    public void setRearTPHigh(int rearTPHigh) {
        this.rearTPHigh = rearTPHigh;
    }

    public int getRearTPLow() {
        return rearTPLow;
    }

    public void setRearTPLow(int rearTPLow) {
        this.rearTPLow = rearTPLow;
    }
}
