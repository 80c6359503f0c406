/*
 * Shows a rate-the-app dialog when more than two days have passed since the time kept in shared
 * preferences; the very first call only records the current time. The dialog's dismiss button gets
 * the "later" or "never" listener depending on the first-run flag, and those listeners write the
 * same preference keys back.
 */
package com.telriza.barcodecards.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.dialogs.YesNoDialog;

import java.util.Calendar;

/**
 * Rank us :D
 */
public class RateReminder {

    public static void showRateReminder(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        final long currentTime = Calendar.getInstance().getTimeInMillis();

        long lastRun = prefs.getLong("key_last_run", 0);
        if (lastRun == 0) {
            editor.putLong("key_last_run", currentTime);
            editor.commit();
        } else if ((long) Math.signum(lastRun) * currentTime - lastRun > 48 * 60 * 60 * 1000/*2 days*/) {
            final YesNoDialog yesNoDialog = new YesNoDialog(context);
            yesNoDialog.setOkText(context.getString(R.string.rankme_lbl_rank));
            yesNoDialog.setTitleText(context.getString(R.string.rankme_title));
            yesNoDialog.setContent(context.getString(R.string.rankme_body));
            yesNoDialog.setOkListener(new RateNowListener(context, editor, currentTime, yesNoDialog));
            if (prefs.getBoolean("key_1st_run", true)) {// First reminder offers "later", following ones "never"
                yesNoDialog.setDismissText(context.getString(R.string.rankme_lbl_later));
                yesNoDialog.setDismissListener(new RateLaterListener(editor, currentTime, yesNoDialog));
            } else {
                yesNoDialog.setDismissText(context.getString(R.string.rankme_lbl_never));
                yesNoDialog.setDismissListener(new RateNeverListener(editor, currentTime, yesNoDialog));
            }

            yesNoDialog.show();
        }
    }
}
