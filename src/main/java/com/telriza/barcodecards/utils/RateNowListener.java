package com.telriza.barcodecards.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.telriza.barcodecards.BuildFlavor;
import com.telriza.barcodecards.dialogs.YesNoDialog;

/**
 * OK handler of the reminder: opens the app's store page and, like "never", stops the reminder.
 */
final class RateNowListener implements View.OnClickListener {
    final Context context;
    final long timeMillis;
    final SharedPreferences.Editor editor;
    final YesNoDialog dialog;

    RateNowListener(Context context, SharedPreferences.Editor editor, long timeMillis, YesNoDialog dialog) {
        this.context = context;
        this.editor = editor;
        this.timeMillis = timeMillis;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        editor.putLong("key_last_run", -timeMillis);
        editor.commit();
        dialog.dismiss();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildFlavor.packageName)));
    }
}
