/*
 * Handles the system's download-complete broadcast by looking up that download by the id carried
 * in the intent. If the download succeeded and its local file ends in .traineddata.zip, it starts
 * DownloadProcessingService with that file's URI under key_uri. Any other download or status is
 * ignored.
 */
package com.telriza.barcodecards.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.telriza.barcodecards.services.DownloadProcessingService;

public class DownloadCompleteReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action))
        {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The query is filtered to a single id, so only the first row is checked; an empty
            // cursor goes straight to being closed.
            Cursor c = manager.query(query);
            if (c.moveToFirst())
            {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL && c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).endsWith(".traineddata.zip")) {
                    Intent intentService = new Intent(context, DownloadProcessingService.class);
                    // Passed as a string; the service parses it back into a Uri.
                    intentService.putExtra("key_uri", c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                    context.startService(intentService);
                }
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
    }

}
