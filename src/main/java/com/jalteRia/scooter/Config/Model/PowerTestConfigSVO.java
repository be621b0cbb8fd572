package com.jalteRia.scooter.Config.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The power test presets stored for one scooter.
 */
public class PowerTestConfigSVO {
    private List<PowerTestConfigVO> powerTestConfigVOS;

    public PowerTestConfigSVO() {
        powerTestConfigVOS = new ArrayList<>();
    }

    public PowerTestConfigSVO(List<PowerTestConfigVO> powerTestConfigVOS) {
        this.powerTestConfigVOS = powerTestConfigVOS;
    }

    public List<PowerTestConfigVO> getPowerTestConfigVOS() {
        return powerTestConfigVOS;
    }

    /**
     * One preset: a "speed" test from startSpeed to endSpeed, a "distance" test over distance
     * metres, or the "customize" tile (all null).
     */
    public static class PowerTestConfigVO {
        private String testStyle;
        private Integer startSpeed;
        private Integer endSpeed;
        private Integer distance;

        public PowerTestConfigVO(String testStyle, Integer startSpeed, Integer endSpeed, Integer distance) {
            this.testStyle = testStyle;
            this.startSpeed = startSpeed;
            this.endSpeed = endSpeed;
            this.distance = distance;
        }

        public String getTestStyle() {
            return testStyle;
        }

        public Integer getStartSpeed() {
            return startSpeed;
        }

        public Integer getEndSpeed() {
            return endSpeed;
        }

        public Integer getDistance() {
            return distance;
        }

        @Override
        public String toString() {
            return "PowerTestConfigVO{" + "testStyle='" + testStyle + '\'' + ", startSpeed=" + startSpeed + ", endSpeed=" + endSpeed + ", distance=" + distance + '}';
        }
    }
}
