/*
 * Imports a bundle zip, read from a content Uri, into the database and the snapshot folder on a
 * background thread. Entries are handled as they stream past. A .jpg entry is copied into
 * snapcache unless the file exists or its name has a '..' segment. c1 is parsed as cards and
 * merged with the existing cards, and c2 is parsed as categories and added when the name is new.
 * One in-memory category list is shared by both steps, so a name created by one step is not
 * created again by the other. Counts go back as an ImportResult posted on the bus, with progress
 * events along the way. The helper taken in the constructor must be released once, which
 * postImport and onCancelled do through releaseHelper.
 */
package com.telriza.barcodecards.tasks;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.bluelinelabs.logansquare.LoganSquare;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.db.DatabaseHelper;
import com.telriza.barcodecards.models.Card;
import com.telriza.barcodecards.models.Category;
import com.telriza.barcodecards.utils.BarcodeUtils;
import com.telriza.barcodecards.utils.FileZipUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ImportTask extends AsyncTask<Uri, ProgressEvent, ImportResult> {

    /**
     * Application context, used for the content resolver and the snapcache paths; it outlives any
     * Activity that starts the task.
     */
    private Context context;

    /**
     * Null after releaseHelper, so it is used only inside importArchive, which finishes before
     * either release point runs.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Uses the application context so the task holds no Activity. The helper taken here is
     * released once, in postImport or, for a cancelled import, in onCancelled.
     */
    public ImportTask(Application app) {
        this.context = app.getApplicationContext();
        // OpenHelperManager counts each getHelper call, and releaseHelper gives back this one.
        databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    @Override
    protected ImportResult doInBackground(Uri... uri) {
        return importArchive(uri);
    }

    /**
     * AsyncTask calls this after doInBackground returns, instead of onPostExecute, so the helper
     * must be released here too and the ImportResult is not posted.
     */
    @Override
    protected void onCancelled() {
        releaseHelper();
        final ProgressEvent event = new ProgressEvent(true);
        BusProvider.getBus().post(event);
    }

    @Override
    protected void onPostExecute(ImportResult importResult) {
        postImport(importResult);
    }

    @Override
    protected void onProgressUpdate(ProgressEvent... event) {
        postProgress(event);
    }

    protected ImportResult importArchive(Uri[] uri) {
        // totalSnaps only numbers the image progress messages; the other three counters go into
        // the ImportResult.
        int totalSnaps = 0;
        int newCats = 0;
        int newCards = 0;
        int updated = 0;
        publishProgress(new ProgressEvent(R.string.import_progress_started));
        // Stays empty when the existing categories cannot be read.
        List<Category> categories = new ArrayList<Category>();
        // An IOException from opening, reading or parsing the archive ends the whole import in the
        // catch at the bottom. SQL errors are handled per item and never abort it.
        try {
            // read the categories of the existing installation
            try {
                // The list is read once and then extended in memory as categories are created; it
                // is not read again.
                categories = databaseHelper.getCategoryDao().queryForAll();
            } catch (SQLException e) {
                Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
                // The import continues with an empty list, so every named category met later is
                // created.
                publishProgress(new ProgressEvent(R.string.import_progress_failedToReadCategories));
            }
            // read the file to import
            InputStream fis = context.getContentResolver().openInputStream(uri[0]);
            try {
                // bis reads the same entry data as zis. Image copying drains bis to the entry's
                // end, so bis holds no buffered bytes when zis moves on or is parsed directly
                // below.
                final ZipInputStream zis = new ZipInputStream(fis);
                BufferedInputStream bis = new BufferedInputStream(zis, 1048576);
                ZipEntry entry;
                try {
                    publishProgress(new ProgressEvent(R.string.import_progress_unpackSnapshotData));
                    // getNextEntry skips whatever is left of the current entry, which is how
                    // existing images and unknown entries are passed over without reading them.
                    while ((entry = zis.getNextEntry()) != null) {
                        // Other entry names, such as a .jpg with a '..' segment, fall through
                        // every branch and are ignored.
                        if (entry.getName().endsWith(".jpg") && staysInFolder(entry.getName())) {
                            // it's an image
                            // check if it exists
                            String fullPath =
                                    BarcodeUtils.getExternalFileUri(context, "snapcache", entry.getName()).getPath();

                            File dstFile = new File(fullPath);
                            // Existing files are never overwritten, so importing the same bundle
                            // again only adds missing snapshots.
                            if (dstFile.exists()) {
                                publishProgress(new ProgressEvent(R.string.import_progress_fileExists));
                            } else {
                                totalSnaps++;
                                publishProgress(new ProgressEvent(R.string.import_progress_unpackSnapshotFile,
                                        String.valueOf(totalSnaps)));
                                // Output goes through a 1 MiB buffer, matching the read buffer
                                // below and the buffer on the zip side.
                                FileOutputStream fos = new FileOutputStream(fullPath);
                                BufferedOutputStream bos = new BufferedOutputStream(fos, 1048576);
                                try {
                                    int len;
                                    byte buffer[] = new byte[1048576];
                                    // ZipInputStream reports -1 at the end of the current entry,
                                    // so this loop copies one entry, not the rest of the archive.
                                    while ((len = bis.read(buffer, 0, 1048576)) >= 0) {
                                        bos.write(buffer, 0, len);
                                    }
                                    zis.closeEntry();
                                } finally {
                                    bos.flush();
                                    bos.close();
                                }
                            }
                        } else if (entry.getName().equals("c1")) {
                            // it's cards archive
                            publishProgress(new ProgressEvent(R.string.import_progress_unpackCardsData));
                            // Parses the whole entry as a JSON list of Card.
                            List<Card> cards = LoganSquare.parseList(zis, Card.class);
                            List<Card> existingCards;
                            try {
                                existingCards = databaseHelper.getCardDao().queryForAll();
                            } catch (SQLException e) {
                                Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
                                // With this empty list, every named imported card is created as
                                // new.
                                existingCards = new ArrayList<Card>();
                            }
                            // re-import cards into the old database
                            for (final Card card : cards) {
                                boolean notfound = true;
                                if (BarcodeUtils.isEmpty(card.getName())) {
                                    // skip cards without a name
                                    continue;
                                }
                                // An existing card matches when its name equals the imported one
                                // and its code and code type are each both absent or equal.
                                // Example: existing Gym/123/no type against imported Gym/123/QR
                                // does not match, so a second Gym card is created.
                                for (final Card existingCard : existingCards) {
                                    if (!existingCard.hasName() || !existingCard.getName().equals(card.getName())) {
                                        continue;
                                    }
                                    // field 2 and field 3 must match too
                                    boolean match = true;
                                    if (existingCard.hasCode()) {
                                        // field 2
                                        if (!existingCard.getCode().equals(card.getCode())) {
                                            match = false;
                                        }
                                    } else if (card.hasCode()) {
                                        match = false;
                                    }
                                    if (existingCard.hasCodeType()) {
                                        // field 3
                                        if (!existingCard.getCodeType().equals(card.getCodeType())) {
                                            match = false;
                                        }
                                    } else if (card.hasCodeType()) {
                                        match = false;
                                    }
                                    if (match) {
                                        // found card with same name, field 2 and field 3
                                        notfound = false;
                                        // now add extra fields to the existing card
                                        boolean needUpdate = false;
                                        // Merging only fills fields the existing card lacks;
                                        // nothing already set is overwritten.
                                        if (!existingCard.hasSnapFace() && card.hasSnapFace()) {
                                            existingCard.setSnapFace(card.getSnapFace());
                                            needUpdate = true;
                                        }
                                        if (!existingCard.hasSnapRear() && card.hasSnapRear()) {
                                            existingCard.setSnapRear(card.getSnapRear());
                                            needUpdate = true;
                                        }
                                        if (!existingCard.hasNotes() && card.hasNotes()) {
                                            existingCard.setNotes(card.getNotes());
                                            needUpdate = true;
                                        }
                                        if (needUpdate) {

                                            try {
                                                databaseHelper.getCardDao().update(existingCard);
                                                updated++;
                                                publishProgress(new ProgressEvent(R.string.import_progress_updateCard,
                                                        existingCard.getName()));
                                            } catch (SQLException e) {
                                                Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
                                                publishProgress(new ProgressEvent(R.string.import_progress_failedToUpdateCard,
                                                        existingCard.getName()));
                                            }

                                        } else {
                                            // leave existing card as is
                                            publishProgress(new ProgressEvent(R.string.import_progress_skipExistingCard,
                                                    existingCard.getName()));
                                        }
                                        // Only the first matching existing card is considered.
                                        break;
                                    }
                                }
                                // Unmatched cards are inserted. A category with a non-empty name
                                // is first swapped for a same-named one from the shared list, or
                                // created.
                                if (notfound) {
                                    // create the card, find matching category by name
                                    if (card.getCategory() != null && !"".equals(card.getCategory().getName())) {
                                        Category existingCategory = null;
                                        // The name lookup is exact and case-sensitive.
                                        for (Category category : categories) {
                                            if (category.hasName()) {
                                                if (category.getName().equals(card.getCategory().getName())) {
                                                    existingCategory = category;
                                                    break;
                                                }
                                            }
                                        }
                                        if (existingCategory == null) {
                                            // create the new category
                                            try {
                                                // After creation the category is appended to the
                                                // list, so later cards and the c2 step reuse it.
                                                // Example: two imported cards in a new category Food
                                                // cause one create and raise newCats by 1.
                                                databaseHelper.getCategoryDao().create(card.getCategory());
                                                // add the category to the categories collection
                                                categories.add(card.getCategory());
                                                newCats++;
                                                publishProgress(new ProgressEvent(R.string.import_progress_createdNewCategory,
                                                        card.getCategory().getName()));
                                            } catch (SQLException e) {
                                                Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
                                                publishProgress(new ProgressEvent(R.string.import_progress_failedToCreateCategory,
                                                        card.getCategory().getName()));
                                                // the card is saved without the category, which was not created
                                                card.setCategory(null);
                                            }
                                        } else {
                                            // change the category of the card
                                            card.setCategory(existingCategory);
                                        }
                                    }

                                    // A create failure only skips this card; newCards counts
                                    // successful inserts.
                                    try {
                                        databaseHelper.getCardDao().create(card);

                                        newCards++;
                                        publishProgress(new ProgressEvent(R.string.import_progress_createdCard, card.getName()));
                                    } catch (SQLException e) {
                                        Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
                                        publishProgress(new ProgressEvent(R.string.import_progress_failedToCreateCard, card.getName()));
                                    }
                                }
                            }

                        } else if (entry.getName().equals("c2")) {
                            // it's categories archive
                            publishProgress(new ProgressEvent(R.string.import_progress_unpackCategoriesData));
                            // Categories from c2 are added only when no listed category has the
                            // same name, including ones the c1 step just created.
                            List<Category> importedCategories = LoganSquare.parseList(zis, Category.class);
                            for (Category category : importedCategories) {
                                boolean notfound = true;
                                for (Category existingCategory : categories) {
                                    if (existingCategory.hasName()) {
                                        if (existingCategory.getName().equals(category.getName())) {
                                            // found
                                            notfound = false;
                                            break;
                                        }
                                    }
                                }

                                if (notfound) {
                                    try {
                                        databaseHelper.getCategoryDao().create(category);
                                        // Appended so that a name repeated inside c2 is created
                                        // only once.
                                        categories.add(category);
                                        newCats++;
                                        publishProgress(new ProgressEvent(R.string.import_progress_createdNewCategory,
                                                category.getName()));
                                    } catch (SQLException e) {
                                        Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
                                        publishProgress(new ProgressEvent(R.string.import_progress_failedToCreateCategory,
                                                category.getName()));
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    // Closing bis also closes zis and the stream beneath it.
                    bis.close();
                }
            } finally {
                fis.close();
            }
            publishProgress(new ProgressEvent(R.string.import_progress_finished));
            // Reached only when the archive was read to its end without an IOException.
            return new ImportResult(newCards, updated, newCats);
        } catch (IOException ioe) {
            Log.e(BarcodeUtils.classTag(FileZipUtils.class), Log.getStackTraceString(ioe));
            publishProgress(new ProgressEvent(R.string.import_progress_failed));
            // On failure the no-argument ImportResult is returned, not the counts gathered so far.
            return new ImportResult();
        }
    }

    /**
     * Returns false when any path segment, split on slash or backslash, is exactly '..'. Example:
     * 'x/../y.jpg' splits into x, .., y.jpg and is rejected, while '..y.jpg' is one segment and
     * passes.
     */
    private static boolean staysInFolder(String entryName) {
        for (String segment : entryName.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    protected void postImport(ImportResult result) {
        // Releasing here and in onCancelled covers both ways an AsyncTask can finish.
        releaseHelper();
        BusProvider.getBus().post(result);
    }

    private void releaseHelper() {
        // The null check makes a second call a no-op, so the helper's count is decremented only
        // once.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            // never to be used again
            databaseHelper = null;
        }
    }

    /**
     * Every publishProgress call above passes one event, so posting the first is enough.
     */
    protected void postProgress(ProgressEvent... event) {
        BusProvider.getBus().post(event[0]);
    }
}
