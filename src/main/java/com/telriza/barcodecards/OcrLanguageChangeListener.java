/*
 * Reacts to a new OCR language choice. The value is looked up among the language entries; for any
 * index above 0, the matching tessdata archive is downloaded unless it is already on disk, and the
 * summary then shows the choice. Index 0 and unknown values (-1) change nothing here, and
 * returning true lets the preference store the value.
 */
package com.telriza.barcodecards;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.preference.Preference;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.utils.BarcodeUtils;

import java.io.File;
import java.util.Arrays;

class OcrLanguageChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsActivity activity;

    OcrLanguageChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The value is matched against the display entries; ocrLangValues instead holds the
        // download URLs at the same indexes.
        final int selectedIndex = Arrays.asList(activity.getResources().getStringArray(R.array.ocrLangEntries)).indexOf(newValue);
        if(selectedIndex > 0) {
            // getOcrLanguagePrefix reads index - 1, so the prefixes list starts from entry 1:
            // entry 2 uses prefix 1.
            String prefix = SettingsActivity.getOcrLanguagePrefix(activity, selectedIndex);
            Uri fileUri = BarcodeUtils.getExternalFileUri(activity, "tessdata", prefix + ".traineddata.zip");
            // An archive already present is not fetched again.
            if (!new File(fileUri.getPath()).exists()) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Arrays.asList(activity.getResources().getStringArray(R.array.ocrLangValues)).get(selectedIndex)));
                request.setDescription(String.format(activity.getString(R.string.download_description), newValue));
                request.setTitle(String.format(activity.getString(R.string.download_title), newValue));
                // These request settings need API 11 and are skipped below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                }

                // Downloads to the same path checked above, so a later change finds the file.
                request.setDestinationUri(fileUri);

                // get download service and enqueue file
                DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            }
            preference.setSummary((String) newValue);
        }
        return true;
    }
}
