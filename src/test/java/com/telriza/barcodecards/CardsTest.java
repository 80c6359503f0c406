/*
 * Robolectric tests for the card list screen of MainActivity, run against a fresh ORMLite
 * database. Each test seeds cards through the DAO with put, optionally with JPEG photos that jpg
 * writes into the photo cache, then builds the activity with start and drives it by clicking
 * views. List loading, filtering and image loading finish asynchronously, so every interaction is
 * followed by idle, which alternates short real sleeps with draining the main looper. Rows are
 * read back in display order through names and row, and results are checked on screen and in the
 * database or file system. tearDown ends the activity lifecycle before it releases the helper that
 * setUp acquired.
 */
package com.telriza.barcodecards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.db.DatabaseHelper;
import com.telriza.barcodecards.models.Card;
import com.telriza.barcodecards.utils.BarcodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    /**
     * Helper acquired in setUp and released in tearDown; put also uses it to look up categories.
     */
    DatabaseHelper h;
    /**
     * Card DAO from the helper, used to seed cards and to check what the screen saved or deleted.
     */
    Dao<Card, Integer> dao;
    /**
     * Set by start; tearDown runs the pause, stop and destroy sequence only when a test has
     * started the activity, so tests that never call start leave it null.
     */
    ActivityController<MainActivity> ctl;
    MainActivity a;

    @Before public void setUp() throws Exception {
        OpenHelperManager.setHelper(null); // a fresh database even if an earlier test kept the helper
        h = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        dao = h.getCardDao();
    }

    @After public void tearDown() {
        if (ctl != null) ctl.pause().stop().destroy();
        OpenHelperManager.releaseHelper();
    }

    /**
     * Stores a card directly in the database and returns it, so tests can later query by its id.
     * cat must name a category that already exists, because get(0) throws on an empty result; null
     * leaves the card without a category. A null code also leaves the code type null, while any
     * code is stored as QR_CODE, the type the assertions use when they render the expected
     * barcode.
     */
    Card put(String name, String cat, String code, String face, String rear) throws Exception {
        Card c = new Card();
        c.setName(name);
        if (cat != null) c.setCategory(h.getCategoryDao().queryForEq("c2", cat).get(0));
        c.setCode(code);
        c.setCodeType(code == null ? null : "QR_CODE");
        c.setSnapFace(face);
        c.setSnapRear(rear);
        dao.create(c);
        return c;
    }

    /** a w x h JPEG in the photo folder; returns its file name */
    String jpg(String name, int w, int hh) throws Exception {
        // Later assertions read the bitmap's width: face photos are 12 wide and rear photos 6, so
        // the width tells which photo a view shows. try-with-resources closes the file before the
        // name is returned.
        try (FileOutputStream out = new FileOutputStream(path(name))) {
            Bitmap.createBitmap(w, hh, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return name;
    }

    /**
     * Full path of a photo in the app's cache folder as BarcodeUtils resolves it; tests use it
     * both to write photos and to check that they were deleted.
     */
    String path(String name) {
        return BarcodeUtils.getCacheFilePath(RuntimeEnvironment.getApplication(), name);
    }

    /**
     * setup() drives the activity through create, start and resume; the controller is kept so
     * tearDown can finish the lifecycle.
     */
    void start() throws Exception {
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        a = ctl.get();
        idle();
    }

    /** lets background work (tasks, filter, image loader) finish and its results land */
    void idle() throws Exception {
        // 25 rounds of an 8 ms sleep, about 200 ms of real time, give work on other threads time
        // to post its results, and each idleMainLooper then runs what was posted. With fewer
        // rounds, assertions can read a list that has not been refreshed yet.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(8);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Clicks the view with this id in the activity, then waits for the work the click starts.
     */
    void click(int id) throws Exception {
        a.findViewById(id).performClick();
        idle();
    }

    ListView lv() {
        return (ListView) a.findViewById(R.id.lv);
    }

    /**
     * Only rows the ListView has laid out are children, so index i is the i-th visible row, which
     * in most of these short lists is the i-th card.
     */
    View row(int i) {
        return lv().getChildAt(i);
    }

    /**
     * Names of the visible rows in display order, compared by the tests against the expected sort
     * order.
     */
    List<String> names() {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv().getChildCount(); i++)
            l.add(text(row(i), R.id.tvName));
        return l;
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Throws ClassCastException if the view holds a drawable other than a BitmapDrawable, such as
     * a resource background.
     */
    Bitmap bitmap(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    @Test
    public void listShowsCardsByNameWithFacePhotoRearPhotoBarcodeOrBackground() throws Exception {
        // Each card covers one branch of the thumbnail choice, and the photo widths 12 for a face
        // and 6 for a rear let the assertions tell the photos apart.
        put("Zed", null, "123", jpg("f.jpg", 12, 8), jpg("r.jpg", 6, 10));
        put("Mid", null, null, null, jpg("r2.jpg", 6, 10));
        put("Ace", null, "123", null, null);
        put("Bob", null, null, null, null);
        start();

        // Rows sort by name, so Ace is row 0, Bob row 1, Mid row 2 and Zed row 3, whatever the
        // insertion order.
        assertEquals(List.of("Ace", "Bob", "Mid", "Zed"), names());
        // Ace has only a code, so its thumbnail must equal the barcode icon rendered for 123.
        assertTrue(bitmap(row(0).findViewById(R.id.ivSnapshot)).sameAs(BarcodeUtils.createIconBitmap(a, "123", "QR_CODE")));
        // Bob has nothing to show, so the view falls back to the rounded white background
        // resource.
        assertEquals(R.drawable.bkg_white_rounded, shadowOf(((ImageView) row(1).findViewById(R.id.ivSnapshot)).getDrawable()).getCreatedFromResId());
        // Mid has only a rear photo, hence width 6.
        assertEquals(6, bitmap(row(2).findViewById(R.id.ivSnapshot)).getWidth());
        // Zed has both photos and shows the face, width 12.
        assertEquals(12, bitmap(row(3).findViewById(R.id.ivSnapshot)).getWidth());
    }

    @Test
    public void filterByNameAndByCategoryIgnoringCase() throws Exception {
        put("Shoe Shop", "Footwear", null, null, null);
        put("Pizza", "Restaurants", null, null, null);
        put("Big Shoes", "Apparel", null, null, null);
        put("Plain", null, null, null, null);
        start();
        ViewFlipper flipper = a.findViewById(R.id.filterBoxesFlipper);

        ((TextView) a.findViewById(R.id.etFilterName)).setText("sHOE");
        // sHOE matches Shoe Shop and Big Shoes regardless of case, and Big Shoes sorts first;
        // Pizza and Plain are filtered out.
        idle();
        assertEquals(List.of("Big Shoes", "Shoe Shop"), names());
        ((TextView) a.findViewById(R.id.etFilterName)).setText("");
        // The name filter is cleared first, so only the category filter applies after flipping to
        // the category box.
        click(R.id.ibFlipRight);
        assertEquals(R.id.etFilterCat, flipper.getCurrentView().getId());
        ((TextView) a.findViewById(R.id.etFilterCat)).setText("REST");
        // REST matches only the Restaurants category.
        idle();
        assertEquals(List.of("Pizza"), names());
        ((TextView) a.findViewById(R.id.etFilterCat)).setText("xyz");
        idle();
        // With nothing matching, the empty view shows the filtered-empty message rather than the
        // plain empty-list one.
        assertEquals(0, lv().getChildCount());
        TextView empty = a.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(a.getString(R.string.cards_lbl_filteredEmpty), empty.getText().toString());
        click(R.id.ibFlipLeft);
        assertEquals(R.id.etFilterName, flipper.getCurrentView().getId());
    }

    @Test
    public void addCardNeedsNameSavesAndScrollsListToIt() throws Exception {
        // 30 cards, Card 10 to Card 39, make the list longer than the screen, so a new card may
        // need scrolling to.
        for (int i = 10; i < 40; i++) put("Card " + i, null, null, null, null);
        start();
        // Opens the add form; ibEnd then saves it.
        click(R.id.ibStart);
        TextView name = a.findViewById(R.id.etName);
        click(R.id.ibEnd);
        // Saving with an empty name only sets an error on the field, and the count still being 30
        // shows nothing was stored.
        assertEquals(a.getString(R.string.modifyCard_msg_requiredField), name.getError().toString());
        assertEquals(30, dao.countOf());

        name.setText("Zoo");
        ((TextView) a.findViewById(R.id.etNotes)).setText("gate 4");
        click(R.id.ibEnd);
        // Looked up by c2 with the value typed as the name; get(0) fails the test if the card was
        // not saved.
        Card c = dao.queryForEq("c2", "Zoo").get(0);
        assertEquals("gate 4", c.getNotes());
        // Advances the main looper clock by two seconds so delayed steps run before the scroll
        // position is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Zoo sorts after Card 39, which puts it at row 30 of 31, so the list must have scrolled
        // down far enough to show that position last.
        assertEquals(30, lv().getLastVisiblePosition());
        assertTrue(names().contains("Zoo"));
    }

    @Test
    public void editCardUpdatesThatRow() throws Exception {
        put("Alpha", null, null, null, null);
        Card beta = put("Beta", null, null, null, null);
        start();
        // Rows sort by name, so row 1 is Beta; clicking it opens the edit form filled with its
        // values.
        row(1).performClick();
        idle();
        TextView name = a.findViewById(R.id.etName);
        assertEquals("Beta", name.getText().toString());
        name.setText("Bravo");
        ((TextView) a.findViewById(R.id.etNotes)).setText("new notes");
        click(R.id.ibEnd);

        // Reloading by Beta's id shows the edit updated that same record instead of adding a new
        // one, and Alpha is left as it was.
        Card c = dao.queryForId(beta.getId());
        assertEquals("Bravo", c.getName());
        assertEquals("new notes", c.getNotes());
        assertEquals(1, dao.queryForEq("c2", "Alpha").size());
        assertEquals(List.of("Alpha", "Bravo"), names());
    }

    @Test
    public void deleteCardRemovesRowDatabaseRowAndPhotos() throws Exception {
        put("Alpha", null, null, jpg("af.jpg", 4, 4), jpg("ar.jpg", 4, 4));
        put("Beta", null, null, jpg("bf.jpg", 4, 4), null);
        put("Gamma", null, null, null, null);
        start();
        // Row 0 is Alpha; a long click asks for confirmation in a dialog whose text names the
        // card.
        row(0).performLongClick();
        idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Delete Alpha?", ((TextView) d.findViewById(R.id.tvContent)).getText().toString());
        d.findViewById(R.id.btnOk).performClick();
        idle();

        assertFalse(d.isShowing());
        assertEquals(List.of("Beta", "Gamma"), names());

        // deleted while a filter shows it alone: it stays gone once the filter is cleared
        ((TextView) a.findViewById(R.id.etFilterName)).setText("gam");
        idle();
        // With the filter on, row 0 is Gamma.
        row(0).performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        ((TextView) a.findViewById(R.id.etFilterName)).setText("");
        idle();
        // After the filter is cleared only Beta is left, on screen and in the database.
        assertEquals(List.of("Beta"), names());
        assertEquals("Beta", dao.queryForAll().get(0).getName());
        assertEquals(1, dao.countOf());
        // Both of Alpha's photos are removed along with it, while Beta's face photo stays.
        assertFalse(new File(path("af.jpg")).exists());
        assertFalse(new File(path("ar.jpg")).exists());
        assertTrue(new File(path("bf.jpg")).exists());
    }

    @Test
    public void viewCardPagesCodeFaceRearOrToastsWhenNothingToShow() throws Exception {
        // Alpha has a code and two photos, so its viewer has three pages: code, face and rear.
        put("Alpha", null, "4711", jpg("f.jpg", 12, 8), jpg("r.jpg", 6, 10));
        put("Bare", null, null, null, null);
        start();
        // Row 1 is Bare, which has neither code nor photos, so tapping its thumbnail only shows a
        // toast.
        row(1).findViewById(R.id.ivSnapshot).performClick();
        idle();
        assertEquals(a.getString(R.string.cards_msg_noImagesToShow), ShadowToast.getTextOfLatestToast());

        row(0).findViewById(R.id.ivSnapshot).performClick();
        idle();
        ViewPager pager = a.findViewById(R.id.pager);
        View left = a.findViewById(R.id.left), right = a.findViewById(R.id.right);
        assertEquals(3, pager.getAdapter().getCount());
        // On the first page the left arrow is hidden.
        assertEquals(View.INVISIBLE, left.getVisibility());
        // ViewPager keeps only the current page and its neighbours as children, so on page 0 the
        // rear page is not loaded and contains is used; the code page shows the code as its label
        // and the full-size barcode image.
        assertTrue(pages(pager).contains("4711 " + BarcodeUtils.createImageBitmap(a, "4711", "QR_CODE").getWidth()));
        click(R.id.right);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        // On the last page the right arrow hides, and only pages 1 and 2 remain loaded, so the
        // list holds just face at width 12 and rear at width 6.
        click(R.id.right);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(List.of("Face 12", "Rear 6"), pages(pager));
        click(R.id.left);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    /** each loaded page's label and image width */
    List<String> pages(ViewPager pager) {
        // Reads the pager's current children in child order; pages outside the pager's kept range
        // are absent from the result.
        List<String> l = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            l.add(text(p, R.id.tvInfo) + " " + ((ImageView) p.findViewById(R.id.iv)).getDrawable().getIntrinsicWidth());
        }
        return l;
    }

    @Test
    public void shareSendsTickedCardsAsZipOrToastsWhenNoneTicked() throws Exception {
        // Only Alpha has a photo and only Gamma a code, so a share of those two should hold af.jpg
        // and card data naming both.
        put("Alpha", null, null, jpg("af.jpg", 4, 4), null);
        put("Beta", null, null, null, null);
        put("Gamma", null, "99", null, null);
        start();
        // A long click on ibStart switches the list into share mode; clicking ibStart with nothing
        // ticked then only toasts, returns the button to its plus icon and starts no activity.
        a.findViewById(R.id.ibStart).performLongClick();
        click(R.id.ibStart);
        assertEquals(a.getString(R.string.cards_msg_nothingToShare), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_plus_slim, a.findViewById(R.id.ibStart).getTag());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.ibStart).performLongClick();
        idle();
        // Share mode shows a checkbox on each row; rows 0 and 2 are Alpha and Gamma.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.cb).getVisibility());
        row(0).findViewById(R.id.cb).performClick();
        row(2).findViewById(R.id.cb).performClick();
        click(R.id.ibStart);

        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        // The stream extra is a file Uri, so its path opens the zip directly.
        try (ZipFile zip = new ZipFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())) {
            assertNotNull(zip.getEntry("af.jpg"));
            // The \\A delimiter makes Scanner return the whole entry as one token.
            String c1 = new Scanner(zip.getInputStream(zip.getEntry("c1"))).useDelimiter("\\A").next();
            assertTrue(c1, c1.contains("Alpha") && c1.contains("Gamma") && !c1.contains("Beta"));
        }
        // Sending ends share mode and hides the checkboxes again.
        assertEquals(View.GONE, row(0).findViewById(R.id.cb).getVisibility());

        // the next share starts with nothing ticked
        a.findViewById(R.id.ibStart).performLongClick();
        idle();
        // Boxes ticked for the previous share must not carry over, so this click finds nothing to
        // share.
        assertFalse(((CheckBox) row(0).findViewById(R.id.cb)).isChecked());
        click(R.id.ibStart);
        assertEquals(a.getString(R.string.cards_msg_nothingToShare), ShadowToast.getTextOfLatestToast());
    }
}
