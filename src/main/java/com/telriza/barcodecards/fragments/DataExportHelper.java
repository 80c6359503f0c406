/*
 * Starts card exports and reports their progress: exportCards reads every card and category from
 * the database and exportCardList takes a given list, both running an ExportTask on the
 * application context. Otto ProgressEvents open, update or close one non-cancelable indeterminate
 * ProgressDialog, and an ExportPathEvent closes it and offers the zip through a share chooser.
 * setContext must come first, and saveState with restoreState keep the dialog's message across
 * recreation.
 */
package com.telriza.barcodecards.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.db.DatabaseHelper;
import com.telriza.barcodecards.models.Card;
import com.telriza.barcodecards.models.Category;
import com.telriza.barcodecards.tasks.ExportPathEvent;
import com.telriza.barcodecards.tasks.ExportTask;
import com.telriza.barcodecards.tasks.ProgressEvent;
import com.telriza.barcodecards.utils.BarcodeUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DataExportHelper {
    private Context context;
    /**
     * Null means the next progress event that is not cancelled creates a new dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * String resource id of the current message; with progressPayload it is all saveState needs to
     * rebuild the text.
     */
    private int progressMessageId;
    private String progressPayload;

    private ProgressDialog showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(buildProgressMessage());
        progressDialog.show();

        return progressDialog;
    }

    private String buildProgressMessage() {
        // Adds the payload after a space unless it is empty, e.g. message "Exporting" with payload
        // "3/10" gives "Exporting 3/10".
        return context.getString(progressMessageId)
                + ("".equals(progressPayload) ? "" : " " + progressPayload);
    }

    public void exportCards() {
        List<Card> cards = null;
        List<Category> categories = null;
        // Balanced by releaseHelper in finally, even if starting the task throws.
        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context.getApplicationContext(), DatabaseHelper.class);
        try {
            try {
                cards = dbHelper.getCardDao().queryForAll();
            } catch (SQLException e) {
                Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
            }

            try {
                categories = dbHelper.getCategoryDao().queryForAll();
            } catch (SQLException e) {
                Log.e(BarcodeUtils.objectTag(this), Log.getStackTraceString(e));
            }

            // Still runs after a failed query, passing that list as null.
            new ExportTask(cards, categories).execute(context.getApplicationContext());

        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    // Custom api

    public void setContext(Context context) {
        this.context = context;
    }

    public void restoreState(Bundle savedState) {
        // Only a bundle saved while a dialog was showing has the key, so otherwise no dialog
        // appears.
        if (savedState != null && savedState.containsKey("key_state_pdresourceid")) {
            this.progressMessageId = savedState.getInt("key_state_pdresourceid");
            this.progressPayload = savedState.getString("key_state_pdpayload");
            this.progressDialog = showProgressDialog();
        }
    }

    public void exportCardList(List<Card> cards) {
        // No categories and no database access here, unlike exportCards.
        new ExportTask(cards).execute(context.getApplicationContext());
    }

    public void saveState(Bundle outState) {
        if (progressDialog != null && progressDialog.isShowing()) {
            outState.putInt("key_state_pdresourceid", progressMessageId);
            outState.putString("key_state_pdpayload", progressPayload);
        }
    }

    @Subscribe
    public void onDataExport(ExportPathEvent event) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The next export opens a fresh dialog.
        progressDialog = null;

        Intent exportIntent = new Intent(Intent.ACTION_SEND);
        exportIntent.setType("application/zip");
        // Subject is export_picker_subject formatted with the current time in the default
        // SimpleDateFormat pattern.
        exportIntent.putExtra(Intent.EXTRA_SUBJECT,
                String.format(context.getString(R.string.export_picker_subject),
                        new SimpleDateFormat().format(Calendar.getInstance().getTime())));
        exportIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + event.getPath()));
        context.startActivity(Intent.createChooser(exportIntent, ""));
    }

    @Subscribe
    public void onDataExportProgress(ProgressEvent progressEvent) {
        // Stored first, so buildProgressMessage below shows this event's text.
        progressMessageId = progressEvent.getResId();
        progressPayload = progressEvent.getArg();
        if (progressEvent.getCancelled()) {
            // Cancellation closes a showing dialog and clears the field, so a later export starts
            // a new one.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } else {
            // The first event creates the dialog; later ones only change its message.
            if (progressDialog == null) {
                progressDialog = showProgressDialog();
            } else {
                progressDialog.setMessage(buildProgressMessage());
            }
        }
    }

}
