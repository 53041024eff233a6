/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens a
 * fixed app package when tapped. Title and body come from data payload keys when any data is
 * present, otherwise from the notification payload. A large icon is decoded from an asset. The
 * inbox style with that icon is used only on Jelly Bean or newer, and only when the icon decoded.
 */
package firebase.fellow.nji.com.fellowfirebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";

    private String msg;
    Map<String, String> m_CashMap;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String messageBody = null;
        String messagetitle = null;

        // Any data entry at all makes the data payload win. Title and body are then read from
        // "message_title" and "message_body" and are null if those keys are absent. With no data
        // and no notification block, nothing is shown.
        if (remoteMessage.getData().size() > 0) {
            messageBody = remoteMessage.getData().get("message_body");
            messagetitle = remoteMessage.getData().get("message_title");
        } else {

            if (remoteMessage.getNotification() == null)
                return;
            messageBody = remoteMessage.getNotification().getBody();
            messagetitle = remoteMessage.getNotification().getTitle();
        }

        NotificationCompat.Builder mBuilder;
        // Flags make the launch bring an existing activity to the front instead of stacking a new
        // one. NEW_TASK is required because the start comes from a service context.
        Intent intent = getPackageManager().
                getLaunchIntentForPackage("com.DRASARIX.fellow.global");

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent;
        NotificationCompat.InboxStyle inBoxStyle;


        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent whose extras are replaced by the latest intent.
        pendingIntent = PendingIntent.getActivity(this.getApplicationContext(),
                0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap bm = null;

        AssetManager mngr = this.getResources().getAssets();

        // If the asset cannot be opened or decoded, bm stays null and the plain branch below is
        // used.
        try {
            InputStream is = mngr.open("PushAlarm.png");
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.toString();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) && (bm != null)) {

            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setSmallIcon(getNotificationIcon(mBuilder))
                    .setContentTitle(messagetitle)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setLargeIcon(bm)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(new long[]{1, 1000});

            // The expanded inbox view repeats the body as its single line.
            inBoxStyle = new NotificationCompat.InboxStyle(mBuilder);
            inBoxStyle.addLine(messageBody);
            mBuilder.setStyle(inBoxStyle);
        } else {
            mBuilder = new NotificationCompat.Builder(this);

            mBuilder.setSmallIcon(getNotificationIcon(mBuilder))
                    .setContentTitle(messagetitle)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(new long[]{1, 1000});

        }

        mBuilder.setContentIntent(pendingIntent);

        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(0, mBuilder.build());

    }

    /**
     * On Lollipop and newer this also sets an accent color on the builder as a side effect. It
     * returns the same drawable on every version.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int color = 0xFF2898A9;
            notificationBuilder.setColor(color);
            return R.drawable.icon_lollipop;
        }
        return R.drawable.icon_lollipop;
    }

}
