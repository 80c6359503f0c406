/*
 * Base for a camera screen whose subclasses supply the layout and view ids, the storage folder and
 * the handling of the captured JPEG bytes, while onCreate wires those views together. At most one
 * Camera is held at a time, in the camera field. openCamera and releaseCamera each check that
 * field for null, so the surface callbacks and the resume and pause callbacks may overlap without
 * opening or releasing twice. surfaceHolder is set only between surfaceCreated and
 * surfaceDestroyed, which is how onResume knows whether a preview target exists yet.
 */
package com.telriza.barcodecards;

import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.telriza.barcodecards.utils.BarcodeUtils;

import java.io.IOException;
import java.util.UUID;

/**
 * Camera screen: a preview with an overlay laid over it, a capture button that focuses and then
 * takes one picture, and a secondary button that only refocuses. The camera is held from the time
 * the preview surface is ready, or the screen resumes on it, until the screen is paused.
 */
public abstract class BaseCameraActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Null whenever no camera is held; tests read it directly to drive the focus callback.
     */
    Camera camera;
    boolean autoFocusEnabled;
    final Camera.AutoFocusCallback autoFocusCallback = new ActivityAutoFocusCallback(this);
    final Camera.PictureCallback pictureCallback = new ActivityPictureCallback(this);
    protected View overlayView;
    private SurfaceHolder surfaceHolder;

    protected abstract String getStorageFolder();

    protected abstract void onImageCaptured(byte[] data, Camera camera);

    protected abstract int getPreviewLayoutId();

    protected abstract int getSurfaceViewId();

    protected abstract int getOverlayLayoutId();

    protected abstract int getOverlayViewId();

    protected abstract int getCaptureButtonId();

    protected abstract int getSecondaryButtonId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getPreviewLayoutId());
        SurfaceView preview = (SurfaceView) findViewById(getSurfaceViewId());
        // The overlay is inflated into the preview's own parent, after the preview, so it is drawn
        // above the preview.
        getLayoutInflater().inflate(getOverlayLayoutId(), (ViewGroup) preview.getParent());
        overlayView = findViewById(getOverlayViewId());
        View captureButton = findViewById(getCaptureButtonId());
        // The capture button was laid out before the overlay was added, so it is raised again or
        // the overlay would cover it.
        captureButton.bringToFront();
        captureButton.setOnClickListener(new AutoFocusClickListener(this));
        findViewById(getSecondaryButtonId()).setOnClickListener(new SafeAutoFocusClickListener(this));
        preview.getHolder().addCallback(this);
    }

    /**
     * A new, unique .jpg file in the external files folder of getStorageFolder().
     */
    protected Uri newImageUri() {
        return BarcodeUtils.getExternalFileUri(this, getStorageFolder(), UUID.randomUUID() + ".jpg");
    }

    private void openCamera() {
        if (camera == null) {
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
            }
            camera.startPreview();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the surface usually does not exist yet, and surfaceCreated opens the
        // camera later; on later resumes the surface is still there, so the camera is reopened
        // here.
        if (surfaceHolder != null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Released on every pause, before super, so the device is free while the screen is not in
        // front.
        releaseCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first so a resume that follows cannot open a camera onto a destroyed surface.
        surfaceHolder = null;
        releaseCamera();
    }
}
