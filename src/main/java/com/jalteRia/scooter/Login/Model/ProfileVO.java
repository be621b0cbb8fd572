/*
 * Carries one account's profile: its e-mail, a member summary, the list of scooters, and two
 * values the app sets itself. The scooter screens pick the current scooter as
 * scooter.get(defaultScooterIdx), so that index must stay within the list. They also change the
 * chosen ScooterInfoVO in place before the profile is saved again, as the unpair action does with
 * isBlePair.
 */
package com.jalteRia.scooter.Login.Model;

import java.util.List;

/**
 * The account's profile from the API: the member and the scooters bound to it. defaultScooterIdx
 * and deviceToken are kept by the app alongside the answer.
 */
public class ProfileVO {
    private String email;
    private MemberVO member;
    private List<ScooterInfoVO> scooter;
    /**
     * Zero-based index into scooter: with two scooters, 1 selects the second, and 2 would throw on
     * lookup.
     */
    private int defaultScooterIdx;
    private String deviceToken;

    public String getEmail() {
        return email;
    }

    public MemberVO getMember() {
        return member;
    }

    public List<ScooterInfoVO> getScooter() {
        return scooter;
    }

    public int getDefaultScooterIdx() {
        return defaultScooterIdx;
    }

    public void setDefaultScooterIdx(int defaultScooterIdx) {
        this.defaultScooterIdx = defaultScooterIdx;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public static class MemberVO {
        private String avatar;
        private String display_name;
        /**
         * Boxed, so callers must allow for null.
         */
        private Integer points;

        public String getAvatar() {
            return avatar;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public Integer getPoints() {
            return points;
        }
    }

    /**
     * One scooter of the account. isBlePair is kept by the app (-1 until paired, 1 when paired).
     */
    public static class ScooterInfoVO {
        private String scooter_id;
        private String license_plate_number;
        private String motor_model;
        private String pass_code;
        private String bt_mac;
        /**
         * Boxed and settable, so callers must allow for null, and the app can overwrite the
         * reading.
         */
        private Float milage;
        private int isBlePair;

        public String getScooter_id() {
            return scooter_id;
        }

        public String getLicense_plate_number() {
            return license_plate_number;
        }

        public String getMotor_model() {
            return motor_model;
        }

        public String getPass_code() {
            return pass_code;
        }

        public String getBt_mac() {
            return bt_mac;
        }

        public Float getMilage() {
            return milage;
        }

        public void setMilage(Float milage) {
            this.milage = milage;
        }

        public int getIsBlePair() {
            return isBlePair;
        }

        public void setIsBlePair(int isBlePair) {
            this.isBlePair = isBlePair;
        }
    }
}
