package com.telriza.barcodecards;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.View;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.ToolbarController;
import com.telriza.barcodecards.fragments.DataExportHelper;
import com.telriza.barcodecards.tasks.BusProvider;
import com.telriza.barcodecards.utils.Toolbar;

import java.util.Arrays;

/**
 * A {@link PreferenceActivity} that presents the application settings as a
 * single list below a custom toolbar.
 */
public class SettingsActivity extends PreferenceActivity implements ToolbarController{
    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private static Preference.OnPreferenceChangeListener summaryListener = new ListPreferenceSummaryListener();
    private Toolbar toolbar;

    DataExportHelper dataExporter;

    /**
     * Returns the stored language's position in ocrLangEntries, or -1 when the stored text is not
     * one of the entries.
     */
    public static int getActiveOcrLanguageIndex(Context context, SharedPreferences prefs) {
        return Arrays.asList(context.getResources().getStringArray(R.array.ocrLangEntries)).indexOf(prefs.getString("preferences_active_ocr_language", context.getString(R.string.pref_value_undefined)));
    }

    /**
     * selectedIndex is one-based relative to the prefix array: entry 0 has no prefix, so entry 3
     * maps to prefix 2. It must be at least 1.
     */
    public static String getOcrLanguagePrefix(Context context, int selectedIndex) {
        return Arrays.asList(context.getResources().getStringArray(R.array.ocrLangEntriesPrefixes)).get(selectedIndex - 1);
    }

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     */
    private static void bindSummary(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(summaryListener);
        // Trigger the listener immediately with the preference's current value.
        summaryListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
    }

    @Override
    public void setNavigationIcon(int icon) {
        toolbar.setNavigationIcon(icon);
    }

    @Override
    public void setNavigationClickListener(View.OnClickListener listener) {
        toolbar.setNavigationClickListener(listener);
    }

    @Override
    public void setMenuIcon(int icon) {
        toolbar.setMenuIcon(icon);
    }

    @Override
    public void setMenuClickListener(View.OnClickListener listener) {
        toolbar.setMenuClickListener(listener);
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbar.setToolbarTitle(title);
    }

    @Override
    public void setBackgroundResource(int backgroundResource) {
        toolbar.setBackgroundResource(backgroundResource);
    }

    @Override
    public void resetToolbar() {
        toolbar.resetToolbar();
    }

    @Override
    public boolean onIsMultiPane() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters here to pair with the register in onResume, so the exporter never stays
        // registered while paused.
        BusProvider.getBus().unregister(dataExporter);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The exporter is created here, after onCreate but before onResume, which registers it on
        // the bus. restoreState gets null on a fresh start.
        dataExporter = new DataExportHelper();
        dataExporter.setContext(this);
        dataExporter.restoreState(savedInstanceState);

        // Preferences are built before setContentView, and the toolbar is created only after the
        // layout exists.
        initPreferences();

        setContentView(R.layout.activity_settings);

        toolbar = new Toolbar(this);
        setToolbarTitle(getString(R.string.title_activity_settings));
        setNavigationIcon(R.drawable.ic_back);
        resetToolbar();
        setNavigationClickListener(new SettingsFinishClickListener(this));
    }

    @SuppressWarnings("deprecation")
    private void initPreferences() {
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.pref_general);

        // A plain category stands in for a header, since onIsMultiPane returning false keeps
        // everything in one list.
        PreferenceCategory fakeHeader = new PreferenceCategory(this);
        fakeHeader.setTitle(R.string.pref_header_scanning);
        getPreferenceScreen().addPreference(fakeHeader);
        addPreferencesFromResource(R.xml.pref_barcode_scanning);

        bindSummary(findPreference("preferences_front_light_mode"));
        bindSummary(findPreference("preferences_scanner_orientation"));

        // The OCR preferences exist only on API 14 and later; below that, findPreference for their
        // keys returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            PreferenceCategory ocrHeader = new PreferenceCategory(this);
            ocrHeader.setTitle(R.string.preferences_ocr_header);
            getPreferenceScreen().addPreference(ocrHeader);
            addPreferencesFromResource(R.xml.pref_ocr);
            bindSummary(findPreference("preferences_active_ocr_language"));

            ((CheckBoxPreference)findPreference("preferences_ocr")).setOnPreferenceChangeListener(new OcrToggleChangeListener(this));

            // This replaces the summary listener bound above. The first summary stays, but later
            // changes reach OcrLanguageChangeListener, which sets the summary itself.
            findPreference("preferences_active_ocr_language").setOnPreferenceChangeListener(new OcrLanguageChangeListener(this));
        }
        findPreference("preference_export_data").setOnPreferenceClickListener(new ExportDataClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getBus().register(dataExporter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onPostCreate.
        dataExporter.saveState(outState);
    }
}
