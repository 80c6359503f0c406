/*
 * Camera screen that photographs a card. The overlay covers the preview except for a rounded
 * card-shaped window. After capture, that window is mapped linearly from screen pixels into the
 * frame, cropped and saved as a JPEG under a new image Uri, and the Uri's last path segment is
 * returned as "resultok_uri". Unlike OcrActivity, no rotation is applied. onImageCaptured reads
 * selectionRect, which exists only once the overlay has been sized.
 */
package com.telriza.barcodecards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.telriza.barcodecards.ad.release.R;

import java.io.IOException;
import java.io.OutputStream;

public class SnapshotActivity extends BaseCameraActivity {

    @Override
    protected String getStorageFolder() {
        // Cache folder name handed to the base class; it differs from OcrActivity's.
        return "snapcache";
    }

    @Override
    protected void onImageCaptured(final byte data[], final Camera camera) {
        final Uri outputUri = newImageUri();
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);

        Bitmap cropped;
        // Landscape frame on a portrait screen: screen height runs along frame width, so the
        // window's top and bottom become x and its left and right become y. With a 2048x1536
        // frame, a 768x1024 screen and a window of left 50, top 100, right 700, bottom 600, both
        // scales are 0.5, which gives a 1000x1300 crop at (200, 100).
        if(source.getWidth() > source.getHeight() && getResources().getDisplayMetrics().heightPixels > getResources().getDisplayMetrics().widthPixels) {
            float scaleW = (float) getResources().getDisplayMetrics().heightPixels / (float) source.getWidth();
            float scaleH = (float) getResources().getDisplayMetrics().widthPixels / (float) source.getHeight();
            cropped = Bitmap.createBitmap(source,
                    (int) (((RectangleOverlay) overlayView).selectionRect.top / scaleW),
                    (int) (((RectangleOverlay) overlayView).selectionRect.left / scaleH),
                    (int) ((((RectangleOverlay) overlayView).selectionRect.bottom - ((RectangleOverlay) overlayView).selectionRect.top) / scaleW),
                    (int) ((((RectangleOverlay) overlayView).selectionRect.right - ((RectangleOverlay) overlayView).selectionRect.left) / scaleH));
        } else {
            // Otherwise the axes are taken to agree, and each side is divided by its own
            // screen-to-frame ratio.
            float scaleW = (float) getResources().getDisplayMetrics().widthPixels / (float) source.getWidth();
            float scaleH = (float) getResources().getDisplayMetrics().heightPixels / (float) source.getHeight();
            cropped = Bitmap.createBitmap(source,
                    (int) (((RectangleOverlay) overlayView).selectionRect.left / scaleW),
                    (int) (((RectangleOverlay) overlayView).selectionRect.top / scaleH),
                    (int) ((((RectangleOverlay) overlayView).selectionRect.right - ((RectangleOverlay) overlayView).selectionRect.left) / scaleW),
                    (int) ((((RectangleOverlay) overlayView).selectionRect.bottom - ((RectangleOverlay) overlayView).selectionRect.top) / scaleH));
        }

        try {
            OutputStream outputStream = getContentResolver().openOutputStream(outputUri);

            try {
                // Writes a quality 100 JPEG; the stream is closed even when writing fails.
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Finishing here leaves the result without RESULT_OK.
            finish();
            return;
        }
        Intent intent = new Intent();
        // Only the last path segment is returned, not the full Uri as in OcrActivity.
        intent.putExtra("resultok_uri", outputUri.getLastPathSegment());
        setResult(RESULT_OK, intent);
        finish();
    }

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
        return R.layout.card_preview_overlay;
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
        // Returns the overlay's own id, so one view serves as both overlay and secondary button.
        return R.id.rectangleOverlay;
    }

    /**
     * Fills the view with the camera_overlay colour everywhere except a rounded card-shaped
     * window; selectionRect is package-visible so the activity can crop to it.
     */
    public static class RectangleOverlay extends View {

        /**
         * Window in view pixels; null until onSizeChanged runs.
         */
        RectF selectionRect;
        /**
         * The margin in inches. At 320 dpi, insetX is 48 px.
         */
        private final float marginIn = 0.15f;
        /**
         * 3 mm in pixels, used for the window's corners.
         */
        private float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 3f, getResources().getDisplayMetrics());
        /**
         * xdpi and ydpi are used separately, so each margin is the same physical size even when
         * pixels are not square.
         */
        private float insetX = marginIn * (float)getResources().getDisplayMetrics().xdpi;
        private float insetY = marginIn *(float)getResources().getDisplayMetrics().ydpi;
        private Paint paint;
        private Path path;

        public RectangleOverlay(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint = new Paint();
            paint.setColor(getResources().getColor(R.color.camera_overlay));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(getResources().getDisplayMetrics().density);
            path = new Path();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // An outer rectangle over the whole view plus the rounded window, filled EVEN_ODD,
            // leaves the window's inside unpainted because it is covered twice.
            path.reset();
            path.moveTo(0, 0);
            path.lineTo(getMeasuredWidth(), 0);
            path.lineTo(getMeasuredWidth(), getMeasuredHeight());
            path.lineTo(0, getMeasuredHeight());
            path.lineTo(0, 0);
            path.close();
            path.addRoundRect(selectionRect, cornerRadius, cornerRadius, Path.Direction.CW);
            path.close();
            path.setFillType(Path.FillType.EVEN_ODD);

            canvas.drawPath(path, paint);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // view size in inches
            float widthIn = (float) w / (float) getResources().getDisplayMetrics().xdpi;
            float heightIn = (float) h / (float) getResources().getDisplayMetrics().ydpi;
            // Card aspect ratio, long side over short side.
            final float cardRatio = 1.5857725f;
            selectionRect = new RectF();

            // Portrait view: the card stands upright. If a card fitted to the width between
            // margins, plus one margin, would be taller than the view, it is fitted to the height
            // instead and centred horizontally; its top, h minus (heightIn - marginIn) inches,
            // equals insetY.
            if(w < h) {
                if(cardRatio * (widthIn - 2 * marginIn) + marginIn > heightIn) {
                    selectionRect.set(
                            (w - (heightIn - 2 * marginIn) / cardRatio * (float) getResources().getDisplayMetrics().xdpi) / 2,
                            h - (heightIn - marginIn) * (float) getResources().getDisplayMetrics().ydpi,
                            (w + (heightIn - 2 * marginIn) / cardRatio * (float) getResources().getDisplayMetrics().xdpi) / 2,
                            (heightIn - marginIn) * (float) getResources().getDisplayMetrics().ydpi);
                } else {
                    // Fitted to the width and placed at the top. For a 720x1280 view at 320 dpi,
                    // the card height is 1.5857725 x 1.95 = 3.09 in, plus 0.15 gives 3.24, under
                    // 4, so the window is (48, 48, 672, about 1037.5).
                    selectionRect.set(insetX, insetY,
                            (widthIn - marginIn) * (float) getResources().getDisplayMetrics().xdpi,
                            (marginIn + cardRatio * (widthIn - 2 * marginIn)) * (float) getResources().getDisplayMetrics().ydpi);
                }
            } else {
                // Landscape view: the card lies flat. If fitting its height between the margins
                // would make it too wide, it is fitted to the width and centred vertically.
                if(cardRatio * (heightIn - 2 * marginIn) + marginIn > widthIn) {
                    int xTrans = (int) ((w - (widthIn - 2 * marginIn) * (float) getResources().getDisplayMetrics().xdpi) / 2);
                    selectionRect.set(xTrans,
                            (h - (widthIn - 2 * marginIn) / cardRatio * (float) getResources().getDisplayMetrics().ydpi) / 2,
                            xTrans + (widthIn - 2 * marginIn) * (float) getResources().getDisplayMetrics().xdpi,
                            (h + (widthIn - 2 * marginIn) / cardRatio * (float) getResources().getDisplayMetrics().ydpi) / 2);
                } else {
                    // Fitted to the height and centred horizontally. For a 1280x720 view at 320
                    // dpi, xTrans is (1280 - 989.5) / 2, truncated to 145, which gives about (145,
                    // 48, 1134.5, 672).
                    int xTrans = (int) ((w - cardRatio * (heightIn - 2 * marginIn) * (float) getResources().getDisplayMetrics().xdpi)/2);
                    selectionRect.set(xTrans, insetY,
                            xTrans + cardRatio * (heightIn - 2 * marginIn) * (float) getResources().getDisplayMetrics().xdpi,
                            (heightIn - marginIn) * (float) getResources().getDisplayMetrics().ydpi);
                }
            }
        }
    }
}
