/*
 * Turns one status-bar notification into a GetSetNotification and inserts it at the front of the
 * caller's list, so the newest entry comes first. The ticker text becomes the name and the body
 * text the title. The image is PNG bytes of the large icon when present, else of the small icon
 * loaded from the posting app. Each path that returns normally adds exactly one entry.
 */
package com.tortador.amoled.on.screen.always;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ReceiveNotificationLogic {

    /**
     * Holds the list passed to the last receiveNotification call. addModel writes into that same
     * list object, so new entries show up in the caller's list.
     */
    public ArrayList<GetSetNotification> models;

    public void receiveNotification(Context context, StatusBarNotification statusBarNotification, ArrayList<GetSetNotification> mlist) {
        // Stays empty if turning the small icon into bytes fails, so the entry is still added with
        // an empty image.
        byte[] iconBytes = new byte[0];
        Log.i("iaminn", "notiiiiiii  Receiver = receiveNotification");
        models = mlist;
        String pkg = statusBarNotification.getPackageName();
        Log.i("iaminn", "notiiiiiii  Receiver = statusBarNotification = " + pkg);

        String title;
        if (statusBarNotification.getNotification().tickerText != null) {
            title = statusBarNotification.getNotification().tickerText.toString();
            Log.i("iaminn", "notiiiiiii  Name = " + title);
        }else {
            title = "";
        }
        byte[] largeIconBytes = null;
        Context packageContext = null;
        try {
            // Small icon resource IDs belong to the posting app, so its package context is needed
            // to resolve them.
            packageContext = context.createPackageContext(statusBarNotification.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Drawable icon = packageContext.getResources().getDrawable(statusBarNotification.getNotification().icon);
        String text;
        String fallbackText;
        if (statusBarNotification.getNotification().largeIcon != null) {
            Bitmap bitmap_large = statusBarNotification.getNotification().largeIcon;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap_large.compress(Bitmap.CompressFormat.PNG, 100, stream);
            largeIconBytes = stream.toByteArray();
            Log.i("iaminn", "New Notification largeIconBytes = " + largeIconBytes);
            fallbackText = "";
            text = null;
        }else {
            try {
                Bitmap bitmap;
                if (icon instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) icon).getBitmap();
                } else {
                    // Drawables without a bitmap, such as vector icons, are drawn onto a new
                    // bitmap at their intrinsic size. An intrinsic size of -1 makes createBitmap
                    // throw, which the catch below absorbs.
                    bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    icon.draw(canvas);
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG ignores the quality argument, so the small icon is stored losslessly like
                // the large one.
                bitmap.compress(Bitmap.CompressFormat.PNG, 5, stream);
                iconBytes = stream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (statusBarNotification.getNotification().extras.get(Notification.EXTRA_TEXT) != null) {
                text = statusBarNotification.getNotification().extras.get(Notification.EXTRA_TEXT).toString();
                try {
                    Log.i("iaminn", "New Notification text = " + text);
                    fallbackText = "";
                } catch (Exception e) {
                    fallbackText = text;
                }
            }else {
                text = "";
                fallbackText = text;
            }
            addModel(context, title, text, iconBytes, pkg);
            return;
        }
        // With a large icon, a notification without text is added with the fallback text
        try {
            statusBarNotification.getNotification().extras.get(Notification.EXTRA_TEXT).toString();
        } catch (Exception e) {
            Log.i("iaminn", "New Notification ERROR = " + e);
            text = fallbackText;
            addModel(context, title, text, largeIconBytes, pkg);
            return;
        }
        // Otherwise a notification with a large icon is added here, once.
        addModel(context, title, text, largeIconBytes, pkg);
    }

    /**
     * Fields are filled by position: name receives the ticker text and title the body text.
     * Insertion at index 0 pushes older entries down.
     */
    public void addModel(Context context, String name, String title, byte[] image, String pkg) {
        GetSetNotification model = new GetSetNotification();
        model.setPakage(pkg);
        model.setName(name);
        model.setTitle(title);
        model.setImaBitmap(image);
        Log.i("iaminn", "Name after trim  = " + name);
        models.add(0, model);
    }
}
