/*
 * Shared helpers for the app. The two public bitmap methods turn barcode text and a ZXing format
 * name into a black-and-white Bitmap, sized from the icon or image dimension resources. Both go
 * through encodeBarcode, which asks needsUtf8 whether to add a UTF-8 charset hint. The remaining
 * methods stand alone: log tags, blank checks, external file paths, vibration, the soft keyboard
 * and ad test devices.
 */
package com.telriza.barcodecards.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.AdRequest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.telriza.barcodecards.ad.release.R;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public final class BarcodeUtils {

    public static String toUpper(String s) {
        return s != null ? s.toUpperCase() : null;
    }

    /**
     * Returns null instead of throwing. valueOf throws IllegalArgumentException for an unknown
     * format name, and that or any encoder error is logged under the context's tag. Null contents
     * also give null.
     */
    public static Bitmap createIconBitmap(Context context, String contents, String format) {
        Bitmap bitmap = null;
        try {
            final BarcodeFormat barcodeFormat = BarcodeFormat.valueOf(format);
            bitmap = encodeBarcode(contents,
                                   barcodeFormat,
                                   context.getResources().getDimensionPixelSize(R.dimen.snapshot_icon_width),
                                   context.getResources().getDimensionPixelSize(R.dimen.snapshot_icon_height));
        } catch (Exception e) {
            Log.e(BarcodeUtils.objectTag(context), Log.getStackTraceString(e));
        }
        return bitmap;
    }

    /**
     * The returned matrix may not match the requested size, so the bitmap takes its width and
     * height from the matrix rather than from the arguments. Null contents return null without
     * calling the writer.
     */
    private static Bitmap encodeBarcode(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight) throws WriterException {
        Bitmap bitmap = null;
        if (contents != null) {
            // A null hint map leaves the writer's own charset in place; the map is built only when
            // needsUtf8 asks for UTF-8.
            Map<EncodeHintType, Object> hints = null;
            String encoding = needsUtf8(contents);
            if (encoding != null) {
                hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            }
            final MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix result = writer.encode(contents, format, desiredWidth, desiredHeight, hints);
            final int width = result.getWidth();
            final int height = result.getHeight();
            // Holds one ARGB int per module in row-major order, so module (x, y) lands at y *
            // width + x. For a width of 200, module (3, 2) goes to index 403.
            final int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                final int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array rows are packed with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return bitmap;
    }

    /**
     * Returns "UTF-8" if any char is above 255, else null so the writer keeps its default charset.
     * For example, "Café" (é is 233) gives null and "€" (8364) gives UTF-8.
     */
    private static String needsUtf8(CharSequence contents) {
        String s = null;
        int i = 0;
        while (i < contents.length()) {
            if (contents.charAt(i) > 255) {
                s = "UTF-8";
                break;
            } else {
                i++;
            }
        }
        return s;
    }

    /**
     * Adds five device ids, read from string resources, to the builder and returns the same
     * builder, so the caller can call build() on the result.
     */
    public static AdRequest.Builder addTestDevices(Context context, AdRequest.Builder b) {
        return b.addTestDevice(context.getString(R.string.dv1)).addTestDevice(context.getString(R.string.dv2)).addTestDevice(context.getString(R.string.dv3)).addTestDevice(context.getString(R.string.dv4))
                .addTestDevice(context.getString(R.string.dv5));
    }

    /**
     * Follows the same path as createIconBitmap but is sized from the snapshot image dimensions.
     * Returns null for a bad format name, null data or an encoder failure.
     */
    public static Bitmap createImageBitmap(Context context, String data, String format) {
        Bitmap bitmap = null;
        try {
            final BarcodeFormat barcodeFormat = BarcodeFormat.valueOf(format);
            bitmap = encodeBarcode(data,
                                   barcodeFormat,
                                   context.getResources().getDimensionPixelSize(R.dimen.snapshot_image_width),
                                   context.getResources().getDimensionPixelSize(R.dimen.snapshot_image_height));
        } catch (Exception e) {
            Log.e(BarcodeUtils.objectTag(context), Log.getStackTraceString(e));
        }
        return bitmap;
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(final String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The tag uses the runtime class's simple name, so an instance of a subclass is tagged with
     * the subclass name.
     */
    public static String objectTag(final Object object) {
        return "nqtx." + object.getClass().getSimpleName();
    }

    public static String classTag(final Class cls) {
        return "nqtx." + cls.getSimpleName();
    }

    /**
     * getExternalFilesDir returns null when external storage is unavailable, and getPath then
     * throws NullPointerException.
     */
    public static String getCacheFilePath(final Context context, final String filename) {
        final File f = context.getExternalFilesDir("snapcache");
        return f.getPath() + File.separator + filename;
    }

    public static void vibrate(final FragmentActivity a) {
        final Vibrator v = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(50);
    }

    /**
     * The first argument names a subdirectory under the app's external files dir. The Uri points
     * at fName inside it whether or not that file exists.
     */
    public static Uri getExternalFileUri(Context c, final String cacheFileName, final String fName) {
        File externalFilesDir = c.getExternalFilesDir(cacheFileName);
        return Uri.fromFile(new File(externalFilesDir, fName));
    }

    public static void hideKeyboard(Context c, View v) {
        // A null view is ignored. Otherwise the view's window token tells the input manager which
        // window's keyboard to close.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context c, View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Same test as isBlank, but accepts any CharSequence by first converting it to a String.
     */
    public static boolean isEmpty(CharSequence target) {
        return (target == null || target.toString().trim().length() == 0);
    }
}
