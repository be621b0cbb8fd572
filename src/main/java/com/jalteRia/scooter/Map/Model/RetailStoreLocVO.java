package com.jalteRia.scooter.Map.Model;

/**
 * One retail store of the API's store search.
 */
public class RetailStoreLocVO {
}
