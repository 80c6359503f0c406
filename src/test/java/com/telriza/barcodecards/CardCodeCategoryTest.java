/*
 * Robolectric tests that drive MainActivity through its fragments by clicking views and idling the
 * main looper. They then check the fragment on top, the lists it shows, the preferences written
 * and the rows saved through DatabaseHelper. start builds a fresh activity and takes a database
 * helper, and release undoes both, so a test may call start several times, as startAt does to act
 * out later launches. top, view and row always look inside the fragment currently in
 * R.id.container, so they follow navigation as it happens.
 */
package com.telriza.barcodecards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.db.DatabaseHelper;
import com.telriza.barcodecards.fragments.*;
import com.telriza.barcodecards.models.Card;
import com.telriza.barcodecards.models.Category;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardCodeCategoryTest {
    ActivityController<MainActivity> ac;
    MainActivity a;
    /**
     * The remembered code choice is stored as a class name, so these strings are what the
     * preference holds for each action.
     */
    static final String PKG = "com.telriza.barcodecards.fragments.BaseModifyCardFragment";
    static final String OCR = PKG + "$OcrCodeFragmentAction";
    DatabaseHelper db;

    @After
    public void release() {
        OpenHelperManager.releaseHelper();
        // Paused, stopped and destroyed in order so the activity's own teardown runs before the
        // next start.
        ac.pause().stop().destroy();
    }

    void start() throws Exception {
        // A second start in the same test first tears down the previous activity and its helper,
        // keeping helper gets and releases paired.
        if (ac != null) release();
        ac = Robolectric.buildActivity(MainActivity.class).setup();
        a = ac.get();
        // Idling lets the first fragment transaction and any dialog posted at launch settle before
        // the test looks.
        ShadowLooper.idleMainLooper();
        db = OpenHelperManager.getHelper(a, DatabaseHelper.class);
    }

    void click(int id) {
        a.findViewById(id).performClick();
        // Every click is followed by idling, since screen changes are committed as posted fragment
        // transactions.
        ShadowLooper.idleMainLooper();
    }

    Fragment top() {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    View view(int id) {
        return top().getView().findViewById(id);
    }

    // the row (R.id.container) of the category or card list for name
    View row(String name) {
        ListView lv = (ListView) view(R.id.lv);
        for (int i = 0; i < lv.getCount(); i++) {
            // Each row is built fresh from the adapter instead of taken from the list's children,
            // so rows are found even when nothing is laid out; null means no row has that name.
            View v = lv.getAdapter().getView(i, null, lv);
            if (((TextView) v.findViewById(R.id.tvName)).getText().toString().equals(name)) return v;
        }
        return null;
    }

    List<String> names() throws Exception {
        List<String> r = new ArrayList<String>();
        for (Category c : db.getCategoryDao().queryForAll()) r.add(c.getName());
        return r;
    }

    @Test
    public void pickAddAndDeleteCategories() throws Exception {
        start();
        click(R.id.ibStart);
        // From the new-card screen the category button opens the picker, which starts with the
        // five default categories.
        click(R.id.btPickCategory);
        assertTrue(top() instanceof CategoryPickerFragment);
        for (int id : new int[] {R.string.category_default_apparel, R.string.category_default_footwear,
                R.string.category_default_restaurants, R.string.category_default_services, R.string.category_default_other})
            assertNotNull(row(a.getString(id)));

        long count = db.getCategoryDao().countOf();
        // ibEnd on the picker leads to a screen with a name field; saving it empty shows the
        // required-field error and adds nothing.
        click(R.id.ibEnd);
        EditText name = (EditText) view(R.id.etName);
        click(R.id.ibEnd);
        assertEquals(a.getString(R.string.modifyCategory_msg_requiredField), name.getError());
        assertEquals(count, db.getCategoryDao().countOf());
        name.setText("Pets");
        // Saving Pets returns to the picker, and ibEnd opens the name screen again for Books,
        // which is saved through the keyboard's Done action instead of the button.
        click(R.id.ibEnd);
        click(R.id.ibEnd);
        ((EditText) view(R.id.etName)).setText("Books");
        ((EditText) view(R.id.etName)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertTrue(top() instanceof CategoryPickerFragment);
        assertTrue(names().contains("Pets") && names().contains("Books"));
        assertNotNull(row("Pets"));
        assertNotNull(row("Books"));

        // A long press asks for confirmation in a dialog, and its OK removes the category from the
        // list and the database.
        row("Books").performLongClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(row("Books"));
        assertFalse(names().contains("Books"));

        // Picking a row returns to the card screen, whose category button shows the name in
        // capitals, and the card saved next carries that category.
        row("Pets").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("PETS", ((TextView) view(R.id.btPickCategory)).getText().toString());
        assertEquals("Pets", save("Pet card").getCategory().getName());
    }

    ListView picker() {
        click(R.id.btAddCode);
        // Null when the picker did not open, as happens once a choice is remembered.
        return top() instanceof OptionPickerFragment ? (ListView) view(R.id.lv) : null;
    }

    List<String> items(ListView lv) {
        List<String> r = new ArrayList<String>();
        for (int i = 0; i < lv.getCount(); i++) r.add(lv.getItemAtPosition(i).toString());
        return r;
    }

    void pick(ListView lv, int pos) {
        // performItemClick with a null view still calls the list's item-click listener for that
        // position.
        lv.performItemClick(null, pos, pos);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rememberedChoiceSkipsPicker() throws Exception {
        start();
        click(R.id.ibStart);
        ListView lv = picker();
        // With OCR off the options are addCodeOptionsA, and position 1 is the manual entry that
        // opens EnterCodeFragment.
        assertEquals(Arrays.asList(a.getResources().getStringArray(R.array.addCodeOptionsA)), items(lv));
        ((CheckBox) view(R.id.cb)).setChecked(true);
        pick(lv, 1);
        assertTrue(top() instanceof EnterCodeFragment);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
        assertTrue(p.getBoolean("preference_remember_code_selector_choice", false));
        assertEquals(PKG + "$ManualCodeFragmentAction", p.getString("preference_remember_code_selector_choice_value", ""));
        click(R.id.ibEnd);
        // Back on the card screen, the add-code button now goes straight to the manual entry
        // screen.
        assertNull(picker());
        assertTrue(top() instanceof EnterCodeFragment);
    }

    // options offered by the picker opened from the card screen, then back to the card
    List<String> options() {
        ListView lv = picker();
        List<String> r = lv == null ? null : items(lv);
        // Back returns to the card screen, so options can be called again under other settings.
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        return r;
    }

    @Test
    public void ocrOfferedOnlyWithOcrOnLanguageAndData() throws Exception {
        start();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
        // A remembered OCR choice is stored up front, while the preferences_ocr switch is still
        // unset.
        p.edit().putString("preferences_active_ocr_language", "English").putBoolean("preference_remember_code_selector_choice", true)
                .putString("preference_remember_code_selector_choice_value", OCR).commit();
        File data = new File(a.getExternalFilesDir("tessdata"), "eng.traineddata");
        data.createNewFile();
        List<String> optA = Arrays.asList(a.getResources().getStringArray(R.array.addCodeOptionsA));
        click(R.id.ibStart);
        // With OCR switched off, the picker opens despite the remembered OCR choice, and the
        // remembered flag is cleared.
        assertEquals(optA, options());
        assertFalse(p.getBoolean("preference_remember_code_selector_choice", true));
        p.edit().putBoolean("preferences_ocr", true).commit();
        // OCR on, English selected and its data file present: the list becomes addCodeOptionsB.
        assertEquals(Arrays.asList(a.getResources().getStringArray(R.array.addCodeOptionsB)), options());
        // Without the data file, or with the first language entry selected, the list falls back to
        // addCodeOptionsA.
        data.delete();
        assertEquals(optA, options());
        data.createNewFile();
        p.edit().putString("preferences_active_ocr_language", a.getResources().getStringArray(R.array.ocrLangEntries)[0]).commit();
        assertEquals(optA, options());
    }

    @Test
    public void typeCodeVisualizeAndSave() throws Exception {
        start();
        click(R.id.ibStart);
        pick(picker(), 1);
        Spinner sp = (Spinner) view(R.id.spinner);
        BarcodeFormat[] f = BarcodeFormat.values();
        // The spinner lists an undefined entry first and then every BarcodeFormat, so each format
        // sits at its ordinal plus one.
        assertEquals(f.length + 1, sp.getCount());
        assertEquals(a.getString(R.string.value_undefined), sp.getItemAtPosition(0));
        assertEquals("QR CODE", sp.getItemAtPosition(BarcodeFormat.QR_CODE.ordinal() + 1));
        ((EditText) view(R.id.code)).setText("abc");
        // "abc" cannot be built as EAN_13, so visualizing shows a toast and keeps the barcode
        // hidden; QR_CODE accepts it.
        sp.setSelection(BarcodeFormat.EAN_13.ordinal() + 1);
        click(R.id.btVisualize);
        assertEquals(a.getString(R.string.enterCode_failedToBuildBarcodeForCombination), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.barcodeContainer).getVisibility());
        sp.setSelection(BarcodeFormat.QR_CODE.ordinal() + 1);
        click(R.id.btVisualize);
        assertEquals(View.VISIBLE, view(R.id.barcodeContainer).getVisibility());
        // another screen on top and back: the screen's view is built anew and keeps the choice
        a.getSupportFragmentManager().beginTransaction().replace(R.id.container, new Fragment()).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("QR CODE", ((Spinner) view(R.id.spinner)).getSelectedItem());
        click(R.id.ibEnd);
        // The card screen shows the code in capitals, while the saved card keeps it as typed and
        // stores the format by its enum name.
        assertEquals("ABC", ((TextView) view(R.id.btAddCode)).getText().toString());
        Card card = save("Typed");
        assertEquals("abc", card.getCode());
        assertEquals("QR_CODE", card.getCodeType());
    }

    Card save(String name) throws Exception {
        ((EditText) view(R.id.etName)).setText(name);
        click(R.id.ibEnd);
        // The last of the cards found under this name in column c2 is returned.
        List<Card> cards = db.getCardDao().queryForEq("c2", name);
        return cards.get(cards.size() - 1);
    }

    @Test
    public void scanCodeResultSetsCode() throws Exception {
        start();
        click(R.id.ibStart);
        // Option 0 starts CaptureActivity for request 103; the test answers with the SCAN_RESULT
        // extras a scan would return.
        pick(picker(), 0);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(103, started.requestCode & 0xffff);
        Intent data = new Intent().putExtra("SCAN_RESULT", "4006381333931").putExtra("SCAN_RESULT_FORMAT", "EAN_13");
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
        assertEquals("4006381333931", ((TextView) view(R.id.btAddCode)).getText().toString());
        Card card = save("Scanned");
        assertEquals("4006381333931", card.getCode());
        assertEquals("EAN_13", card.getCodeType());
    }

    /**
     * 48 hours in milliseconds: 48 * 3600 * 1000 = 172,800,000.
     */
    static final long H48 = 48 * 3600 * 1000L;

    // starts with key_last_run set (0: as it is) and returns the rate dialog if it shows;
    // key_last_run - signum(key_last_run) * d is the stored time as seen d later
    Dialog startAt(long lastRun) throws Exception {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Written before start so the activity reads this time during launch.
        if (lastRun != 0) p.edit().putLong("key_last_run", lastRun).commit();
        start();
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    long lastRun() {
        return PreferenceManager.getDefaultSharedPreferences(a).getLong("key_last_run", 0);
    }

    String dismissText(Dialog d) {
        return ((TextView) d.findViewById(R.id.btnDismiss)).getText().toString();
    }

    @Test
    public void rateReminderLaterThenRate() throws Exception {
        long now = System.currentTimeMillis();
        assertNull(startAt(0));
        // A first launch with nothing stored records the current time.
        assertTrue(Math.abs(lastRun() - now) < 60000);
        // One minute short of 48 hours since the stored time shows nothing; one minute past it
        // shows the reminder, whose dismiss button first reads Later.
        assertNull(startAt(now - H48 + 60000));
        Dialog d = startAt(now - H48 - 60000);
        assertEquals(a.getString(R.string.rankme_lbl_later), dismissText(d));
        d.findViewById(R.id.btnDismiss).performClick();
        assertFalse(d.isShowing());
        // Right after Later, a relaunch shows nothing.
        assertNull(startAt(0));
        // The next reminder, 48 hours past the time now stored, offers Never instead, and its OK
        // opens the store page for the package.
        d = startAt(lastRun() - H48 - 60000);
        assertEquals(a.getString(R.string.rankme_lbl_never), dismissText(d));
        d.findViewById(R.id.btnOk).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.telriza.barcodecards", i.getDataString());
        // 100 * H48 is 200 days; even that far on, rating has stopped the reminder.
        assertNull(startAt(lastRun() - Long.signum(lastRun()) * 100 * H48));
    }

    @Test
    public void rateReminderNeverStops() throws Exception {
        // With key_1st_run already false, the first reminder's dismiss button ends the reminders:
        // 200 days later there is still no dialog, and no store page was opened.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("key_1st_run", false).commit();
        Dialog d = startAt(System.currentTimeMillis() - H48 - 60000);
        d.findViewById(R.id.btnDismiss).performClick();
        assertFalse(d.isShowing());
        assertNull(startAt(lastRun() - Long.signum(lastRun()) * 100 * H48));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void adPathsRunOnAddEditViewAndBack() throws Exception {
        start();
        // The banner view is shown on the card list.
        assertEquals(View.VISIBLE, view(R.id.ad).getVisibility());
        a.showInterstitial(); // nothing prepared yet, so no interstitial to show
        click(R.id.ibStart);
        pick(picker(), 1);
        ((EditText) view(R.id.code)).setText("ad");
        click(R.id.ibEnd);
        save("Ad");
        // Clicking the saved row opens it for editing, and ibEnd saves it again; clicking its
        // snapshot opens the card viewer, and back returns to the list.
        row("Ad").performClick();
        ShadowLooper.idleMainLooper();
        click(R.id.ibEnd);
        row("Ad").findViewById(R.id.ivSnapshot).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(top() instanceof ViewCardFragment);
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(top() instanceof CardsFragment);
    }
}
