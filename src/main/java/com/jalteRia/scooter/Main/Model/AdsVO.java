package com.jalteRia.scooter.Main.Model;

/**
 * One advertisement of the API's ads list.
 */
public class AdsVO {
}
