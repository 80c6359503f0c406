/*
 * Runs Tesseract single-line text recognition on an image file in the background, then posts the
 * recognized text on the bus as a TextResultEvent.
 */
package com.telriza.barcodecards.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.telriza.barcodecards.utils.BarcodeUtils;

import java.io.File;

public class TextRecognitionTask extends AsyncTask<String, Void, String> {

    public TextRecognitionTask() {
        super();
    }

    @Override
    protected String doInBackground(String... params) {
        return recognize(params);
    }

    @Override
    protected void onPostExecute(String text) {
        postText(text);
    }

    /**
     * Expects three params: the image path, then the data path and the language passed to
     * TessBaseAPI.init. end() frees the engine after the text is read, and the image file is
     * deleted, so each file can be recognized only once.
     */
    protected String recognize(String... params) {
        Bitmap bitmap = BitmapFactory.decodeFile(params[0]);

        Log.i(BarcodeUtils.objectTag(this), "params[1] " + params[1] + " params[2] " + params[2]);
        TessBaseAPI baseApi = new TessBaseAPI();
        baseApi.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SINGLE_LINE);
        baseApi.init(params[1], params[2]);
        baseApi.setImage(bitmap);
        String recognizedText = baseApi.getUTF8Text();
        baseApi.end();
        File imageFile = new File(params[0]);
        imageFile.delete();
        return recognizedText;
    }

    protected void postText(String text) {
        BusProvider.getBus().post(new TextResultEvent(text));
    }
}
