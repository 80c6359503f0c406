/*
 * Tests for exporting all cards, categories and photos into a bundle zip and importing such a
 * bundle back. AsyncTasks run inline on the calling thread, so export and import work completes
 * while the tests drain the main looper. Fixtures are stored through the card and category DAOs,
 * and each photo file holds its own name as content, so later reads tell which copy of a file
 * survived. Export starts from the Settings list or from ExportTask directly. Import goes through
 * ImportActivity opened with an ACTION_VIEW intent, and its outcome is read from the progress
 * text.
 */
package com.telriza.barcodecards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.db.DatabaseHelper;
import com.telriza.barcodecards.models.Card;
import com.telriza.barcodecards.models.Category;
import com.telriza.barcodecards.tasks.ExportTask;
import com.telriza.barcodecards.utils.BarcodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

/** Export of all data from Settings, and import of such a bundle. */
@RunWith(RobolectricTestRunner.class)
public class DataBundleTest {

    /**
     * Application context shared by the DAOs, the photo paths and the bundle location.
     */
    Application app = RuntimeEnvironment.getApplication();
    DatabaseHelper h;
    Dao<Card, Integer> cards;
    Dao<Category, Integer> cats;

    @Before
    public void setUp() throws Exception {
        // Makes AsyncTask background work run synchronously on the calling thread, so a task
        // finishes inside execute or inside the looper task that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        h = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        cards = h.getCardDao();
        cats = h.getCategoryDao();
        h.onUpgrade(null, h.getConnectionSource(), 3, 3); // other tests' screens may keep the helper open
    }

    @After
    public void tearDown() {
        // Repeats setUp's onUpgrade call so the next test does not start from this test's rows;
        // releaseHelper then balances the getHelper taken in setUp.
        h.onUpgrade(null, h.getConnectionSource(), 3, 3);
        OpenHelperManager.releaseHelper();
    }

    /**
     * Returns the category with this c2 value and creates it only when none exists, so repeated
     * names share one row: the two Apparel cards use a single category.
     */
    Category category(String name) throws Exception {
        List<Category> found = cats.queryForEq("c2", name);
        if (!found.isEmpty()) return found.get(0);
        Category c = new Category(name);
        cats.create(c);
        return c;
    }

    /** A card in the database, with its photos in snapcache (each holding its own name). */
    Card card(String name, String code, String cat, String face, String rear, String notes) throws Exception {
        Card c = new Card();
        c.setName(name);
        c.setCode(code);
        c.setCodeType("QR_CODE");
        c.setCategory(category(cat));
        c.setSnapFace(face);
        c.setSnapRear(rear);
        c.setNotes(notes);
        cards.create(c);
        // Writes only the photos that are given; a null face or rear leaves no file.
        for (String photo : new String[]{face, rear}) {
            if (photo != null) write(photo, photo);
        }
        return c;
    }

    /**
     * Creates or overwrites the photo file in the cache folder with the text's bytes in the
     * platform default charset, which read decodes the same way.
     */
    void write(String photo, String content) throws Exception {
        try (FileOutputStream out = new FileOutputStream(BarcodeUtils.getCacheFilePath(app, photo))) {
            out.write(content.getBytes());
        }
    }

    /**
     * Reads a whole file as a string in the platform default charset, matching write.
     */
    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void exportFromSettingsZipsCardsCategoriesAndPhotosForTheChooser() throws Exception {
        card("Alpha", "123", "Apparel", "a1.jpg", "a2.jpg", "gold");
        card("Beta", "456", "Books", "b1.jpg", null, null);
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        s.getListView().performItemClick(null, 0, 0); // preference_export_data

        // Runs the main looper one task at a time and records the latest dialog's message only
        // when it is a showing ProgressDialog whose text differs from the last one recorded, so
        // repeated updates with the same text count once.
        List<String> steps = new ArrayList<>();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!main.isIdle()) {
            main.runOneTask();
            Dialog d = ShadowDialog.getLatestDialog();
            String m = d instanceof ProgressDialog && d.isShowing() ? shadowOf((ProgressDialog) d).getMessage().toString() : null;
            if (m != null && (steps.isEmpty() || !m.equals(steps.get(steps.size() - 1)))) steps.add(m);
        }
        // One Archiving photos step per card, Alpha before Beta.
        assertEquals(Arrays.asList("Cleaning up", "Reading the database", "Archiving the database",
                "Archiving photos of Alpha", "Archiving photos of Beta", "Closing the archive"), steps);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Barcode cards export "));
        // The bundle is written to eicache in the app's external files directory and shared by its
        // file Uri.
        File bundle = new File(app.getExternalFilesDir("eicache"), "data.bcbundle");
        assertEquals(Uri.fromFile(bundle), send.getParcelableExtra(Intent.EXTRA_STREAM));

        try (ZipFile zip = new ZipFile(bundle)) {
            List<String> names = new ArrayList<>();
            zip.stream().forEach(e -> names.add(e.getName()));
            // Photo entries come first, then c1 and c2; each photo entry holds its own name, as
            // card wrote it.
            assertEquals(Arrays.asList("a1.jpg", "a2.jpg", "b1.jpg", "c1", "c2"), names);
            assertEquals("a2.jpg", new String(zip.getInputStream(zip.getEntry("a2.jpg")).readAllBytes()));
            // c1 parses as the card list; describe shows every field, including null for Beta's
            // rear photo and notes.
            List<Card> c1 = LoganSquare.parseList(zip.getInputStream(zip.getEntry("c1")), Card.class);
            assertEquals(2, c1.size());
            assertEquals("Alpha 123 QR_CODE Apparel a1.jpg a2.jpg gold", describe(c1.get(0)));
            assertEquals("Beta 456 QR_CODE Books b1.jpg null null", describe(c1.get(1)));
            List<Category> c2 = LoganSquare.parseList(zip.getInputStream(zip.getEntry("c2")), Category.class);
            // Five seeded default categories plus Books make six, so Apparel is one of the
            // defaults; Books is the last entry.
            assertEquals(6, c2.size());
            assertEquals("Books", c2.get(5).getName());
        }
    }

    @Test
    public void exportWithAPhotoMissingSharesNoBundle() throws Exception {
        // The card names a face photo whose file is then deleted, so the export cannot archive it.
        card("Alpha", "123", "Apparel", "a1.jpg", null, null);
        new File(BarcodeUtils.getCacheFilePath(app, "a1.jpg")).delete();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        s.getListView().performItemClick(null, 0, 0); // preference_export_data
        ShadowLooper.idleMainLooper();
        // Once the looper drains, the progress dialog is closed, no chooser was started and no
        // bundle file is left in eicache.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertFalse(new File(app.getExternalFilesDir("eicache"), "data.bcbundle").exists());
    }

    /**
     * Joins the compared fields with spaces; null values appear as null, and a card without a
     * category would throw.
     */
    static String describe(Card c) {
        return c.getName() + " " + c.getCode() + " " + c.getCodeType() + " " + c.getCategory().getName() + " "
                + c.getSnapFace() + " " + c.getSnapRear() + " " + c.getNotes();
    }

    /** Opens a received bundle as Android would (ACTION_VIEW) and taps Import. */
    ImportActivity importBundle(File bundle) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(bundle), "application/octet-stream");
        // Checks that the manifest routes an ACTION_VIEW for this file type to ImportActivity,
        // then builds that activity with the same intent.
        assertEquals(ImportActivity.class.getName(),
                app.getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name);
        ImportActivity a = Robolectric.buildActivity(ImportActivity.class, view).setup().get();
        a.findViewById(R.id.btImport).performClick();
        // Runs the import to completion; with AsyncTasks inline, the progress text is final
        // afterwards.
        ShadowLooper.idleMainLooper();
        return a;
    }

    static String progress(ImportActivity a) {
        return ((TextView) a.findViewById(R.id.tvProgress)).getText().toString();
    }

    @Test
    public void importMergesTheAppsOwnExport() throws Exception {
        card("Alpha", "123", "Apparel", "a1.jpg", "a2.jpg", "gold");
        card("Beta", "456", "Books", "b1.jpg", null, null);
        card("Gamma", "789", "Apparel", null, null, null);
        category("Unused");
        // The export captures the full first state: three cards in Apparel and Books, photos a1,
        // a2 and b1, and the Unused category that no card refers to.
        new ExportTask(cards.queryForAll(), cats.queryForAll()).execute(app);
        ShadowLooper.idleMainLooper();

        // this device before the import: Alpha without rear and notes, another Beta, a changed photo
        cards.deleteBuilder().delete();
        // Books and Unused are removed so the import has two categories to add back.
        cats.delete(cats.queryForEq("c2", "Books"));
        cats.delete(cats.queryForEq("c2", "Unused"));
        new File(BarcodeUtils.getCacheFilePath(app, "a2.jpg")).delete();
        new File(BarcodeUtils.getCacheFilePath(app, "b1.jpg")).delete();
        Card alpha = card("Alpha", "123", "Apparel", "a1.jpg", null, null);
        write("a1.jpg", "mine");
        // This Beta has a different code from the exported one, so the import must add the
        // exported Beta as a separate card.
        card("Beta", "999", "Other", null, null, null);

        File received = new File(Environment.getExternalStorageDirectory(), "data.bcbundle");
        // The export is copied out of eicache so the import reads a separate received file.
        Files.copy(new File(app.getExternalFilesDir("eicache"), "data.bcbundle").toPath(), received.toPath());
        ImportActivity a = importBundle(received);
        // Beta with code 456 and Gamma are new, Alpha is updated, and Books and Unused are the new
        // categories.
        assertTrue(progress(a), progress(a).endsWith("Import finished\nNew cards: 2\nUpdated cards: 1\nNew categories: 2"));
        Button button = (Button) a.findViewById(R.id.btImport);
        assertEquals("Close", button.getText().toString());
        button.performClick();
        ShadowLooper.idleMainLooper(); // lets the debounced button take taps again
        assertTrue(a.isFinishing());

        cards.refresh(alpha);
        // Alpha keeps its id and gains the rear photo and notes from the bundle.
        assertEquals("Alpha 123 QR_CODE Apparel a1.jpg a2.jpg gold", describe(alpha));
        // Four cards: Alpha, both Betas and Gamma.
        assertEquals(4, cards.countOf());
        assertEquals("Books", cards.queryForEq("c3", "456").get(0).getCategory().getName());
        // Gamma is linked to the local Apparel row, not to a copy of it.
        assertEquals(category("Apparel").getId(), cards.queryForEq("c2", "Gamma").get(0).getCategory().getId());
        assertEquals(7, cats.countOf()); // the five defaults (Other among them), Books and Unused
        // a1.jpg already existed here and keeps its local content, while the deleted a2.jpg and
        // b1.jpg are restored from the bundle.
        assertEquals("mine", read(BarcodeUtils.getCacheFilePath(app, "a1.jpg")));
        assertEquals("a2.jpg", read(BarcodeUtils.getCacheFilePath(app, "a2.jpg")));
        assertEquals("b1.jpg", read(BarcodeUtils.getCacheFilePath(app, "b1.jpg")));
    }

    @Test
    public void importGoesOnWhenTheExistingCardsOrCategoriesCannotBeRead() throws Exception {
        card("Alpha", "123", "Apparel", null, null, null);
        new ExportTask(cards.queryForAll(), cats.queryForAll()).execute(app);
        ShadowLooper.idleMainLooper();
        File received = new File(Environment.getExternalStorageDirectory(), "data.bcbundle");
        Files.copy(new File(app.getExternalFilesDir("eicache"), "data.bcbundle").toPath(), received.toPath());

        // With the card table gone, the import still reaches Import finished and reports no
        // changes.
        TableUtils.dropTable(h.getConnectionSource(), Card.class, false);
        ImportActivity a = importBundle(received);
        assertTrue(progress(a), progress(a).endsWith("Import finished\nNew cards: 0\nUpdated cards: 0\nNew categories: 0"));

        // onUpgrade brings the card table back, and the category table is dropped instead, so
        // reading categories fails but Alpha is still added as a new card.
        h.onUpgrade(null, h.getConnectionSource(), 3, 3);
        TableUtils.dropTable(h.getConnectionSource(), Category.class, false);
        a = importBundle(received);
        assertTrue(progress(a), progress(a).contains("Failed to read categories"));
        assertTrue(progress(a), progress(a).endsWith("Import finished\nNew cards: 1\nUpdated cards: 0\nNew categories: 0"));
    }

    @Test
    public void importOfAMissingFileFailsWithEmptyCounts() {
        // A file that does not exist ends in Import failed, not an exception, with all counts
        // still zero.
        ImportActivity a = importBundle(new File(Environment.getExternalStorageDirectory(), "missing.bcbundle"));
        assertTrue(progress(a), progress(a).endsWith("Import failed\nNew cards: 0\nUpdated cards: 0\nNew categories: 0"));
    }
}
