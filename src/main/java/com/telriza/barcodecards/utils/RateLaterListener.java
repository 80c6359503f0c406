/*
 * Click handler for the dismiss button of the first rate reminder. It saves the click time as the
 * new last-run time and marks the first reminder as shown, so later reminders offer "never", then
 * commits and closes the dialog.
 */
package com.telriza.barcodecards.utils;

import android.content.SharedPreferences;
import android.view.View;

import com.telriza.barcodecards.dialogs.YesNoDialog;

final class RateLaterListener implements View.OnClickListener {
    final long timeMillis;
    final SharedPreferences.Editor editor;
    final YesNoDialog dialog;

    RateLaterListener(SharedPreferences.Editor editor, long timeMillis, YesNoDialog dialog) {
        this.editor = editor;
        this.timeMillis = timeMillis;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        editor.putLong("key_last_run", timeMillis);
        editor.putBoolean("key_1st_run", false);
        editor.commit();
        dialog.dismiss();
    }
}
