/*
 * Turns each incoming Firebase Cloud Messaging message into a status-bar notification that opens
 * FellowShortCut when tapped. onMessageReceived takes the title and body from the data payload
 * when that map has entries, otherwise from the notification payload. It then loads a large icon
 * from the asset PushAlarm.png and builds either an inbox-style notification or a plain one. Every
 * notification is posted with id 0, so a new message replaces one still on screen instead of
 * adding another.
 */
package com.DRASARIX.fellow.global;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService{

    private static final String TAG = "FirebaseMsgService";

    Map<String,String> m_CashMap;

    private String msg;

    public MyFirebaseMessagingService()
    {

    }

    public void onCreate()
    {
        super.onCreate();
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.

     * 푸시 전용 서버로 부터 푸시를 수신했을 때 호출된다.
     * 포어그라운드 시에는 항상 이 메소드로 들어온다.
     */

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String messageBody;
        String messagetitle;

        // A non-empty data map is used even when it lacks the message_title or message_body key,
        // in which case that title or body is null.
        if (remoteMessage.getData().size() > 0) {

            messageBody = remoteMessage.getData().get("message_body");
            messagetitle = remoteMessage.getData().get("message_title");
        }
        else {

            // With neither data entries nor a notification payload there is nothing to show, so
            // the message is dropped without a notification.
            if (remoteMessage.getNotification() == null) {
                return;
            }

            messageBody = remoteMessage.getNotification().getBody();
            messagetitle = remoteMessage.getNotification().getTitle();
        }

        Intent intent = new Intent(this, FellowShortCut.class);

        // CLEAR_TOP together with SINGLE_TOP brings an existing FellowShortCut instance forward
        // instead of stacking a new one, and NEW_TASK lets it start from this service rather than
        // from an activity.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_SINGLE_TOP  |
            Intent.FLAG_ACTIVITY_NEW_TASK
        );

        // Request code 0 with FLAG_UPDATE_CURRENT means every message reuses the same
        // PendingIntent, whose intent is updated in place rather than a new one being created.
        PendingIntent contentIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Assets 폴더 파일 읽기.

        Bitmap bm = null;
        AssetManager am = getResources().getAssets();
        InputStream is = null;

        // Any failure opening or decoding the asset is caught and leaves bm null, which selects
        // the plain notification branch below.
        try
        {
            is = am.open("PushAlarm.png");
            bm = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch(Exception e)
        {
            e.toString();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // 확장형 노티를 지원하는지로 구분
        NotificationCompat.Builder mBuilder;

        // The large icon and inbox style are used only on API 16 or later and only when the asset
        // decoded; otherwise the same notification is built without them.
        if( (Build.VERSION.SDK_INT >= 16) && (bm != null))
        {
            //정상 출력
            mBuilder = new NotificationCompat.Builder(this);

            // The vibration pattern waits 1 ms and then vibrates for 1000 ms.
            mBuilder.setSmallIcon( getNotificationIcon(mBuilder) )
                .setContentTitle(messagetitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setLargeIcon(bm)
                .setSound( RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) )
                    // 햅틱 피드백 : 1초 동안 진동
                .setVibrate( new long[] { 1L,1000 } );

            //확장 스타일 설정 (Inbox 방식 추가)
            NotificationCompat.InboxStyle aInboxStyle = new NotificationCompat.InboxStyle(mBuilder);

            // The expanded inbox view shows the body as its single line.
            aInboxStyle.addLine( messageBody );

            mBuilder.setStyle(aInboxStyle);
        }
        else
        {
            //예외 출력.
            mBuilder = new NotificationCompat.Builder(this);

            mBuilder.setSmallIcon( getNotificationIcon(mBuilder) )
                .setContentTitle(messagetitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound( RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) )
                .setVibrate( new long[] { 1L,1000 } );
        }

        // 사용자 탭 승인
        mBuilder.setContentIntent(contentIntent);

        // 알람 실행
        notificationManager.notify(0, mBuilder.build());

    }

    /**
     * Returns the app_icon drawable whatever builder is passed in.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {

        return R.drawable.app_icon;
    }


}
