/*
 * Posts a chat message notification. notify fetches the sender's icon on a background thread and
 * falls back to a bundled raw image. sendNotification then builds the notification and its
 * channel, plays the message sound and posts it. Tapping the notification opens ChatActivity. A
 * static receiver for the "REFRESH" action is registered on the first send; it opens the chat and
 * then launches the app whose package name was passed as keyword, if that app is installed. mCtx
 * and appPackageName are overwritten on each notify call, so the receiver acts on the latest ones.
 */
package com.qk.plugin.customservice.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.qk.plugin.customservice.utils.GBUtils;
import com.qk.plugin.customservice.utils.QKResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class QKNotification {

    public static Context mCtx;
    /**
     * Set by registReceiver so that sendNotification registers the receiver only once.
     */
    public static boolean isAlreadyResgist;
    /**
     * Empty means the receiver launches no other app after opening the chat.
     */
    public static String appPackageName = "";

    /**
     * Notification id, post-incremented on each post (0, then 1, ...), so a new notification never
     * replaces an earlier one.
     */
    public static int index = 0;


    static NotificationClickReceiver myReceiver;
    static {
        myReceiver = new NotificationClickReceiver();
    }
    public static String TAG = "NOTI-TAG";
    public static int n=1;
    /**
     * Stores keyword and context in the static fields, then loads iconUrl off the main thread; the
     * anonymous task reads context, title, content and msgId later in onPostExecute.
     */
    static public void notify(Context context, String keyword, final String title, String content, String iconUrl,final String msgId){
        appPackageName = keyword;
        mCtx = context;
        new AsyncTask<String, Void, Bitmap>(){
            @Override
            protected Bitmap doInBackground(String... strings) {
                try {
                    URL mImageUrl = new URL(strings[0]);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) mImageUrl.openConnection();
                    httpURLConnection.setConnectTimeout(6000);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.connect();
                    int responseCode = httpURLConnection.getResponseCode();
                    // Any other status, a malformed URL or an I/O error ends with null;
                    // decodeStream also returns null when the bytes are not an image.
                    if(responseCode == 200){
                        // try-with-resources closes the stream, and the finally block then
                        // disconnects, whether or not decoding succeeds.
                        try (InputStream responseStream = httpURLConnection.getInputStream()) {
                            return BitmapFactory.decodeStream(responseStream);
                        } finally {
                            httpURLConnection.disconnect();
                        }
                    }
                }catch (MalformedURLException e){
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // onPostExecute runs on the main thread; a failed download falls back to the
                // bundled "qk_kf_head" raw image.
                if(bitmap == null){
                    bitmap = BitmapFactory.decodeResource(context.getResources(),QKResourceUtil.getRawId(context,"qk_kf_head"));
                }
                sendNotification(context,bitmap,title,content,msgId);
            }
        }.execute(iconUrl);
    }

    static void registReceiver(Context context){
        Log.e("gamebox","Regeist Receiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH");
        // The three-argument registerReceiver exists from API 33; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(myReceiver, filter);
        }
        isAlreadyResgist = true;
    }

    static void unRegist(Context context){
        // unregisterReceiver throws IllegalArgumentException if the receiver is not currently
        // registered.
        context.unregisterReceiver(myReceiver);
    }

    private static void sendNotification(Context context, Bitmap icon, String title, String content,String msgId) {

        if (!isAlreadyResgist){
            registReceiver(context);
        }
        Intent intent = new Intent("REFRESH");
        intent.setClass(context, ChatActivity.class);
        // The same intent and request code 0 are used every time, so all notifications share one
        // PendingIntent; FLAG_IMMUTABLE is required for apps targeting API 31 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        int sdkInt = Build.VERSION.SDK_INT;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        // This builder sound only applies below API 26; from Android 8 on, the sound comes from
        // the channel set up below.
        Uri sound = Uri.parse("android.resource://" +context.getPackageName() + "/" + QKResourceUtil.getRawId(context,"message"));
        builder.setSound(sound);
        builder.setLargeIcon(icon)
                .setSmallIcon(QKResourceUtil.getDrawableId(context,"ic_launcher"))
                .setAutoCancel(true)
                .setDefaults(3)
                .setContentTitle( "" + title)
                .setContentText(content)
                .setContentIntent(pendingIntent);
        // Notification channels exist from Android 8 (API 26) on.
        NotificationChannel notificationChannel = null;
        if (sdkInt >= 26) {
            // The id "10086" must match the one passed to setChannelId below. Once a channel
            // exists, later calls cannot change its importance or sound, so edits here reach only
            // fresh installs or cleared data.
            notificationChannel = new NotificationChannel("10086",
                    "gamebox",
                    NotificationManager.IMPORTANCE_MAX);
            notificationChannel.setDescription("gamebox_notifi");
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);// 设置锁屏可见 VISIBILITY_PUBLIC=可见
            // setAllowBubbles exists only from API 29.
            if (sdkInt>=29){
                notificationChannel.setAllowBubbles(true);
            }
            notificationChannel.setShowBadge(true); // 设置小红点

            notificationChannel.enableVibration(true);
            notificationChannel.enableLights(true);
        }

        AudioAttributes attributes1 = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        int message = QKResourceUtil.getRawId(context,"message");// 这里资源提前放到raw
        Uri new_dynamic=Uri.parse("android.resource://"+context.getPackageName()+"/"+message);
        Log.e("gamebox","message :"+message);
        Log.e("gamebox","new_dynamic :"+new_dynamic);
        // Plays the raw "message" sound at once through a Ringtone, independent of the
        // notification's own sound.
        Ringtone ringtonePlayer = RingtoneManager. getRingtone(context. getApplicationContext(), new_dynamic);
        ringtonePlayer. play();

        // On API 26 and later the channel must exist before notify, or the notification is not
        // shown.
        if (notificationChannel != null) {
            notificationChannel.setSound(new_dynamic,attributes1);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // NotificationCompat ignores the channel id on versions below 26.
        builder.setChannelId("10086");

        notificationManager.notify(index++,
                builder.build());
        Log.d("gamebox","sendNotification af notify:"+content);
    }

    /**
     * Handles "REFRESH" broadcasts using mCtx, the context stored by the latest notify call, not
     * the context passed to onReceive.
     */
    public static class NotificationClickReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent){
            Log.i("gamebox","BROADCAST ON RECEIVEE");
            // A null intent shows the toast. Otherwise the received intent is retargeted to
            // ChatActivity; NEW_TASK is needed because mCtx may not be an Activity.
            if(intent == null){
                Toast.makeText(mCtx, "未安装", Toast.LENGTH_LONG).show();
            }else {
                // The broadcast names no activity: it opens the chat, as the notification does.
                mCtx.startActivity(intent.setClass(mCtx, ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // After the chat opens, the app named by keyword is launched if installed.
            // getLaunchIntentForPackage returns null when that package has no launcher activity,
            // which shows the toast instead.
            if(!appPackageName.equals("")){
                GBUtils.getInstance();
                if (GBUtils.checkAppInstalled(mCtx, appPackageName)) {
                    PackageManager pm = mCtx.getPackageManager();
                    Intent notificationIntent = pm.getLaunchIntentForPackage(appPackageName);
                    if(notificationIntent==null){
                        Toast.makeText(mCtx, "未安装", Toast.LENGTH_LONG).show();
                    }else {
                        mCtx.startActivity(notificationIntent);
                    }
                }
            }

        }
    }
}
