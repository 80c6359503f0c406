/*
 * An ImportTask works on the intent's data URI in the background and reports back over the Otto
 * bus, which this screen listens to only while it is resumed. The result field doubles as the
 * button's mode: null means a click starts the import, and non-null means a click closes the
 * screen.
 */
package com.telriza.barcodecards;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.tasks.BusProvider;
import com.telriza.barcodecards.tasks.ImportResult;
import com.telriza.barcodecards.tasks.ImportTask;
import com.telriza.barcodecards.tasks.ProgressEvent;

/**
 * Opened for a data bundle: the button imports it, the progress and the counts show below, and
 * the button then closes the screen.
 */
public class ImportActivity extends Activity {

    @InjectView(R.id.tvProgress)
    TextView mTvProgress;
    @InjectView(R.id.btImport)
    Button mBtImport;

    private ImportResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import);
        // Must follow setContentView, since the fields are looked up in the inflated layout.
        ButterKnife.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getBus().unregister(this);
    }

    @OnClick(R.id.btImport)
    void onButtonClick() {
        if (result != null) {
            finish();
        } else {
            // Disabled until onImportDone, so a second click cannot start a second import.
            mBtImport.setEnabled(false);
            new ImportTask(getApplication()).execute(getIntent().getData());
        }
    }

    @Subscribe
    public void onImportProgress(ProgressEvent event) {
        // An empty argument adds nothing; otherwise it follows the message after one space, and
        // each event ends its own line.
        mTvProgress.append(getString(event.getResId())
                + ("".equals(event.getArg()) ? "" : " " + event.getArg()) + "\n");
    }

    @Subscribe
    public void onImportDone(ImportResult importResult) {
        // Storing the result switches the next click to finish.
        result = importResult;
        mTvProgress.append(getString(R.string.import_msg_result, result.getNewCards(),
                result.getUpdatedCards(), result.getNewCategories()));
        mBtImport.setText(R.string.import_lbl_close);
        mBtImport.setEnabled(true);
    }
}
