package com.jalteRia.scooter.Maintenance.Model;

/**
 * One maintenance record of a scooter from the API.
 */
public class MaintenanceHistoryVO {
}
