/*
 * When the OCR checkbox is switched on, opens the active-language list dialog so a language can be
 * picked; switching it off does nothing extra, and the change is always accepted.
 */
package com.telriza.barcodecards;

import android.preference.Preference;

import com.telriza.barcodecards.settings.ListPreferenceEx;

class OcrToggleChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsActivity activity;

    OcrToggleChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if((Boolean)newValue)
            ((ListPreferenceEx)activity.findPreference("preferences_active_ocr_language")).openDialog();
        return true;
    }
}
