/*
 * Tests PictureSelectionActivity. Selecting first requests storage write permission. A granted
 * pick is resolved to a file path, which is stored and shown. Apply saves a copy and switches to
 * the picture clock, and Cancel keeps the stored path. tap comes from NumberClockActivityTest, and
 * a BaseCursor subclass answers the media query.
 */
package com.tortador.amoled.on.screen.always;

import static com.tortador.amoled.on.screen.always.NumberClockActivityTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectionActivityTest {

    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE", CAT = "/sdcard/cat.jpg";
    Application app = RuntimeEnvironment.getApplication();
    CustomizeSharedPreference pref = new CustomizeSharedPreference(app);
    PictureSelectionActivity a;

    void open() {
        a = Robolectric.buildActivity(PictureSelectionActivity.class).setup().get();
    }

    IntentForResult select() {
        tap(a, R.id.btn_sel_img);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    String shown() {
        // The shown picture is identified by the path its bitmap was decoded from, so ivCustom
        // must hold a BitmapDrawable.
        return shadowOf(((BitmapDrawable) a.ivCustom.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    @Test
    public void selectAsksForStorageThenPicksAndApplySavesTheShownPicture() {
        pref.setSideClock(true);
        open();
        // Without the permission, the tap starts the permission request with request code 2, the
        // same code onRequestPermissionsResult receives later.
        assertEquals(2, select().requestCode);
        assertArrayEquals(new String[]{WRITE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(WRITE);
        IntentForResult pick = select();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        Uri photo = Uri.parse("content://gallery/7");
        // Answers only the "_data" column, with CAT, so the activity reads the file path from that
        // column.
        shadowOf(app.getContentResolver()).setCursor(photo, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String c) { return c.equals("_data") ? 0 : -1; }
            public String getString(int i) { return CAT; }
            public void close() { }
        });
        // A RESULT_OK pick stores its path and shows the picture at once, before Apply.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(CAT, pref.getImage_Path());
        assertEquals(CAT, shown());

        tap(a, R.id.btn_apply_Picture);
        // Apply writes a non-empty copy to TestFolder/temp.jpg, stores that path, turns the
        // picture clock on and the side clock off, and finishes.
        assertTrue(pref.getImage_Path().endsWith("/TestFolder/temp.jpg"));
        assertTrue(new File(pref.getImage_Path()).length() > 0);
        assertTrue(pref.getPictureClock());
        assertFalse(pref.getSideClock());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theAnswerToTheRequestStartsThePickerOnlyWhenGranted() {
        open();
        select();
        // -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED: a denial shows a toast and starts
        // no picker, and a grant starts the picker with request code 113.
        a.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{-1});
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals("Permission is needed before", ShadowToast.getTextOfLatestToast());
        a.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{0});
        assertEquals(113, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void opensOnTheStoredPictureAndACancelledPickOrCancelKeepsIt() {
        pref.setImage_Path(CAT);
        shadowOf(app).grantPermissions(WRITE);
        open();
        assertEquals(CAT, shown());
        // A cancelled pick followed by Cancel leaves the stored path unchanged and the picture
        // clock off.
        shadowOf(a).receiveResult(select().intent, Activity.RESULT_CANCELED, null);
        tap(a, R.id.btn_cancel_Picture);
        assertEquals(CAT, pref.getImage_Path());
        assertFalse(pref.getPictureClock());
        assertTrue(a.isFinishing());
    }
}
