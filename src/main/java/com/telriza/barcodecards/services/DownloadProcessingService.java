/*
 * Unzips the downloaded archive whose URI string arrives under key_uri, handling intents one at a
 * time on IntentService's worker thread.
 */
package com.telriza.barcodecards.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.telriza.barcodecards.utils.FileZipUtils;

public class DownloadProcessingService extends IntentService
{
    public DownloadProcessingService()
    {
        super(DownloadProcessingService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        FileZipUtils.unzip(Uri.parse(intent.getStringExtra("key_uri")));
    }
}
