/*
 * Holds one speed list and one distance list of presets. update builds a new holder from a stored
 * one and replacement lists, and never changes the stored object. The lists are shared by
 * reference, not copied, so a change to a list is seen through every holder that refers to it.
 */
package com.jalteRia.scooter.Config.Model;

import java.util.List;

/**
 * The power test presets stored for one scooter: the speed tests' list and the distance tests'.
 */
public class PowerTestConfigSVO {
    private List<PowerTestConfigVO> speedConfigVOS;
    private List<PowerTestConfigVO> distanceConfigVOS;

    public PowerTestConfigSVO(List<PowerTestConfigVO> speedConfigVOS, List<PowerTestConfigVO> distanceConfigVOS) {
        this.speedConfigVOS = speedConfigVOS;
        this.distanceConfigVOS = distanceConfigVOS;
    }

    /** The stored presets with the given speed or distance list in place; a null list keeps the stored one. */
    public static PowerTestConfigSVO update(PowerTestConfigSVO stored, List<PowerTestConfigVO> speed, List<PowerTestConfigVO> distance) {
        // Example: if stored has speed list S and distance list D, update(stored, X, null) gives X
        // and D. With a null stored, a null argument stays null. Passing both lists replaces both,
        // whatever stored holds.
        return new PowerTestConfigSVO(speed == null && stored != null ? stored.speedConfigVOS : speed,
                distance == null && stored != null ? stored.distanceConfigVOS : distance);
    }

    public List<PowerTestConfigVO> getSpeedConfigVOS() {
        return speedConfigVOS;
    }

    public List<PowerTestConfigVO> getDistanceConfigVOS() {
        return distanceConfigVOS;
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
            // Unused fields print as null, so a customize tile shows null for both speeds and the
            // distance.
            return "PowerTestConfigVO{" + "testStyle='" + testStyle + '\'' + ", startSpeed=" + startSpeed + ", endSpeed=" + endSpeed + ", distance=" + distance + '}';
        }
    }
}
