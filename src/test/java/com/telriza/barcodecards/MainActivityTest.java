/*
 * Checks that starting MainActivity on an empty database shows the Cards title and the empty-list
 * message, and leaves five categories in the database.
 */
package com.telriza.barcodecards;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsCardListAndSeedsDefaultCategories() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        assertEquals("Cards", ((TextView) activity.findViewById(R.id.tvCentral)).getText().toString());
        assertEquals(activity.getString(R.string.cards_lbl_empty), ((TextView) activity.findViewById(R.id.empty)).getText().toString());
        // getHelper takes a use of the shared helper; the finally block releases it and destroys
        // the activity even when the count assertion fails.
        DatabaseHelper helper = OpenHelperManager.getHelper(activity, DatabaseHelper.class);
        try {
            assertEquals(5, helper.getCategoryDao().countOf());
        } finally {
            OpenHelperManager.releaseHelper();
            controller.destroy();
        }
    }
}
