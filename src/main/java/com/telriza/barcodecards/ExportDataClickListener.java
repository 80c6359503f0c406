/*
 * Runs the card export through the settings activity's DataExportHelper when the export preference
 * is clicked; returning false leaves the click unconsumed, so default preference handling still
 * applies.
 */
package com.telriza.barcodecards;

import android.preference.Preference;

class ExportDataClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsActivity activity;

    ExportDataClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.dataExporter.exportCards();
        return false;
    }
}
