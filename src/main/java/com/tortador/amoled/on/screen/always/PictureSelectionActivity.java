/*
 * Lets the user pick a gallery image, zoom it, and save the framed result as the picture-clock
 * background, reusing the picture clock's layout with its apply, select and cancel buttons shown.
 * A pick runs through SelectImage, then checkStoragePermission, possibly
 * onRequestPermissionsResult, then the gallery and onActivityResult, which stores and shows the
 * file path. ApplyPicture snapshots the zoom view, writes it to a fixed file through saveImageFile
 * and getFilename, and stores that file's path instead, so later screens show exactly what was
 * framed.
 */
package com.tortador.amoled.on.screen.always;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jsibbold.zoomage.ZoomageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PictureSelectionActivity extends AppCompatActivity {

    ZoomageView ivCustom;
    TextView tvDate;
    LinearLayout btnApply;
    LinearLayout btnSelectImg;
    NumberClockView digitalWatch;
    LinearLayout btnCancel;
    /**
     * Request code that ties the gallery result back in onActivityResult; results with any other
     * code are ignored there.
     */
    final int RESULT_LOAD_IMAGE = 113;
    CustomizeSharedPreference sharedPreference_obj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_images);

        ivCustom = findViewById(R.id.iv_custom);
        tvDate = findViewById(R.id.tv_date);
        btnApply = findViewById(R.id.btn_apply_Picture);
        btnSelectImg = findViewById(R.id.btn_sel_img);
        digitalWatch = findViewById(R.id.digitalClock_show2);
        btnCancel = findViewById(R.id.btn_cancel_Picture);

        btnApply.setVisibility(View.VISIBLE);
        btnSelectImg.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);

        sharedPreference_obj = new CustomizeSharedPreference(this);

        digitalWatch.setTypeface(Typeface.createFromAsset(getAssets(),"montse_regular.ttf"));

        set_date();

        if (!sharedPreference_obj.getImage_Path().equals("no")){
            ivCustom.setImageBitmap(BitmapFactory.decodeFile(sharedPreference_obj.getImage_Path()));
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500);

    }

    /**
     * Opens the gallery only when permission is already held. Otherwise the request started in
     * checkStoragePermission finishes in onRequestPermissionsResult.
     */
    public void SelectImage(View view) {
        if (checkStoragePermission()) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 2 matches checkStoragePermission. An empty array means the request was
        // interrupted.
        if (requestCode != 2) {
            Toast.makeText(this, "Permission is needed after", Toast.LENGTH_SHORT).show();
        }else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
        } else {
            Toast.makeText(this, "Permission is needed before", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or a missing intent leaves the current image unchanged.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && intent != null) {
            // DATA is the MediaStore file path column. The path is stored so the next launch
            // can decode the same file.
            String[] projection = {MediaStore.Images.Media.DATA};
            // Only the first row is read, and the cursor is closed before the path is used.
            Cursor cursor = getContentResolver().query(intent.getData(), projection, null, null, null);
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
            sharedPreference_obj.setImage_Path(path);
            ivCustom.setImageBitmap(BitmapFactory.decodeFile(path));
            Log.i("iamin", "path = " + path);
        }
    }

    /**
     * Before API 23 permissions are granted at install, so this returns true. From API 23 on it
     * asks for write access with request code 2 and returns false, and the caller waits for the
     * result.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the target path even when writing fails, since the exception is only printed. That
     * path was already stored by getFilename before the write.
     */
    public String saveImageFile(Bitmap bitmap) {
        String filename = getFilename();
        try {
            FileOutputStream out = new FileOutputStream(filename);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * Create and return filename
     */
    private String getFilename() {
        // Every apply writes to the same file in the same folder, replacing the previous snapshot.
        // As side effects this stores that path as the image path and shows the Apply toast.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "TestFolder");
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = (file.getAbsolutePath() + "/" + "temp" + ".jpg");
        sharedPreference_obj.setImage_Path(path);
        Toast.makeText(this, "Apply", Toast.LENGTH_SHORT).show();
        return path;
    }

    public void set_date() {
        // Shows the short weekday, a comma, then the day and full month, in the date font.
        SimpleDateFormat fdate = new SimpleDateFormat("dd MMMM");
        String strDate = fdate.format(Calendar.getInstance().getTime());
        SimpleDateFormat fday = new SimpleDateFormat("EE");
        String strday = fday.format(new Date());
        tvDate.setText(strday + "," + strDate);
        tvDate.setTypeface(Typeface.createFromAsset(getAssets(), "date_font.otf"));

        TextView tvBat = findViewById(R.id.txt_battery);
        // The battery text comes from the last stored level, not a live broadcast, since this
        // screen registers no receiver.
        tvBat.setText(sharedPreference_obj.getBatteryLevel()+ "%");
    }

    public void ApplyPicture(View view){
        // Picture clock and side clock are stored as exclusive modes; SideClockActivity sets the
        // same pair the other way round.
        sharedPreference_obj.setPictureClock(true);
        sharedPreference_obj.setSideClock(false);
        ivCustom.setDrawingCacheEnabled(true);
        ivCustom.buildDrawingCache(true);
        // The snapshot is taken from the drawing cache while it is enabled, so it holds the image
        // as currently zoomed and panned, scaled to the view's own width and height.
        Bitmap bitmap = Bitmap.createScaledBitmap(ivCustom.getDrawingCache(true), ivCustom.getWidth(), ivCustom.getHeight(), true);
        ivCustom.setDrawingCacheEnabled(false);
        saveImageFile(bitmap);
        finish();
    }

    public void CancelPicture(View view){
        finish();
    }

}
