/*
 * Click handler for the "never" button. It stores the click time negated under the last-run key,
 * which RateReminder's check treats as a stop signal, then commits and closes the dialog.
 */
package com.telriza.barcodecards.utils;

import android.content.SharedPreferences;
import android.view.View;

import com.telriza.barcodecards.dialogs.YesNoDialog;

final class RateNeverListener implements View.OnClickListener {
    final long timeMillis;
    final SharedPreferences.Editor editor;
    final YesNoDialog dialog;

    RateNeverListener(SharedPreferences.Editor editor, long timeMillis, YesNoDialog dialog) {
        this.editor = editor;
        this.timeMillis = timeMillis;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        editor.putLong("key_last_run", -timeMillis);
        editor.commit();
        dialog.dismiss();
    }
}
