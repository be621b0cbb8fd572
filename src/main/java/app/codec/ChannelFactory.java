package app.codec;

import android.app.NotificationChannel;

/**
 * Creates the notification channels NotificationHelper registers.
 */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    public static NotificationChannel createChannel(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
