/*
 * Handles the reminder's rate button by first running a RateNeverListener built from the same
 * editor, time and dialog, and then starting ACTION_VIEW on the market URI made from
 * BuildFlavor.packageName.
 */
package com.telriza.barcodecards.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.telriza.barcodecards.BuildFlavor;
import com.telriza.barcodecards.dialogs.YesNoDialog;

/**
 * OK handler of the reminder: stops the reminder as "never" does, then opens the app's store page.
 */
final class RateNowListener implements View.OnClickListener {
    final Context context;
    final View.OnClickListener neverListener;

    RateNowListener(Context context, SharedPreferences.Editor editor, long timeMillis, YesNoDialog dialog) {
        this.context = context;
        this.neverListener = new RateNeverListener(editor, timeMillis, dialog);
    }

    @Override
    public void onClick(final View v) {
        // The never step runs first, so the reminder is already stopped if starting the store
        // activity then throws.
        neverListener.onClick(v);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildFlavor.packageName)));
    }
}
