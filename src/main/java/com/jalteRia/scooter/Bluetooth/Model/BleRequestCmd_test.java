/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalteRia.scooter.Bluetooth.Model;

public class BleRequestCmd_test {
}
