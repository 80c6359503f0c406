/*
 * Runs OCR by writing the set bitmap to a temporary PNG and running the tesseract command on it
 * with the data path, language and page segmentation mode stored earlier, so init and setImage
 * must precede getUTF8Text.
 */
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the tesseract Android binding, whose native library loads only on Android. It
 * hands the image on to the tesseract command (Debian's tesseract-ocr), reading
 * {@code <datapath>/tessdata/<language>.traineddata}.
 */
public class TessBaseAPI {

    public static final class PageSegMode {
        public static final int PSM_SINGLE_LINE = 7;
    }

    private int pageSegMode = 3;
    private String dataPath;
    private String language;
    private Bitmap image;

    public void setPageSegMode(int mode) {
        pageSegMode = mode;
    }

    public boolean init(String datapath, String language) {
        this.dataPath = datapath;
        this.language = language;
        return new File(new File(datapath, "tessdata"), language + ".traineddata").exists();
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /**
     * Returns the recognized text, or null when the tesseract run fails.
     */
    public String getUTF8Text() {
        File png = null;
        try {
            png = File.createTempFile("ocr", ".png");
            OutputStream out = new FileOutputStream(png);
            try {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout",
                    "--tessdata-dir", new File(dataPath, "tessdata").getPath(),
                    "-l", language, "--psm", String.valueOf(pageSegMode))
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] text = process.getInputStream().readAllBytes();
            return process.waitFor() == 0 ? new String(text, StandardCharsets.UTF_8).trim() : null;
        } catch (IOException | InterruptedException e) {
            return null;
        } finally {
            if (png != null) {
                png.delete();
            }
        }
    }

    public void end() {
        image = null;
    }
}
