/*
 * Each broadcast first makes sure the reminders channel exists, then posts one notification with
 * id 1. A new reminder therefore replaces one still showing. A tap opens MainActivity through a
 * PendingIntent, and auto-cancel removes the notification.
 */
package com.cyranex.reciever;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cyranex.messenger.MainActivity;
import com.messengerpro.smartmessenger.R;

/**
 * Receives the daily reminders and posts a notification whose tap opens MainActivity.
 */
public class RemindReciever extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Oreo; creating one again with the same id leaves the existing
        // channel as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder reuse one PendingIntent.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("You may have new messages. Tap to open.")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
