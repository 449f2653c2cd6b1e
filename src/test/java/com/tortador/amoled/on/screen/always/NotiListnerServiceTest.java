/*
 * Tests how NotiListnerService fills its static notification_list. Each posted notification adds
 * an entry with its package, the ticker text as name, the body text as title, and PNG image bytes.
 * A removal drops the entries of that package. Because the list is static, createService clears it
 * before each test so entries do not carry over.
 */
package com.tortador.amoled.on.screen.always;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.graphics.Bitmap;
import android.service.notification.StatusBarNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NotiListnerServiceTest {

    static final String APP = RuntimeEnvironment.getApplication().getPackageName();
    NotiListnerService service;

    @Before
    public void createService() {
        NotiListnerService.notification_list.clear();
        service = Robolectric.buildService(NotiListnerService.class).create().get();
    }

    private StatusBarNotification sbn(String pkg, int icon, Bitmap large, String text) {
        Notification n = new Notification();
        n.icon = icon;
        n.largeIcon = large;
        n.tickerText = "ticker";
        if (text != null) n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        // Uses id 1, no tag and the current user; text goes into extras only when given, and the
        // ticker is always "ticker".
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, android.os.Process.myUserHandle(), null, 0L);
    }

    /** Each entry as "name|title", and "png" if one has a PNG. */
    private Set<String> entries(String pkg) {
        Set<String> found = new HashSet<>();
        // Entries are collected in a set, so duplicates within a package collapse; the count test
        // reads the list size instead.
        for (GetSetNotification e : NotiListnerService.notification_list) {
            if (!pkg.equals(e.getPakage())) continue;
            found.add(e.getName() + "|" + e.getTitle());
            byte[] b = e.getImaBitmap();
            // Bytes 1 to 3 spelling "PNG" match the PNG file signature, and a length over 8 covers
            // the whole 8-byte signature.
            if (b != null && b.length > 8 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') found.add("png");
        }
        return found;
    }

    @Test
    public void postedNotificationsStayListedUntilTheirPackageIsRemoved() {
        service.onNotificationPosted(sbn(APP, R.drawable.ic_battery, null, "Full"));
        service.onNotificationPosted(sbn("android", android.R.drawable.ic_dialog_email,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "Mail"));
        // Even the app's notification with no large icon ends up with PNG bytes.
        assertTrue(entries(APP).contains("png"));
        assertTrue(entries("android").contains("png"));
        // Removal goes by package: a new notification from the same package removes the app's
        // entry and leaves the other package's entry.
        service.onNotificationRemoved(sbn(APP, R.drawable.ic_battery, null, "Full"));
        assertTrue(entries(APP).isEmpty());
        assertTrue(entries("android").contains("png"));
    }

    @Test
    public void bodyTextIsKeptAsTheTitleAndTickerAsTheName() {
        service.onNotificationPosted(sbn(APP, R.drawable.ic_battery, null, "Full"));
        assertEquals(Set.of("ticker|Full", "png"), entries(APP));
    }

    @Test
    public void notificationWithNeitherLargeIconNorTextIsTaken() {
        service.onNotificationPosted(sbn("android", android.R.drawable.ic_dialog_email, null, null));
        // Missing body text gives an empty title, yet an entry is still made.
        assertEquals(Set.of("ticker|", "png"), entries("android"));
    }

    @Test
    public void eachNotificationIsListedOnce() {
        service.onNotificationPosted(sbn(APP, R.drawable.ic_battery, null, "Full"));
        service.onNotificationPosted(sbn("android", android.R.drawable.ic_dialog_email, null, null));
        service.onNotificationPosted(sbn(APP, R.drawable.ic_battery,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), null));
        // Two posts from the same package with the same id still add two entries, so a later post
        // does not replace an earlier one.
        assertEquals(3, NotiListnerService.notification_list.size());
    }
}
