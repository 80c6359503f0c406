/*
 * Decodes an image file, given as the first execute argument, into a Drawable on a background
 * thread. onPostExecute then posts it on the bus as a FaceImageEvent or a RearImageEvent, chosen
 * by the CameraType given at construction.
 */
package com.telriza.barcodecards.tasks;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.telriza.barcodecards.utils.BarcodeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoadTask extends AsyncTask<String, Void, Drawable> {

    private CameraType cameraType;

    public ImageLoadTask(CameraType cameraType) {
        super();
        this.cameraType = cameraType;
    }

    @Override
    protected Drawable doInBackground(String... params) {
        return decodeImage(params);
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        postImage(drawable);
    }

    /**
     * Returns null when the file cannot be opened or read; the stream is closed in finally either
     * way.
     */
    protected Drawable decodeImage(String... params) {
        Drawable drawable = null;
        try {
            File jpgFile = new File(params[0]);
            InputStream ins = new FileInputStream(jpgFile);
            try {
                drawable = Drawable.createFromStream(ins, null);
            } finally {
                ins.close();
            }
        } catch (IOException e) {
            Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
        }
        return drawable;
    }

    /**
     * A null drawable is still posted, so subscribers must handle it; a null cameraType reaches
     * the throw, on the main thread.
     */
    protected void postImage(Drawable drawable) {
        Log.i(BarcodeUtils.objectTag(this), "about to post " + cameraType);
        if (cameraType == CameraType.FACE) {
            BusProvider.getBus().post(new FaceImageEvent(drawable));
        } else if (cameraType == CameraType.REAR) {
            BusProvider.getBus().post(new RearImageEvent(drawable));
        } else {
            throw new UnsupportedOperationException(
                    "Unsupported type " + cameraType);
        }
    }
}
