/*
 * Base for fragments that use the database: it opens the app's DatabaseHelper through
 * OpenHelperManager on first use and hands it back in onDestroy, injects ButterKnife views once
 * the view exists and resets them in onDestroyView, and supplies a default click listener that
 * pops the back stack.
 */
package com.telriza.barcodecards.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telriza.barcodecards.db.DatabaseHelper;
import com.telriza.barcodecards.utils.BarcodeUtils;

/**
 * Base fragment that gets the ORMLite helper lazily and releases it in onDestroy().
 */
public abstract class BaseDatabaseFragment extends Fragment {
    /**
     * Filled in onCreate only while still null, so a listener a subclass sets before calling
     * super.onCreate is kept.
     */
    protected View.OnClickListener clickListener;

    private DatabaseHelper databaseHelper;

    public String getLogTag() {
        return BarcodeUtils.objectTag(this);
    }

    protected DatabaseHelper getDatabaseHelper() {
        // One getHelper per fragment lifetime, balanced by the single releaseHelper in onDestroy.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        }

        return databaseHelper;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isClickListenerMissing()) {
            clickListener = new BaseFragmentClickListener(this);
        }

    }

    public boolean isClickListenerMissing() {
        return clickListener == null;
    }

    @Override
    public void onDestroyView() {
        BarcodeUtils.getCacheFilePath(getActivity(), getTag());
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Released only if acquired, then nulled so a later call would acquire afresh.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

}
