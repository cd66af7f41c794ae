/*
 * Turns each incoming Firebase data message into a high-priority notification with a custom tone,
 * vibration and an optional downloaded picture. onMessageReceived copies the payload into fields,
 * fetches the image, then builds and posts the notification. On Android O and later the sound and
 * vibration are set on a notification channel; on older versions they are set on the builder. The
 * fields are shared state: intentMake must run before the builder is created, because the builder
 * reads the pendingIntent field that intentMake sets.
 */
package com.zenreria.codecompiler.delivery.Global_Fragments;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenreria.codecompiler.delivery.CustomerPanel.Welcome_Purchase;
import com.zenreria.codecompiler.delivery.DeliveryPanel.Welcome_Delivery;
import com.zenreria.codecompiler.delivery.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMesseging extends FirebaseMessagingService {
    String title, body, link,message;
    String image = "";
    Bitmap bitmap,imageBitmap;
    Uri soundUri;
    Intent intent,intents;
    PendingIntent pendingIntent;
    RemoteMessage.Notification notification;
    /**
     * The same id names the channel created on O and later and is passed to the builder on older
     * versions too.
     */
    String CHANNEL_ID = "admin_channel";
    NotificationCompat.Builder builder;
    /**
     * Drawn once per service instance, in the range 0 to 2999, so messages handled by the same
     * instance reuse the id and each notify replaces the previous notification.
     */
    int notificationID = new Random().nextInt(3000);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String,String> data=remoteMessage.getData();
        title=data.get("title");
        body =data.get("body");
        // A missing "message" key becomes an empty string, so the contains checks in intentMake
        // and setContentText always receive a string.
        message =data.containsKey("message") ? data.get("message") : "";
        image=data.get("image");
        // This downloads synchronously before anything is built; it yields null on any I/O
        // failure, including a missing or malformed URL.
        imageBitmap=getBitmapFromURL(image);
        bitmap=BitmapFactory.decodeResource(getApplicationContext().getResources(),R.mipmap.ic_launcher);
        // Builds an android.resource URI that points at the raw tone bundled with this package.
        soundUri=Uri.parse("android.resource://"+getApplicationContext().getPackageName()+"/"+R.raw.tone);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "On Time",
                    NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setDescription("New order");
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            AudioAttributes audioAttributes= new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            notificationChannel.setSound(soundUri,audioAttributes);
            // The pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            NotificationManager  manager= getSystemService(NotificationManager.class);
            manager.createNotificationChannel(notificationChannel);
            // Must run before the builder below, which passes the pendingIntent field to
            // setContentIntent.
            intentMake();
            builder= new NotificationCompat.Builder(this,CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(bitmap)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            try{
                // With an image, BigPictureStyle replaces the BigTextStyle set above. If "image"
                // was absent, the isEmpty call throws, the catch swallows it, and the text style
                // stays.
                if (!image.isEmpty()){
                    builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(imageBitmap));
                }
            }catch (Exception e){

            }
            manager.notify(notificationID,builder.build());
        }
        else {
            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            intentMake();
            builder= new NotificationCompat.Builder(this,CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(bitmap)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setVibrate(new long[]{0, 1000, 500, 1000})
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            try{
                if (!image.isEmpty()){
                    builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(imageBitmap));
                }
            }catch (Exception e){

            }
            manager.notify(notificationID,builder.build());
        }
    }

    /**
     * Chooses the screen the notification opens by matching text in the message: "New order
     * placed" opens the delivery welcome screen, and anything else opens the purchase welcome
     * screen.
     */
    private void intentMake() {
        if (message.contains("New order placed")){
            intent=new Intent(this, Welcome_Delivery.class);
        }
        else if (message.contains("Your order was placed successfully")){
            intent=new Intent(this, Welcome_Purchase.class);
        }
        else {
            intent=new Intent(this, Welcome_Purchase.class);
        }
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK removes any
        // existing task stack, so the target becomes the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("Notification","Notification");
        // With request code 0 and no flags, an existing PendingIntent for an equal intent is
        // reused; the match ignores extras, and the extra is always the same here.
        pendingIntent=PendingIntent.getActivity(this,0,intent,0);
    }
    /**
     * Opens an HTTP connection to src and decodes the response body into a Bitmap. Any
     * IOException, including one from a null or malformed URL, is printed and null is returned.
     * decodeStream can also return null if the body is not an image.
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
