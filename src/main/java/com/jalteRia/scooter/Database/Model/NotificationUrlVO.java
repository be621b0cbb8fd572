package com.jalteRia.scooter.Database.Model;

/**
 * The stored notification link entry (key NOTIFICATIONURL).
 */
public class NotificationUrlVO {
}
