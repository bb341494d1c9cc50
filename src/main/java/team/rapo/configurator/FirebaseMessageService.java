/*
 * Turns incoming push messages that carry a data payload into one system notification.
 * onMessageReceived reads the title, content and URL keys, folds the URL into the body and passes
 * the text to showNotification. showNotification registers the notification channel on API 26 and
 * later, then posts a notification whose tap opens the notifications destination of the connected
 * navigation graph inside MainActivity. Every notification is posted under the same id, so a new
 * message replaces the one still shown.
 */
package team.rapo.configurator;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.navigation.NavDeepLinkBuilder;

import java.util.Map;

import team.rapo.configurator.activity.MainActivity;

public class FirebaseMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message whose data map is empty posts nothing, even if it carries a notification part.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            Log.e("FirebaseMessageService", "Message data payload: " + remoteMessage.getData());
            String title = data.get("Neo_Title");
            String message = data.get("Neo_Content");
            String deepLink = data.get("Neo_Deep_Link");
            String url = data.get("Neo_URL");
            String image = data.get("Neo_Image_URL");
            // The URL is appended on its own line: content "Update ready" with URL "u" gives
            // "Update ready\nu", and with no content the text is just "u".
            if (url != null) {
                message = message == null ? url : message + "\n" + url;
            }

            showNotification(this, title, message);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }


    public void showNotification(Context context, String title, String message) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This id must match the one given to NotificationCompat.Builder below, or on API 26 and
        // later the notification has no registered channel.
        String CHANNEL_ID = "NEO_NOTIFICATION_CHANNEL_ID";

        //APIs starting with APIs 26 need to register notifications explicitly using channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Default notification channel",
                    importance);
            // Creating a channel that already exists with the same values has no effect, so
            // repeating this for every message is harmless.
            notificationManager.createNotificationChannel(channel);
        }

        PendingIntent pendingIntent;

        // Builds a back stack through MainActivity down to notificationsFragment. The request code
        // is that destination id, so each message reuses the same pending intent, and
        // FLAG_UPDATE_CURRENT refreshes its extras instead of adding a new one.
        pendingIntent = new NavDeepLinkBuilder(context)
                .setGraph(R.navigation.nav_graph_connected)
                .setDestination(R.id.notificationsFragment)
                .setComponentName(MainActivity.class)
                .createTaskStackBuilder().getPendingIntent(R.id.notificationsFragment, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The fixed id 0 makes each new notification replace the previous one rather than stack
        // with it.
        notificationManager.notify(
                0,
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setSmallIcon(R.mipmap.ic_launcher_new)
                        .setPriority(0)
                        .setColor(Color.WHITE)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_new))
                        .setContentTitle(title)
                        .setContentText(message)
                        .setContentIntent(pendingIntent)
                        .build()
        );
    }
}
