/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a heads-up system
 * notification. onMessageReceived reads the data map, picks a builder method by the
 * case-insensitive "type" value, and lets any thrown failure end in its catch. Every builder
 * method does the same steps on API 26 and up: create the high-importance HEADS_UP_NOTIFICATION
 * channel, build the tap intent and fetch the large icon with Glide. It then posts the
 * notification only if POST_NOTIFICATIONS is granted. Before posting, all builders except the
 * category one also bump counters in the "push" SharedPreferences file and add a history row
 * through AppDatabase.
 */
package com.br.selrenex;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.nn.lpop.AppDatabase;
import io.nn.lpop.NotificationItem;

import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutionException;

public class NotificationReceiverHandler extends FirebaseMessagingService {
    /**
     * Reads every field from the data payload only. Map.get returns null for any key the sender
     * left out, and those nulls are passed straight on to the builder methods.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        try {
            Map<String, String> data = remoteMessage.getData();
            String title = data.get("title");
            String body = data.get("body");
            String imageUrl = data.get("imageUrl");
            String type = data.get("type");
            String origin = data.get("origin");

            // type is required: when it is missing, equalsIgnoreCase throws NullPointerException,
            // the catch below logs it and no notification appears. Matching ignores case, so
            // "Watch" and "WATCH" both take this branch.
            if (type.equalsIgnoreCase("watch")) {
                // Watch messages carry id and vtype for the tap intent and the history row;
                // imageBig travels only as an intent extra.
                String id = data.get("id");
                String vtype = data.get("vtype");
                String imageBig = data.get("imageBig");

                showWatchNotification(id,vtype,title,body,imageUrl,imageBig,origin);

            }
            else if (type.equalsIgnoreCase("link")) {
                // The target address is read from the "url" key.
                String link = data.get("url");
                showLinkNotification(title, body, imageUrl, link,origin);
            }
            else if (type.equalsIgnoreCase("subscription")) {
                // Subscription messages reuse the shared "id" key; its value goes into the tap
                // intent and the history row.
                String uid = data.get("id");
                String name = data.get("name");
                String value = data.get("value");
                String screens = data.get("screens");

                showSubscriptionNotification(uid,title,body,imageUrl,value,name,screens,origin);

            }
            else if (type.equalsIgnoreCase("packages")) {
                showPackagesNotification(title,body,imageUrl,origin);
            }
            else if (type.equalsIgnoreCase("category_channel")) {
                // Both category kinds read the same "id" key; only the fixed argument differs,
                // "channel" here and "others" below, and it selects which activity a tap opens.
                String cid = data.get("id");
                showCategoryNotification(cid,title, body, imageUrl,"channel",origin);
            }
            else if (type.equalsIgnoreCase("category")) {
                String cid = data.get("id");
                showCategoryNotification(cid,title, body, imageUrl,"others",origin);
            }
            else {
                // Any other type value, including a misspelled one, becomes a plain info
                // notification, with the raw type passed as the last argument.
                showInfoNotification(title,body,imageUrl,origin,type);
            }


        } catch (Exception ex) {
            // Swallows every failure, such as a message without an image URL, so one bad message
            // cannot crash the service.
            ex.printStackTrace();
        }
        // Called after the try, so the base implementation runs whether or not building the
        // notification failed.
        super.onMessageReceived(remoteMessage);
    }



    /**
     * Shows a new movie or series alert with a custom expanded layout, bumps the per-kind and
     * total counters and stores a history entry. The image is loaded first; a failed load shows the
     * launcher icon instead.
     */
    public void showWatchNotification(String id,String vtype,String title,String content,String imageUrl,String imageBig,String origin){
        // Get the Notification Manager object
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // All work sits inside this check, so on devices below API 26 the method returns without
        // counting, storing or showing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When sdk version is larger than 26, it is necessary to set a channelId for the notification
            String channelId = "HEADS_UP_NOTIFICATION";
            // Create the notification channel.
            NotificationChannel channel = new NotificationChannel(channelId, "heads up notification",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            // The array alternates off and on durations in milliseconds, starting with a 100 ms
            // wait before the first buzz.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200,400});
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // Creating a channel that already exists does not duplicate it, so every message can
            // call this. Once the channel exists, the user's settings for it win over the
            // importance, vibration and light set here.
            notificationManager.createNotificationChannel(channel);


            // Tapping opens SplashScreenActivity carrying id, vtype, both texts and both image
            // URLs as extras.
            Intent i = new Intent(this, SplashScreenActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing SplashScreenActivity in the task and
            // delivers the new extras through onNewIntent, instead of stacking a second copy.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("id", id);
            i.putExtra("vtype", vtype);
            i.putExtra("title", title);
            i.putExtra("message", content);
            i.putExtra("image", imageUrl);
            i.putExtra("imageBig", imageBig);


            // Intents that differ only in extras match the same PendingIntent, so a random request
            // code keeps each watch notification's extras its own.
            // FLAG_IMMUTABLE is required from Android 12 on.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


            // Generate the bitmap
            Bitmap bitmap = null;
            try {
                // Only ExecutionException and InterruptedException are caught here. A null
                // imageUrl throws NullPointerException, which leaves this method before anything
                // is stored or shown.
                if (imageUrl.length() > 0) {
                    // submit().get() blocks until Glide has downloaded and decoded the image. FCM
                    // delivers onMessageReceived on a background thread, which is where a blocking
                    // get is allowed.
                    bitmap = Glide
                            .with(this)
                            .asBitmap()
                            .load(imageUrl)
                            .submit()
                            .get();
                } else {
                    // An empty URL skips the download, and the launcher icon serves as both the
                    // large icon and the custom-view image.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }
            } catch (ExecutionException | InterruptedException e) {
                // A failed or interrupted download falls back to the launcher icon.
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }

            // Bookkeeping has its own catch, so a preferences or database failure is logged and
            // the notification is still posted.
            try {
                SharedPreferences prefs;
                prefs = getSharedPreferences("push", MODE_PRIVATE);


                SharedPreferences.Editor editor = getSharedPreferences("push", MODE_PRIVATE).edit();
                // "tvseries", in any case, counts under newTvseries; every other vtype counts
                // under newMovies. A null vtype throws here, which skips both counters and the
                // history row.
                if (vtype.equalsIgnoreCase("tvseries")) {
                    // A missing key reads as 0, so the first series alert stores 1; with 4 already
                    // stored, this writes 5.
                    int total = prefs.getInt("newTvseries", 0);
                    total++;
                    editor.putInt("newTvseries", total);
                } else {
                    int total = prefs.getInt("newMovies", 0);
                    total++;
                    editor.putInt("newMovies", total);
                }
                editor.apply();

                // prefs and both editors use the same named file. apply updates the in-memory
                // values at once and writes to disk later, so the read below already sees the
                // first editor's change.
                SharedPreferences.Editor editor2 = getSharedPreferences("push", MODE_PRIVATE).edit();
                int total = prefs.getInt("total_notifications", 0);
                total++;
                editor2.putInt("total_notifications", total);
                editor2.apply();

                NotificationItem notificationItem = new NotificationItem();
                notificationItem.setTitle(title);
                notificationItem.setMessage(content);
                // Stored as milliseconds since the epoch written as a decimal string.
                notificationItem.setTime(""+new Date().getTime());
                notificationItem.setType(origin);
                // History data is a pipe-separated record whose first field tags the kind: for id
                // 42 and vtype movie this stores "item|42|movie". origin becomes the row's type.
                notificationItem.setData("item|"+id+"|"+vtype);
                new AppDatabase(this).insertNotification(notificationItem);

            } catch (Exception e){
                e.printStackTrace();
            }

            // Large notification banner with big text using the custom layout
            RemoteViews view = new RemoteViews(getPackageName(),R.layout.notification_collapse);
            view.setTextViewText(R.id.notification_title, title);
            view.setTextViewText(R.id.notification_info, content);
            view.setImageViewBitmap(R.id.notification_image, bitmap);


                // The content title is always the app name; the pushed title and body are joined
                // into the content text and also fill the expanded layout.
                Notification.Builder builder = new Notification.Builder(this, channelId)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(title + "\r\n" + content)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(bitmap)
                        .setCustomBigContentView(view)
                        .setStyle(new Notification.DecoratedCustomViewStyle())
                        .setPriority(Notification.PRIORITY_MAX)
                        .setTicker("Notification")
                        .setAutoCancel(true);

            // Set the pending intent to be triggered when the notification is opened
            builder.setContentIntent(pendingIntent);

            // This check comes after the counters and history row are saved, so a message that
            // cannot be posted still appears in history.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {

                return;
        }
            // A fresh random id per notification keeps earlier ones on screen instead of replacing
            // them; only two equal random ids would make the later one replace the earlier.
            NotificationManagerCompat.from(getApplicationContext()).notify(new Random().nextInt(), builder.build());
        }
    }

    /**
     * Link alerts open the pushed address in whichever app handles it, add one to
     * total_notifications and store a "link|" history row.
     */
    public void showLinkNotification(String title,String content,String imageUrl,String link,String origin){
        // Get the Notification Manager object
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When sdk version is larger than 26, it is necessary to set a channelId for the notification
            String channelId = "HEADS_UP_NOTIFICATION";
            // Create the notification channel.
            NotificationChannel channel = new NotificationChannel(channelId, "heads up notification",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200,400});
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(channel);


            // ACTION_VIEW with the parsed address lets the system choose a browser or other
            // handler.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.setData(Uri.parse(link));



            // Request code 0 is shared, but PendingIntent matching compares the data URI, so each
            // distinct link gets its own PendingIntent and a repeated link reuses the existing
            // one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // Generate the bitmap
            Bitmap bitmap = null;
            try {
                if (imageUrl.length() > 0) {
                    bitmap = Glide
                            .with(this)
                            .asBitmap()
                            .load(imageUrl)
                            .submit()
                            .get();
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }
            } catch (ExecutionException | InterruptedException e) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }

            try {
                SharedPreferences prefs;
                prefs = getSharedPreferences("push", MODE_PRIVATE);


                // Link alerts change only the total counter, not the per-kind movie and series
                // counters.
                SharedPreferences.Editor editor2 = getSharedPreferences("push", MODE_PRIVATE).edit();
                int total = prefs.getInt("total_notifications", 0);
                total++;
                editor2.putInt("total_notifications", total);
                editor2.apply();

                NotificationItem notificationItem = new NotificationItem();
                notificationItem.setTitle(title);
                notificationItem.setMessage(content);
                notificationItem.setTime(""+new Date().getTime());
                notificationItem.setType(origin);
                // For an address U this stores "link|U".
                notificationItem.setData("link|"+link);
                new AppDatabase(this).insertNotification(notificationItem);

            } catch (Exception e){
                e.printStackTrace();
            }




            // No custom view here; the large icon and the combined text make up the whole
            // notification.
            Notification.Builder builder = new Notification.Builder(this, channelId)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(title + "\r\n" + content)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(bitmap)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setTicker("Notification")
                        .setAutoCancel(true);

            // Set the pending intent to be triggered when the notification is opened
            builder.setContentIntent(pendingIntent);

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            NotificationManagerCompat.from(getApplicationContext()).notify(new Random().nextInt(), builder.build());


        }
    }


    /**
     * Shows a general message that opens the splash screen, adds one to total_notifications and
     * stores an "info|" history row. key receives the message type from the dispatcher.
     */
    public void showInfoNotification(String title,String content,String imageUrl,String origin,String key){
        // Get the Notification Manager object
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When sdk version is larger than 26, it is necessary to set a channelId for the notification
            String channelId = "HEADS_UP_NOTIFICATION";
            // Create the notification channel.
            NotificationChannel channel = new NotificationChannel(channelId, "heads up notification",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200,400});
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(channel);


            // No extras are added, so every info alert opens the splash screen the same way, and
            // one PendingIntent with request code 0 serves them all.
            Intent i = new Intent(this, SplashScreenActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // Generate the bitmap
            Bitmap bitmap = null;
            try {
                if (imageUrl.length() > 0) {
                    bitmap = Glide
                            .with(this)
                            .asBitmap()
                            .load(imageUrl)
                            .submit()
                            .get();
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }
            } catch (ExecutionException | InterruptedException e) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }

            try {
                SharedPreferences prefs;
                prefs = getSharedPreferences("push", MODE_PRIVATE);


                SharedPreferences.Editor editor2 = getSharedPreferences("push", MODE_PRIVATE).edit();
                int total = prefs.getInt("total_notifications", 0);
                total++;
                editor2.putInt("total_notifications", total);
                editor2.apply();

                NotificationItem notificationItem = new NotificationItem();
                notificationItem.setTitle(title);
                notificationItem.setMessage(content);
                notificationItem.setTime(""+new Date().getTime());
                notificationItem.setType(origin);
                // Info rows carry nothing after the tag.
                notificationItem.setData("info|");
                new AppDatabase(this).insertNotification(notificationItem);

            } catch (Exception e){
                e.printStackTrace();
            }



            Notification.Builder builder = new Notification.Builder(this, channelId)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(title + "\r\n" + content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bitmap)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setTicker("Notification")
                    .setAutoCancel(true);

            // Set the pending intent to be triggered when the notification is opened
            builder.setContentIntent(pendingIntent);

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            NotificationManagerCompat.from(getApplicationContext()).notify(new Random().nextInt(), builder.build());
            

        }
    }


    /**
     * Category alerts open a list screen for cid. Unlike the other kinds, they change no counter
     * and add no history row, so with no posting permission they leave no trace at all.
     */
    public void showCategoryNotification(String cid,String title,String content,String imageUrl,String type,String origin){
        // Get the Notification Manager object
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When sdk version is larger than 26, it is necessary to set a channelId for the notification
            String channelId = "HEADS_UP_NOTIFICATION";
            // Create the notification channel.
            NotificationChannel channel = new NotificationChannel(channelId, "heads up notification",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200,400});
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(channel);

            Intent i = null;
            // type is a fixed string passed by onMessageReceived. "channel" opens ItemTVActivity,
            // and any other value opens ItemMovieActivity.
            if (type.equalsIgnoreCase("channel")){
                i = new Intent(this, ItemTVActivity.class);
                i.putExtra("title",title);
                i.putExtra("id",cid);
            } else {
                i = new Intent(this, ItemMovieActivity.class);
                i.putExtra("id",cid);
                i.putExtra("title",title);
                // Only the movie target gets the extra type "custom".
                i.putExtra("type","custom");
            }

            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);



            // Both targets carry id and title extras, so a random request code keeps each
            // notification's extras its own.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


            // Generate the bitmap
            Bitmap bitmap = null;
            try {
                if (imageUrl.length() > 0) {
                    bitmap = Glide
                            .with(this)
                            .asBitmap()
                            .load(imageUrl)
                            .submit()
                            .get();
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }
            } catch (ExecutionException | InterruptedException e) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }


            Notification.Builder builder = new Notification.Builder(this, channelId)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(title + "\r\n" + content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bitmap)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setTicker("Notification")
                    .setAutoCancel(true);

            // Set the pending intent to be triggered when the notification is opened
            builder.setContentIntent(pendingIntent);

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            NotificationManagerCompat.from(getApplicationContext()).notify(new Random().nextInt(), builder.build());
            

        }
    }



    /**
     * Subscription alerts open the plan settings screen with the message's id, add one to
     * total_notifications and store a "shop|" history row carrying that id.
     */
    public void showSubscriptionNotification(String uid,String title,String content,String imageUrl,String value,String name,String screens, String origin){
        // Get the Notification Manager object
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When sdk version is larger than 26, it is necessary to set a channelId for the notification
            String channelId = "HEADS_UP_NOTIFICATION";
            // Create the notification channel.
            NotificationChannel channel = new NotificationChannel(channelId, "heads up notification",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200,400});
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(channel);

            // Tapping opens PurchasePlanSettingsActivity, and the "id" extra is the only value
            // passed to it.
            Intent i = new Intent(this, PurchasePlanSettingsActivity.class);

            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("id", uid);



            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // Generate the bitmap
            Bitmap bitmap = null;
            try {
                if (imageUrl.length() > 0) {
                    bitmap = Glide
                            .with(this)
                            .asBitmap()
                            .load(imageUrl)
                            .submit()
                            .get();
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }
            } catch (ExecutionException | InterruptedException e) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }

            try {
                SharedPreferences prefs;
                prefs = getSharedPreferences("push", MODE_PRIVATE);


                SharedPreferences.Editor editor2 = getSharedPreferences("push", MODE_PRIVATE).edit();
                int total = prefs.getInt("total_notifications", 0);
                total++;
                editor2.putInt("total_notifications", total);
                editor2.apply();

                NotificationItem notificationItem = new NotificationItem();
                notificationItem.setTitle(title);
                notificationItem.setMessage(content);
                notificationItem.setTime(""+new Date().getTime());
                notificationItem.setType(origin);
                // For id 7 this stores "shop|7".
                notificationItem.setData("shop|"+uid);
                new AppDatabase(this).insertNotification(notificationItem);

            } catch (Exception e){
                e.printStackTrace();
            }


            Notification.Builder builder = new Notification.Builder(this, channelId)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(title + "\r\n" + content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bitmap)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setTicker("Notification")
                    .setAutoCancel(true);

            // Set the pending intent to be triggered when the notification is opened
            builder.setContentIntent(pendingIntent);

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {

                return;
            }

            NotificationManagerCompat.from(getApplicationContext()).notify(new Random().nextInt(), builder.build());


        }
    }



    /**
     * Package alerts open the plan purchase screen with no extras, add one to total_notifications
     * and store a "shop|" history row with an empty id field.
     */
    public void showPackagesNotification(String title,String content,String imageUrl, String origin){
        // Get the Notification Manager object
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When sdk version is larger than 26, it is necessary to set a channelId for the notification
            String channelId = "HEADS_UP_NOTIFICATION";
            // Create the notification channel.
            NotificationChannel channel = new NotificationChannel(channelId, "heads up notification",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200,400});
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(channel);

            Intent i = new Intent(this, PurchasePlanActivity.class);

            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


            // The intent has no extras, so sharing request code 0 across package alerts does not
            // change what a tap opens.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // Generate the bitmap
            Bitmap bitmap = null;
            try {
                if (imageUrl.length() > 0) {
                    bitmap = Glide
                            .with(this)
                            .asBitmap()
                            .load(imageUrl)
                            .submit()
                            .get();
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }
            } catch (ExecutionException | InterruptedException e) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }


            try {
                SharedPreferences prefs;
                prefs = getSharedPreferences("push", MODE_PRIVATE);


                SharedPreferences.Editor editor2 = getSharedPreferences("push", MODE_PRIVATE).edit();
                int total = prefs.getInt("total_notifications", 0);
                total++;
                editor2.putInt("total_notifications", total);
                editor2.apply();

                NotificationItem notificationItem = new NotificationItem();
                notificationItem.setTitle(title);
                notificationItem.setMessage(content);
                notificationItem.setTime(""+new Date().getTime());
                notificationItem.setType(origin);
                // Same "shop" tag as subscription rows, but nothing follows the separator.
                notificationItem.setData("shop|");
                new AppDatabase(this).insertNotification(notificationItem);

            } catch (Exception ex){
                ex.printStackTrace();
            }


            Notification.Builder builder = new Notification.Builder(this, channelId)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(title + "\r\n" + content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bitmap)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setTicker("Notification")
                    .setAutoCancel(true);

            // Set the pending intent to be triggered when the notification is opened
            builder.setContentIntent(pendingIntent);

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            NotificationManagerCompat.from(getApplicationContext()).notify(new Random().nextInt(), builder.build());


        }
    }

}
