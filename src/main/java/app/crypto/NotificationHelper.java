/*
 * Posts one notification that, when tapped, opens an activity in this app by action and passes
 * along a forwordUrl extra. On Android 8 and later it picks one of eight notification channels
 * matching the sound, vibration and light flags; earlier versions set the same choices as builder
 * defaults. Every notification uses id 0, so each call replaces the one before.
 */
package app.crypto;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalteRia.scooter.R;

public class NotificationHelper {
    public static NotificationHelper instance;
    private Context context;
    /**
     * Keeping the application context means the helper holds no Activity.
     */
    public NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first context's application context is kept.
     */
    public static NotificationHelper getInstance(Context context) {
        if(instance == null) {
            instance = new NotificationHelper(context);
        }
        return  instance;
    }

    /**
     * The Boolean flags are unboxed in the conditions below, so a null flag throws
     * NullPointerException.
     */
    public void showNotification(String title, String body, String action, String forword, Boolean isSound, Boolean isVibration, Boolean isLight) {
        NotificationManager myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The action string alone selects the activity, so the caller must pass an action that one
        // of this app's activities declares.
        Intent myIntent = new Intent(action);
        // Limiting the intent to this app's package keeps it from resolving to another app's
        // activity with the same action.
        myIntent.setPackage(context.getPackageName());
        myIntent.putExtra("forwordUrl", forword);
        // If the target activity already exists, CLEAR_TOP finishes the activities above it, and
        // SINGLE_TOP hands it the intent through onNewIntent instead of creating a new instance.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        // The request code is a fixed resource id, so FLAG_UPDATE_CURRENT makes every call reuse
        // one PendingIntent and overwrite its forwordUrl extra. Android 12 and later require an
        // explicit mutability flag; an immutable one lets no other app fill in the intent.
        pendingIntent = PendingIntent.getActivity(context, R.drawable.pgo_logo, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // Creating a channel whose id already exists leaves its sound, vibration and light
        // settings as first created. Changing a branch below therefore does not alter channels
        // already made on a device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // One channel per combination of sound, vibration and light
            NotificationChannel notificationChannel;
            NotificationCompat.Builder builder;

            // The eight branches cover every combination of the three flags, each with a channel
            // id of its own.
            if (isSound && isVibration && isLight) {
                notificationChannel = new NotificationChannel("CHANNEL_ID_ALL", "CHANNEL_ID_ALL", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                notificationChannel.enableLights(true);
                // The light color is set only in branches that enable lights.
                notificationChannel.setLightColor(Color.GREEN);
                myNotificationManager.createNotificationChannel(notificationChannel);
            } else if (!isSound && isVibration && isLight) {
                notificationChannel = new NotificationChannel("CHANNEL_ID_LIGHT_VIBRATE", "CHANNEL_ID_LIGHT_VIBRATE", NotificationManager.IMPORTANCE_HIGH);
                // Without setSound(null, null) a channel plays the default sound, which the sound
                // branches rely on.
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(true);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                myNotificationManager.createNotificationChannel(notificationChannel);
            } else if (!isSound && !isVibration && isLight) {
                notificationChannel = new NotificationChannel("CHANNEL_ID_LIGHT", "CHANNEL_ID_LIGHT", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                myNotificationManager.createNotificationChannel(notificationChannel);
            } else if (isSound && !isVibration && !isLight) {
                notificationChannel = new NotificationChannel("CHANNEL_ID_SOUND", "CHANNEL_ID_SOUND", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(false);
                myNotificationManager.createNotificationChannel(notificationChannel);
            } else if (!isSound && isVibration && !isLight) {
                notificationChannel = new NotificationChannel("CHANNEL_ID_VIBRATE", "CHANNEL_ID_VIBRATE", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(true);
                myNotificationManager.createNotificationChannel(notificationChannel);
            } else if (!isSound && !isVibration && !isLight) {
                notificationChannel = new NotificationChannel("CHANNEL_ID_NONE", "CHANNEL_ID_NONE", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                myNotificationManager.createNotificationChannel(notificationChannel);
            } else if (isSound && isVibration && !isLight) {
                notificationChannel = new NotificationChannel("CHANNEL_ID_SOUND_VIBRATE", "CHANNEL_ID_SOUND_VIBRATE", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                myNotificationManager.createNotificationChannel(notificationChannel);
            } else {
                // sound and light, without vibration
                notificationChannel = new NotificationChannel("CHANNEL_ID_SOUND_LIGHT", "CHANNEL_ID_SOUND_LIGHT", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                myNotificationManager.createNotificationChannel(notificationChannel);
            }
            // Every combination posts the same notification, on its own channel.
            builder = new NotificationCompat.Builder(context, notificationChannel.getId());
            // AutoCancel removes the notification when it is tapped, and a non-ongoing
            // notification can be swiped away.
            builder.setSmallIcon(R.mipmap.pgo_logo)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setOngoing(false);
            // Posting comes after the channel is created, because on Android 8 and later a
            // notification on a channel that does not exist is not shown.
            myNotificationManager.notify(0, builder.build());
        } else {
            // Before Android 8 there are no channels, so the builder takes no channel id and the
            // flags map to notification defaults.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            if (isSound && isVibration && isLight) {
                // These branches mirror the channel branches in a different order. Here the
                // sound-and-light case is named rather than left to a final else.
                builder.setDefaults((Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS));
            } else if (!isSound && isVibration && isLight) {
                builder.setDefaults((Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS));
            } else if (!isSound && !isVibration && isLight) {
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
            } else if (isSound && !isVibration && !isLight) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            } else if (!isSound && isVibration && !isLight) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            } else if (isSound && isVibration && !isLight) {
                builder.setDefaults((Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
            } else if (isSound && !isVibration && isLight) {
                builder.setDefaults((Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS));
            } else if (!isSound && !isVibration && !isLight) {}

            builder.setSmallIcon(R.mipmap.pgo_logo)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setPriority(NotificationCompat.PRIORITY_MAX);
            myNotificationManager.notify(0, builder.build());
        }
    }
}
