/*
 * Builds an export bundle on a background thread. The cards, and the categories if given, are
 * serialized to the JSON files c1 and c2 in the eicache folder. Each card's face and rear snapshot
 * files and those JSON files are then zipped into data.bcbundle. Progress, the finished path and
 * cancellation go out on the shared bus from AsyncTask callbacks, which run on the main thread. A
 * null result or a cancel posts a cancelled ProgressEvent instead of a path.
 */
package com.telriza.barcodecards.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.models.Card;
import com.telriza.barcodecards.models.Category;
import com.telriza.barcodecards.utils.BarcodeUtils;
import com.telriza.barcodecards.utils.FileZipUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class ExportTask extends AsyncTask<Context, ProgressEvent, String> {

    private List<Card> cards;
    private List<Category> categories;

    /**
     * With no categories, c2 is neither written nor added to the bundle.
     */
    public ExportTask(List<Card> cards) {
        this(cards, null);
    }

    public ExportTask(List<Card> cards, List<Category> categories) {
        this.cards = cards;
        this.categories = categories;
    }

    @Override
    protected String doInBackground(Context... contexts) {
        return exportArchive(contexts);
    }

    /**
     * Posts a ProgressEvent built with true, whose resId stays 0; subscribers read getCancelled to
     * tell it from step messages.
     */
    @Override
    protected void onCancelled() {
        ProgressEvent event = new ProgressEvent(true);
        BusProvider.getBus().post(event);
    }

    @Override
    protected void onPostExecute(String path) {
        postExport(path);
    }

    @Override
    protected void onProgressUpdate(ProgressEvent... event) {
        postProgress(event);
    }

    /**
     * Needs at least one Context, and only the first is used to resolve the eicache paths. Each
     * step reports through publishProgress with one event, which postProgress relays. Returns the
     * bundle path only when the archive file exists after the work, otherwise null.
     */
    protected String exportArchive(Context... contexts) {
        publishProgress(new ProgressEvent(R.string.export_progress_cleaning));

        String c1name = BarcodeUtils.getExternalFileUri(contexts[0], "eicache", "c1").getPath();
        String c2name = BarcodeUtils.getExternalFileUri(contexts[0], "eicache", "c2").getPath();
        String bundlename = BarcodeUtils.getExternalFileUri(contexts[0], "eicache", "data.bcbundle").getPath();

        // delete the files of a previous export if they exist
        File c1file = new File(c1name);
        if (c1file.exists()) {
            c1file.delete();
        }
        File c2file = new File(c2name);
        if (c2file.exists()) {
            c2file.delete();
        }
        File zipfile = new File(bundlename);
        if (zipfile.exists()) {
            zipfile.delete();
        }

        publishProgress(new ProgressEvent(R.string.export_progress_readDb));

        // A cancel during the cleanup skips all writing and returns null.
        if (!isCancelled()) {
            publishProgress(new ProgressEvent(R.string.export_progress_archivingDb));
            if (cards != null) {
                // create c1: JSON-serialize cards to a file
                try {
                    // Errors opening, writing or closing c1 are only logged, and the steps after
                    // it still run.
                    FileOutputStream fos = new FileOutputStream(c1name);
                    try {
                        LoganSquare.serialize(cards, fos, Card.class);
                    } catch (IOException e) {
                        Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
                    } finally {
                        fos.close();
                    }
                } catch (IOException e) {
                    Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
                }
            }
            if (categories != null) {
                // create c2: JSON-serialize categories to a file
                try {
                    FileOutputStream fos = new FileOutputStream(c2name);
                    try {
                        LoganSquare.serialize(categories, fos, Category.class);
                    } catch (IOException e) {
                        Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
                    } finally {
                        fos.close();
                    }
                } catch (IOException e) {
                    Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
                }
            }

            // package zip
            try {
                // Images go in first, in card order, then the c1 and c2 files written above, so
                // those files must exist before this step.
                ZipOutputStream outputStream =
                        new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(bundlename), 1048576));
                try {
                    // cards
                    for (Card card : cards) {
                        // Checked once per card, so a cancel stops before the next card's images,
                        // and the finally block below still closes the archive.
                        if (isCancelled()) {
                            // return silently
                            break;
                        }
                        publishProgress(new ProgressEvent(R.string.export_progress_archivingSnapshots, card.getName()));

                        // add images
                        if (card.hasSnapFace()) {
                            // Snapshot names are resolved to cache file paths; a card without a
                            // snapshot adds nothing.
                            Uri faceUri = Uri.parse(BarcodeUtils.getCacheFilePath(contexts[0], card.getSnapFace()));
                            FileZipUtils.addToZip(faceUri, outputStream);
                        }
                        if (card.hasSnapRear()) {
                            Uri rearUri = Uri.parse(BarcodeUtils.getCacheFilePath(contexts[0], card.getSnapRear()));
                            FileZipUtils.addToZip(rearUri, outputStream);
                        }
                    }
                    // After a cancel the JSON files are left out, so a cancelled bundle holds only
                    // images.
                    if (!isCancelled()) {
                        // db files

                        if (cards != null) {
                            FileZipUtils.addToZip(Uri.fromFile(new File(c1name)), outputStream);
                        }
                        if (categories != null) {
                            FileZipUtils.addToZip(Uri.fromFile(new File(c2name)), outputStream);
                        }
                    }
                } finally {
                    // Runs on success, cancel and failure alike, so the stream gets closed on each
                    // path through the block.
                    publishProgress(new ProgressEvent(R.string.export_progress_closingArchive));

                    outputStream.close();
                }
            } catch (Exception e) {
                Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
                // A partial bundle is no export; without it the path below is not returned.
                zipfile.delete();
            }
            // A file can also exist after a cancel. On cancel, AsyncTask calls onCancelled
            // instead of onPostExecute, so this path is not posted.
            if (new File(bundlename).exists()) {
                return bundlename;
           }
        }
        return null;
    }

    protected void postExport(String path) {
        if (path != null) {
            BusProvider.getBus().post(new ExportPathEvent(path));
        } else {
            // A failed export closes the progress dialog as a cancel does.
            BusProvider.getBus().post(new ProgressEvent(true));
        }
    }

    /**
     * Each publishProgress call here passes exactly one event, so only the first is posted.
     */
    protected void postProgress(ProgressEvent... event) {
        BusProvider.getBus().post(event[0]);
    }
}
