/*
 * Camera screen that captures a photo for text recognition. The frame is cropped to the centred
 * region the overlay covers, turned to match the display rotation and saved as a JPEG under a new
 * image Uri, which is returned to the caller as "resultok_uri". onImageCaptured is reached from
 * the picture callback, and the getters give the base class its folder name and the layout and
 * view ids it uses. The nested RectangleOverlay clears its whole area as a rounded transparent
 * cutout.
 */
package com.telriza.barcodecards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.utils.BarcodeUtils;

import java.io.IOException;
import java.io.OutputStream;

public class OcrActivity extends BaseCameraActivity {

    @Override
    protected String getStorageFolder() {
        // Cache folder name handed to the base class; it differs from the snapshot screen's
        // folder.
        return "ocrcache";
    }

    @Override
    protected void onImageCaptured(final byte data[], final Camera camera) {
        final Uri outputUri = newImageUri();
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);

        final Matrix matrix = new Matrix();

        Log.i(BarcodeUtils.objectTag(this), "rotation: " + getWindowManager().getDefaultDisplay().getRotation());
        // In natural portrait (ROTATION_0) the frame is turned 90 degrees and at ROTATION_180 by
        // -90; both landscape rotations leave the matrix as identity.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                matrix.postRotate(90);
                break;
            case Surface.ROTATION_90:
                matrix.postRotate(0);
                break;
            case Surface.ROTATION_180:
                matrix.postRotate(-90);
                break;
            case Surface.ROTATION_270:
                matrix.postRotate(0);
                break;
            default:
                break;
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap cropped;
        // Portrait screen: the frame's x axis runs along the screen height, so overlay height is
        // scaled into frame width and overlay width into frame height. With a 1600x1200 frame, an
        // 800x1280 screen and a 600x300 overlay, scaleW is 1.5 and scaleH 1.25, which gives a
        // centred 375x900 crop at (612, 150). createBitmap throws if the scaled size exceeds the
        // frame.
        if(metrics.heightPixels > metrics.widthPixels) {
            double scaleW = (double) source.getHeight() / metrics.widthPixels;
            double scaleH = (double) source.getWidth() / metrics.heightPixels;
            cropped = Bitmap.createBitmap(source,
                    (source.getWidth() - (int)(overlayView.getHeight() * scaleH)) / 2,
                    (source.getHeight() - (int)(overlayView.getWidth() * scaleW)) / 2,
                    (int)(overlayView.getHeight() * scaleH),
                    (int)(overlayView.getWidth() * scaleW));
        } else {
            // Landscape screen: frame and screen axes agree, so each overlay side is scaled by its
            // own ratio, and the crop is still centred.
            double scaleW = (double) source.getWidth() / metrics.widthPixels;
            double scaleH = (double) source.getHeight() / metrics.heightPixels;
            cropped = Bitmap.createBitmap(source,
                    (source.getWidth() - (int)(overlayView.getWidth() * scaleW)) / 2,
                    (source.getHeight() - (int)(overlayView.getHeight() * scaleH)) / 2,
                    (int)(overlayView.getWidth() * scaleW),
                    (int)(overlayView.getHeight() * scaleH));
        }

        // Applies the rotation chosen above, with filtering; an identity matrix keeps the crop as
        // captured.
        Bitmap rotated = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);

        try {
            OutputStream outputStream = getContentResolver().openOutputStream(outputUri);

            // Writes a quality 100 JPEG; the stream is closed even when compressing or flushing
            // throws.
            try {
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } catch (IOException ex) {
            Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(ex));
            // The result stays RESULT_CANCELED, so no missing image is handed on.
            finish();
            return;
        }
        Intent intent = new Intent();
        // Passes the full Uri, whereas SnapshotActivity passes only its last path segment.
        intent.putExtra("resultok_uri", outputUri);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Resource ids the base class uses for the preview layout, surface, overlay, and capture and
     * secondary buttons.
     */
    @Override
    protected int getPreviewLayoutId() {
        return R.layout.activity_snapshot;
    }

    @Override
    protected int getSurfaceViewId() {
        return R.id.camerapreview;
    }

    @Override
    protected int getOverlayLayoutId() {
        return R.layout.ocr_overlay;
    }

    @Override
    protected int getOverlayViewId() {
        return R.id.rectangleOverlay;
    }

    @Override
    protected int getCaptureButtonId() {
        return R.id.takepicture;
    }

    @Override
    protected int getSecondaryButtonId() {
        return R.id.overlay;
    }

    /**
     * Draws only with a CLEAR transfer mode, which sets every pixel under a rounded rectangle the
     * size of the view to transparent.
     */
    public static class RectangleOverlay extends View {
        private Paint clearPaint;
        private Path path;
        private RectF cutoutRect;
        /**
         * 5 dp in pixels, e.g. 10 px at density 2; field initializers run after the View
         * constructor, so getResources works here.
         */
        private float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());

        public RectangleOverlay(Context context, AttributeSet attrs) {
            super(context, attrs);
            clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            path = new Path();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            path.reset();
            // Relies on onSizeChanged having set cutoutRect before the first draw.
            path.addRoundRect(cutoutRect, cornerRadius, cornerRadius, Path.Direction.CW);
            path.close();

            canvas.drawPath(path, clearPaint);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            cutoutRect = new RectF();
            cutoutRect.set(0, 0, w, h);
        }
    }
}
