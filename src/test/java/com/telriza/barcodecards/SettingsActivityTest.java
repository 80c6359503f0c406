/*
 * Robolectric tests for the settings screen and the OCR language download it starts. openSettings
 * reaches SettingsActivity the way a user does, by tapping ibEnd on the card list and building the
 * activity from the captured intent, while clickPref and pick work preferences through their list
 * rows and dialogs. Preference values persist in the app's shared preferences across activities
 * within a test, which is how the picker from openPicker reflects choices made in Settings. The
 * download test completes the DownloadManager flow by hand: it marks the request successful,
 * writes the zip, delivers the completion broadcast to the manifest receiver and runs the service
 * that unpacks it.
 */
package com.telriza.barcodecards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.services.DownloadProcessingService;
import com.telriza.barcodecards.settings.ListPreferenceEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    static SettingsActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling first lets the list screen finish loading before the tap.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ibEnd).performClick();
        // The started intent is captured rather than launched, and it is passed on to build the
        // settings activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    static void clickPref(SettingsActivity a, String key) {
        ListView lv = a.getListView();
        // Scans every adapter row and clicks the one whose item is the preference object, passing
        // the real row view; a key with no row is simply not clicked.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) == a.findPreference(key)) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens the add-code picker from the card list: its list and its "remember" box. */
    static ListView openPicker() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // ibStart opens the add-card form and btAddCode its code picker; the returned list is
        // whatever R.id.lv the activity finds after those taps.
        main.findViewById(R.id.ibStart).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.btAddCode).performClick();
        ShadowLooper.idleMainLooper();
        return (ListView) main.findViewById(R.id.lv);
    }

    @Test
    public void settingsShowSummariesRememberChoiceAndClose() {
        SettingsActivity s = openSettings();
        assertEquals("Settings", ((TextView) s.findViewById(R.id.tvCentral)).getText().toString());
        // Default summaries before anything is chosen.
        assertEquals("Off", s.findPreference("preferences_front_light_mode").getSummary().toString());
        assertEquals("Auto", s.findPreference("preferences_scanner_orientation").getSummary().toString());
        assertEquals("Undefined", s.findPreference("preferences_active_ocr_language").getSummary().toString());
        clickPref(s, "preferences_front_light_mode");
        // Entry 2 of the front light list is On.
        pick((ListPreference) s.findPreference("preferences_front_light_mode"), 2);
        assertEquals("On", s.findPreference("preferences_front_light_mode").getSummary().toString());

        clickPref(s, "preference_remember_code_selector_choice");
        // Clicking the checkbox preference toggles it from unchecked to checked.
        assertTrue(((CheckBoxPreference) s.findPreference("preference_remember_code_selector_choice")).isChecked());
        // Here ibStart carries the back icon and finishes the screen.
        assertEquals(R.drawable.ic_back, s.findViewById(R.id.ibStart).getTag());
        s.findViewById(R.id.ibStart).performClick();
        assertTrue(s.isFinishing());

        // The picker's remember box sits beside its list, and it is checked because the setting
        // saved above is read back.
        CheckBox cb = (CheckBox) ((View) openPicker().getParent()).findViewById(R.id.cb);
        assertTrue(cb.isChecked());
    }

    /**
     * Chooses an entry by clicking its row in the preference's dialog, which must already be open,
     * as clickPref or openDialog leaves it.
     */
    static void pick(ListPreference list, int entry) {
        ((AlertDialog) list.getDialog()).getListView().performItemClick(null, entry, entry);
        ShadowLooper.idleMainLooper();
    }

    /** Hands the broadcast to the receiver the manifest declares for it, as Android would. */
    static void deliver(Application app, Intent intent) throws Exception {
        // Exactly one receiver must match; it is created by reflection from its manifest class
        // name and called directly instead of through system delivery.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
    }

    @Test
    public void ocrToggleOpensLanguagesAndChosenLanguageIsDownloadedAndUnzipped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity s = openSettings();
        ListPreferenceEx lang = (ListPreferenceEx) s.findPreference("preferences_active_ocr_language");
        // Turning OCR on opens the language list straight away.
        clickPref(s, "preferences_ocr");
        assertTrue(lang.getDialog().isShowing());
        pick(lang, 1);
        assertEquals("English", lang.getSummary().toString());

        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Choosing English queues exactly one download, into tessdata in the app's external files
        // directory.
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(0));
        File zip = new File(app.getExternalFilesDir("tessdata"), "eng.traineddata.zip");
        assertEquals("http://localhost/tessdata/eng.traineddata.zip", request.getUri().toString());
        assertEquals(Uri.fromFile(zip), request.getDestination());
        assertEquals("Downloading English", request.getTitle().toString());
        assertEquals("OCR data for English", request.getDescription().toString());

        // The completion broadcast carries download id 0, which the test uses for its single
        // request.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        deliver(app, done); // not successful yet: nothing to unzip
        assertNull(shadowOf(app).getNextStartedService());
        // the system downloads the zip and reports it done
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The zip written at the destination holds one entry, eng.traineddata, with known content
        // to check after unpacking.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("eng.traineddata"));
            out.write("trained".getBytes());
        }
        deliver(app, done);
        // The successful broadcast makes the receiver start DownloadProcessingService, which the
        // test then creates and runs itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadProcessingService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadProcessingService.class, service).create().startCommand(0, 1);
        // Idling every looper lets the service finish unpacking, whichever thread it works on.
        for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle();
        // The entry is extracted next to the zip.
        assertEquals("trained", new String(Files.readAllBytes(new File(zip.getParent(), "eng.traineddata").toPath())));

        ListView options = openPicker();
        // With English data present the picker offers three options, with OCR second.
        assertEquals(3, options.getAdapter().getCount());
        assertEquals("OCR", options.getAdapter().getItem(1));

        // neither "undefined" nor a language whose zip is there downloads anything
        lang.openDialog();
        pick(lang, 0);
        lang.openDialog();
        pick(lang, 1);
        assertEquals(1, dm.getRequestCount());
    }
}
