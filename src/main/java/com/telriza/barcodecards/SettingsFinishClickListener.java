/*
 * Closes the settings screen; SettingsActivity installs it as the toolbar's navigation click
 * handler.
 */
package com.telriza.barcodecards;

import android.view.View;

class SettingsFinishClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    SettingsFinishClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
