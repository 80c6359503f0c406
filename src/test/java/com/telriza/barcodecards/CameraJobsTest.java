/*
 * Robolectric tests that drive the camera screens end to end and check what reached the card, its
 * buttons and the code screen. A shadow camera hands back a JPEG the test drew, and the screen's
 * result is delivered to MainActivity. shoot plays one camera screen, settle waits for the
 * background work its result starts, and addCard opens the new-card screen those steps begin from.
 */
package com.telriza.barcodecards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.db.DatabaseHelper;
import com.telriza.barcodecards.models.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;

/**
 * The custom shadow replaces Robolectric's default camera shadow for every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraJobsTest.PhotoCamera.class)
public class CameraJobsTest {

    /**
     * Shared between the test and the shadow; shoot sets it right before the capture click,
     * because the shadow reads it inside takePicture.
     */
    static byte[] photo;

    /** The camera device: takePicture hands over the photo the test made. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The picture is delivered at once, on the calling thread, and only to the JPEG
            // callback; the shutter and raw callbacks are never called.
            jpeg.onPictureTaken(photo, real);
        }
    }

    static byte[] jpeg(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the solid colours and the drawn digits as close to the drawing as JPEG
        // allows.
        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    static byte[] jpeg(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return jpeg(b);
    }

    /** Waits for the AsyncTasks started so far, then delivers their results on the main thread. */
    static void settle() throws Exception {
        // SERIAL_EXECUTOR runs one task after another, so this no-op finishes only after every
        // AsyncTask queued before it.
        FutureTask<Object> last = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get();
        ShadowLooper.idleMainLooper();
    }

    /** Plays the camera screen that the app just opened and hands its result back as Android would. */
    static void shoot(Activity main, Class<? extends BaseCameraActivity> screen, int request, byte[] picture) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, since the support FragmentActivity puts routing bits
        // above them when a fragment starts the activity.
        assertEquals(request, started.requestCode & 0xffff);
        // setup runs create, start and resume; the surface does not exist yet, so no camera is
        // open afterwards.
        BaseCameraActivity camera = Robolectric.buildActivity(screen, started.intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.camerapreview)).getFakeSurfaceHolder();
        // Calling surfaceCreated on every registered callback stands for the surface appearing and
        // makes the screen open its camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        photo = picture;
        camera.findViewById(R.id.takepicture).performClick();
        // A successful focus lets the capture path take the picture, which the shadow answers with
        // photo; the screen must then be finishing.
        shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
        assertTrue(camera.isFinishing());
        // The screen's result code and intent return to MainActivity as the result for the intent
        // that started it.
        shadowOf(main).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        settle();
    }

    static MainActivity addCard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ibStart opens the new-card screen; idling commits its fragment transaction.
        main.findViewById(R.id.ibStart).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void facePhotoAndRearPhotoReachTheCardAndItsButtons() throws Exception {
        MainActivity main = addCard();
        main.findViewById(R.id.ibFace).performClick();
        // Face and rear use request codes 101 and 102, with different shapes and colours so each
        // snapshot can be told apart.
        shoot(main, SnapshotActivity.class, 101, jpeg(640, 480, Color.RED));
        main.findViewById(R.id.ibRear).performClick();
        shoot(main, SnapshotActivity.class, 102, jpeg(480, 640, Color.BLUE));
        ((EditText) main.findViewById(R.id.etName)).setText("Shop");
        ImageView face = (ImageView) main.findViewById(R.id.ibFace);
        ImageView rear = (ImageView) main.findViewById(R.id.ibRear);
        main.findViewById(R.id.ibEnd).performClick();
        // ibEnd saves the card; the test database starts empty, so the saved card is the first
        // one.
        ShadowLooper.idleMainLooper();
        DatabaseHelper helper = OpenHelperManager.getHelper(main, DatabaseHelper.class);
        try {
            Card card = helper.getCardDao().queryForAll().get(0);
            assertSnap(main, card.getSnapFace(), face, Color.RED);
            assertSnap(main, card.getSnapRear(), rear, Color.BLUE);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /** The card's snapshot is a crop of the photo in snapcache, and its button shows it. */
    static void assertSnap(Activity main, String name, ImageView button, int color) {
        Bitmap snap = BitmapFactory.decodeFile(new File(main.getExternalFilesDir("snapcache"), name).getPath());
        // The mask drops alpha and the low four bits of each channel, so JPEG drift still passes:
        // red 0xFFFF0000 gives 0xF00000, and so does a decoded 0xFEFD0101.
        assertEquals(color & 0xf0f0f0, snap.getPixel(snap.getWidth() / 2, snap.getHeight() / 2) & 0xf0f0f0);
        assertEquals(snap.getWidth(), button.getDrawable().getIntrinsicWidth());
        assertEquals(snap.getHeight(), button.getDrawable().getIntrinsicHeight());
    }

    /** The card frame on a screen whose short side leaves room to spare: card-shaped and centred. */
    static void assertCardFrame(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        SnapshotActivity camera = Robolectric.buildActivity(SnapshotActivity.class).setup().get();
        View overlay = camera.findViewById(R.id.rectangleOverlay);
        RectF r = ((SnapshotActivity.RectangleOverlay) overlay).selectionRect;
        // Long side over short side, so the check holds in both orientations.
        float ratio = Math.max(r.width(), r.height()) / Math.min(r.width(), r.height());
        assertEquals(qualifiers, 1.5857725f, ratio, 0.02f);
        // left + right equals the width only when the left and right margins match, within 2
        // pixels; the next line checks the same vertically.
        assertEquals(qualifiers, overlay.getWidth(), r.left + r.right, 2f);
        assertEquals(qualifiers, overlay.getHeight(), r.top + r.bottom, 2f);
    }

    @Test
    public void snapshotFrameKeepsTheCardShapeOnNearlySquareScreens() {
        assertCardFrame("w320dp-h400dp-port");
        assertCardFrame("w400dp-h320dp-land");
    }

    /**
     * NATIVE graphics mode makes Bitmap drawing, text and JPEG encoding produce real pixels for
     * the OCR to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ocrTextReachesTheCodeEntryScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // OCR is switched on with English as its language, and the English data file is copied
        // from the host's tesseract install, which this test therefore needs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preferences_ocr", true)
                .putString("preferences_active_ocr_language", "English").commit();
        Files.copy(Paths.get("/usr/share/tesseract-ocr/5/tessdata/eng.traineddata"),
                new File(app.getExternalFilesDir("tessdata"), "eng.traineddata").toPath());
        MainActivity main = addCard();
        main.findViewById(R.id.btAddCode).performClick();
        ShadowLooper.idleMainLooper();
        ListView options = (ListView) main.findViewById(R.id.lv);
        // With OCR enabled the second option is OCR, and clicking it opens the OCR camera screen.
        assertEquals("OCR", options.getItemAtPosition(1));
        options.performItemClick(null, 1, 1);
        // A 16:9 landscape photo with the code running up its middle, across the portrait screen's overlay.
        Bitmap picture = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(80);
        paint.setTextAlign(Paint.Align.CENTER);
        // Rotating by -90 degrees about the centre makes the text run from bottom to top; the
        // baseline at 388, 28 pixels below the centre, keeps the 80-pixel digits roughly centred.
        canvas.rotate(-90, 640, 360);
        canvas.drawText("4006381333931", 640, 388, paint);
        shoot(main, OcrActivity.class, 104, jpeg(picture));
        // A second settle waits for any task that was queued only when the first tasks' results
        // were delivered.
        settle();
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertEquals("4006381333931", ((EditText) main.findViewById(R.id.code)).getText().toString());
        assertEquals("QR CODE", ((Spinner) main.findViewById(R.id.spinner)).getSelectedItem());
    }
}
