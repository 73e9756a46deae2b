package gudamuic.bananaone.g;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Stand-in for the app SDK's reminder helper, which no registry serves: a repeating alarm.
 */
public class m {

    /**
     * Broadcasts to the receiver class at the next hour:minute, then every intervalMillis. Each
     * time of day has its own request code, so one alarm does not replace another.
     */
    public static void a(Context context, int hour, int minute, long intervalMillis, Class<?> receiverClass) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        PendingIntent intent = PendingIntent.getBroadcast(context, hour * 60 + minute,
                new Intent(context, receiverClass), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), intervalMillis, intent);
    }
}
