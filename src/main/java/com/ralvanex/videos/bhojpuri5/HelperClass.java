/*
 * Holds process-wide shared state and helpers: the catalog list of other applications, a single
 * loader dialog reference and a bitmap rounding routine.
 */
package com.ralvanex.videos.bhojpuri5;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.ProgressBar;

import java.util.ArrayList;

public class HelperClass {
    public static final String MAIN_LIST = "http://apps-catalog.example/android_app/videos/list.php";

    public static ArrayList<MoreApplications> allAppsModels = new ArrayList<>();
    public static Dialog loader_popup;

    /**
     * Replaces loader_popup on every call without dismissing an earlier dialog; the user cannot
     * cancel it, so other code must dismiss it through this field.
     */
    public static void OpenLoaderDialog(Context context) {
        loader_popup = new Dialog(context);
        loader_popup.setTitle("Loading...");
        loader_popup.setContentView(new ProgressBar(context));
        loader_popup.setCancelable(false);
        loader_popup.show();
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The corner radius is a fifth of the shorter side, so a 100x60 bitmap gets 60 / 5 = 12 px
        // corners.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 5f;
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the corners
        // come out fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
