/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalteRia.scooter.Bluetooth.Controller;

public final class ProtocolPlaceholder {}
