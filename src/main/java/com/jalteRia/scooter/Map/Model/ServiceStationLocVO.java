package com.jalteRia.scooter.Map.Model;

import java.util.List;

/**
 * The places search answer: its results list.
 */
public class ServiceStationLocVO {
    private List<ResultVO> results;

    public List<ResultVO> getResults() {
        return results;
    }

    /**
     * One place of the search.
     */
    public static class ResultVO {
    }
}
