/*
 * Base fragment for creating or editing a Card: it inflates the shared card form, fills it from
 * card, and writes user input back into card from several sources. Clicks on the face and rear
 * images start SnapshotActivity. The code button either runs a remembered choice or opens an
 * OptionPickerFragment listing the nested action classes, which start the scanner, the OCR
 * activity or a manual entry fragment. Activity results and results left in the activity's
 * StateHolder both pass through handleCodeResult, and the two bus subscribers are registered only
 * between onResume and onPause.
 */
package com.telriza.barcodecards.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.zxing.client.android.CaptureActivity;
import com.telriza.barcodecards.OcrActivity;
import com.telriza.barcodecards.SettingsActivity;
import com.telriza.barcodecards.SnapshotActivity;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.ActionHandler;
import com.telriza.barcodecards.contracts.Labeled;
import com.telriza.barcodecards.contracts.StateHolder;
import com.telriza.barcodecards.contracts.ToolbarController;
import com.telriza.barcodecards.models.Card;
import com.telriza.barcodecards.models.Category;
import com.telriza.barcodecards.tasks.CameraType;
import com.telriza.barcodecards.tasks.BusProvider;
import com.telriza.barcodecards.tasks.ImageLoadTask;
import com.telriza.barcodecards.tasks.TextRecognitionTask;
import com.telriza.barcodecards.utils.BarcodeUtils;
import com.telriza.barcodecards.utils.FragmentInstantiator;
import com.telriza.barcodecards.utils.RoundedImageViewV2;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Subclasses must set card before the view is created on a fresh start and must supply the toolbar
 * title. The hosting activity must implement ToolbarController, StateHolder and Labeled, because
 * it is cast to each without a check.
 */
public abstract class BaseModifyCardFragment extends BaseDatabaseFragment {
    /**
     * The view fields are filled by the generated ViewInjector and set back to null by its reset.
     */
    @InjectView(R.id.etName)
    EditText mEtName;
    @InjectView(R.id.etNotes)
    EditText mEtNotes;
    @InjectView(R.id.ibFace)
    RoundedImageViewV2 mIbFace;
    @InjectView(R.id.ibRear)
    RoundedImageViewV2 mIbRear;
    @InjectView(R.id.btAddCode)
    Button mBtAddCode;
    @InjectView(R.id.btPickCategory)
    Button mBtPickCategory;
    /**
     * The model being edited. Every result handler writes into it, and onViewCreated reads it
     * without a null check, so it must be non-null by then.
     */
    protected Card card;
    /**
     * Both bus subscribers are kept in fields so that onResume() registers the same instances that onPause()
     * unregisters.
     */
    private Object busEventHandler = new BaseModifyCardImageLoader(this);
    private Object busEventReceiver = new BaseModifyCardOcrListener(this);
    /**
     * Shown while text recognition runs. It is created in onViewCreated only when
     * isClickListenerMissing reports true.
     */
    protected ProgressDialog progressDialog;
    /**
     * In this class it is only read, by isClickListenerMissing.
     */
    protected View.OnClickListener saveClickListener;
    protected abstract int getTitleResId();
    
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_card, container, false);
    }
    
    /**
     * Returns false while the dialog has not been created, so callers need no separate null check.
     */
    private boolean isProgressShowing(){
        return progressDialog != null && progressDialog.isShowing();
    }

   @Override
   public void onActivityResult(int requestCode, int resultCode,
                                Intent intent) {

       if (intent != null){
           // The extras bundle, not the intent, is handed on, so the same handler can also take
           // the bundle kept by StateHolder in onViewCreated.
           handleCodeResult(requestCode, resultCode, intent.getExtras());
       }else{
           // the result may arrive without an intent
           Log.i(getLogTag(), "Warning: onActivityResult received null intent");
       }
   }

    /**
     * Dispatches on this class's request codes: 101 and 102 from the face and rear image clicks,
     * 103 from the scanner action and 104 from the OCR action. Results other than OK are ignored,
     * while an unknown request code throws, so a new launcher needs its own branch. For example,
     * code 101 with RESULT_OK and resultok_uri naming a cached image loads that file for the FACE
     * side and stores the name as the face snapshot.
     */
    private void handleCodeResult(int requestCode, int resultCode, Bundle extras){
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                String imgName = extras.getString("resultok_uri");
                // The image loads asynchronously, but the name goes into card right away, so a
                // later onSaveInstanceState already keeps it.
                new ImageLoadTask(CameraType.FACE).execute(BarcodeUtils.getCacheFilePath(getActivity(), imgName));
                card.setSnapFace(imgName);
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                String imgName = extras.getString("resultok_uri");
                new ImageLoadTask(CameraType.REAR).execute(BarcodeUtils.getCacheFilePath(getActivity(), imgName));
                card.setSnapRear(imgName);
            }
        } else if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                String data = extras.getString("SCAN_RESULT");
                // The text and its format both come from the scanner's extras, and the button
                // shows the code upper-cased.
                card.setCode(data);
                card.setCodeType(extras.getString("SCAN_RESULT_FORMAT"));
                mBtAddCode.setText(BarcodeUtils.toUpper(card.getCode()));
            }
        } else if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                // In this class only onStop dismisses the dialog.
                progressDialog.show();
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // For OCR the extras carry a Uri rather than a file name. Recognition receives the
                // image path, the app's external files directory and the prefix of the active OCR
                // language.
                new TextRecognitionTask().execute(((Uri) extras.getParcelable("resultok_uri")).getPath(),
                        getActivity().getExternalFilesDir(null).getPath(),
                        SettingsActivity.getOcrLanguagePrefix(getActivity(), SettingsActivity.getActiveOcrLanguageIndex(getActivity(), sharedPrefs)));
            }
        } else {
            throw new UnsupportedOperationException("Unknown request code");
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the dialog is shown again only if onSaveInstanceState recorded it as
        // showing.
        if(isClickListenerMissing()){
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.dialog_msg_ocrInProgress));
            progressDialog.setCancelable(false);
            if (savedInstanceState != null){
                if (savedInstanceState.getBoolean("key_progress"))
                    progressDialog.show();
            }
        }

        ((ToolbarController)getActivity()).setToolbarTitle(getString(getTitleResId()));
        ((ToolbarController)getActivity()).setNavigationIcon(R.drawable.ic_back);
        ((ToolbarController)getActivity()).setMenuIcon(R.drawable.ic_save);
        ((ToolbarController)getActivity()).setBackgroundResource(R.drawable.bkg_toolbar_rb);
        ((ToolbarController)getActivity()).setNavigationClickListener(clickListener);
        // The form is filled from card after the toolbar is set up. Images are reloaded from the
        // cache only when a snapshot name is present.
        mEtName.setText(card.getName());
        mEtNotes.setText(card.getNotes());
        if (card.hasSnapFace())
            new ImageLoadTask(CameraType.FACE).execute(BarcodeUtils.getCacheFilePath(getActivity(), card.getSnapFace()));
        if (card.hasSnapRear())
            new ImageLoadTask(CameraType.REAR).execute(BarcodeUtils.getCacheFilePath(getActivity(), card.getSnapRear()));

        // Pending state kept by the activity is cleared in the finally block, so it is applied at
        // most once, even when applying it throws.
        Bundle stateHolder = ((StateHolder)getActivity()).saveState();
        if (stateHolder != null){
            try{
                // Three kinds of pending state are told apart by key. A request code is replayed
                // through handleCodeResult with the stored result code. The CategoryPickerFragment
                // tag carries a picked Category. Anything else is read as an entered code.
                if (stateHolder.containsKey(OptionPickerFragment.KEY_REQUEST_CODE)){
                    handleCodeResult(
                            stateHolder.getInt(OptionPickerFragment.KEY_REQUEST_CODE),
                            stateHolder.getInt("key_result_code"),
                            stateHolder);
                }else if (stateHolder.containsKey(CategoryPickerFragment.TAG)){
                    card.setCategory((Category)stateHolder.getParcelable(CategoryPickerFragment.TAG));
                }else{
                    card.setCode(stateHolder.getString("key_code"));
                    if (stateHolder.containsKey("key_cat")){
                        card.setCodeType(stateHolder.getString("key_cat"));
                    }else{
                        // Without key_cat the code type is reset to null, so a type from an
                        // earlier scan does not stay attached to the new code.
                        card.setCodeType(null);
                    }
                }
            }finally{
                ((StateHolder)getActivity()).clearState();
            }
        }

        // Button labels are set only after the pending state is applied, so they show its result.
        if (card.hasCode())
            mBtAddCode.setText(BarcodeUtils.toUpper(card.getCode()));
        else
            mBtAddCode.setText(getString(R.string.addCard_lbl_addCode));

        if (card.hasCategory())
            mBtPickCategory.setText(BarcodeUtils.toUpper(card.getCategory().getName()));
        else
            mBtPickCategory.setText(getString(R.string.addCard_lbl_pickCategory));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start card stays as the subclass set it. After recreation it is replaced by
        // the copy saved in onSaveInstanceState.
        if (savedInstanceState != null)
            card = savedInstanceState.getParcelable("key_card");
    }

    @Override
    public boolean isClickListenerMissing() {
        // Also reports missing when saveClickListener or progressDialog is null. onViewCreated relies
        // on this to build the dialog.
        return super.isClickListenerMissing() || saveClickListener == null || progressDialog == null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // card is written on every call and read back in onCreate. The progress flag is written
        // only while the dialog shows, so a missing key reads as false in onViewCreated.
        outState.putParcelable("key_card", card);
        if (isProgressShowing())
            outState.putBoolean("key_progress", true);
    }

    @Override 
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause, so bus events reach the subscribers only while the
        // fragment is resumed.
        BusProvider.getBus().register(busEventHandler);
        BusProvider.getBus().register(busEventReceiver);
    }
    
    @Override 
    public void onPause() {
        super.onPause();
        BusProvider.getBus().unregister(busEventHandler);
        BusProvider.getBus().unregister(busEventReceiver);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed if it is still up. The flag saved in onSaveInstanceState lets onViewCreated show
        // it again.
        if (isProgressShowing())
            progressDialog.dismiss();
    }
    
    @OnClick(R.id.ibFace)
    void onCardFaceClick() {
        // Both image buttons start the same activity. Only the request code, 101 here and 102 for
        // the rear, tells handleCodeResult which side to update.
        startActivityForResult(new Intent(getActivity(), SnapshotActivity.class), 101);
    }
    
    @OnClick(R.id.ibRear)
    void onCardRearClick() {
        startActivityForResult(new Intent(getActivity(), SnapshotActivity.class), 102);
    }
    
    /**
     * Chooses how a code is added. A remembered choice runs directly. Otherwise a picker is shown,
     * and it includes OCR only when OCR is enabled, a language index above zero is active, and
     * that language's trained data file exists. The activity label is set first and later used as
     * the back stack name.
     */
    @OnClick(R.id.btAddCode)
    void onAddCodeClick() {
        ((Labeled)getActivity()).setLabel("ModifyCardFragment");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean ocrEnabled = sharedPrefs.getBoolean("preferences_ocr", false);
        boolean rememberChoice = sharedPrefs.getBoolean("preference_remember_code_selector_choice",
                false);
        String rememberedChoice = sharedPrefs.getString("preference_remember_code_selector_choice_value", "");

        if (rememberChoice && (!ocrEnabled && "com.telriza.barcodecards.fragments.BaseModifyCardFragment$OcrCodeFragmentAction".equals(rememberedChoice))){
            // Cannot remember OCR choice if OCR disabled. Turn off code selector memory.
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("preference_remember_code_selector_choice", false);
            editor.commit();
            rememberChoice = false;
        }

        // A remembered choice is a class name that FragmentInstantiator builds for this fragment,
        // and onDirectAction skips the picker. An empty stored value falls through to the pickers.
        if (rememberChoice && !"".equals(rememberedChoice)){
            FragmentInstantiator.instantiate(this, rememberedChoice).onDirectAction();
        }else if (ocrEnabled){

            int ocrIndex = SettingsActivity.getActiveOcrLanguageIndex(getActivity(), sharedPrefs);
            if (ocrIndex > 0){
                List<String> prefixes = Arrays.asList(getResources().getStringArray(R.array.ocrLangEntriesPrefixes));
                // The language index is one-based relative to the prefix array. Index 1 selects
                // the first entry of ocrLangEntriesPrefixes, and the file checked is that prefix
                // plus .traineddata under tessdata.
                Uri tessDataFile = BarcodeUtils.getExternalFileUri(getActivity(), "tessdata", prefixes.get(ocrIndex - 1) + ".traineddata");

                // offer OCR only if the trained data for the chosen language is present
                if (new File(tessDataFile.getPath()).exists()){
                    // These class names are the same strings that the remembered choice is
                    // compared against above.
                    getFragmentManager().beginTransaction().replace(R.id.container, OptionPickerFragment.newInstance(R.string.addCard_addCode_title,
                            R.array.addCodeOptionsB,
                            new String[]{
                                    "com.telriza.barcodecards.fragments.BaseModifyCardFragment$ScanCodeFragmentAction",
                                    "com.telriza.barcodecards.fragments.BaseModifyCardFragment$OcrCodeFragmentAction",
                                    "com.telriza.barcodecards.fragments.BaseModifyCardFragment$ManualCodeFragmentAction"
                            })).addToBackStack(((Labeled)getActivity()).getLabel()).commit();
                }else{
                    showAddCodeOptions();
                }

            }else{
                showAddCodeOptions();
            }
        }else{
            showAddCodeOptions();
        }
    }
    
    /**
     * Fallback picker without the OCR entry, used when OCR is off, no language is active, or its
     * trained data is missing.
     */
    private void showAddCodeOptions(){
        getFragmentManager().beginTransaction().replace(R.id.container, OptionPickerFragment.newInstance(R.string.addCard_addCode_title,
                R.array.addCodeOptionsA,
                new String[]{
                        "com.telriza.barcodecards.fragments.BaseModifyCardFragment$ScanCodeFragmentAction",
                        "com.telriza.barcodecards.fragments.BaseModifyCardFragment$ManualCodeFragmentAction"
                })).addToBackStack(((Labeled)getActivity()).getLabel()).commit();
    }

    @OnClick(R.id.btPickCategory)
    void onPickCategoryClick() {
        // Unlike the code picker, this transaction uses a null back stack name.
        getFragmentManager().beginTransaction().replace(R.id.container, new CategoryPickerFragment()).addToBackStack(null).commit();
    }

    @OnFocusChange(R.id.etName)
    void onNameFocusChanged(boolean hasFocus) {
        // Hides the keyboard only when the field loses focus; gaining focus does nothing.
        if (!hasFocus){
            BarcodeUtils.hideKeyboard(getActivity(), mEtName);
        }
    }

    @OnFocusChange(R.id.etNotes)
    void onNotesFocusChanged(boolean hasFocus) {
        // Same behaviour as the name field: the keyboard is hidden on focus loss.
        if (!hasFocus){
            BarcodeUtils.hideKeyboard(getActivity(), mEtNotes);
        }
    }

    /**
     * Starts the zxing capture activity with history saving off, and its result comes back as
     * request 103. The direct path and the picker path behave the same.
     */
    public static class ScanCodeFragmentAction extends ActionHandler {
        public ScanCodeFragmentAction(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onAction() {
            Intent i = new Intent(mFragment.getActivity(), CaptureActivity.class);
            i.setAction("com.google.zxing.client.android.SCAN");
            i.putExtra("SAVE_HISTORY", false);
            mFragment.startActivityForResult(i, 103);
        }

        @Override
        public void onDirectAction() {
            onAction();
        }
    }

    /**
     * Starts OcrActivity for request 104. handleCodeResult then runs text recognition on the
     * returned image.
     */
    public static class OcrCodeFragmentAction extends ActionHandler {
        public OcrCodeFragmentAction(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onAction() {
            Intent i = new Intent(mFragment.getActivity(), OcrActivity.class);
            mFragment.startActivityForResult(i, 104);
        }

        @Override
        public void onDirectAction() {
            onAction();
        }
    }

    /**
     * Opens EnterCodeFragment. The direct path names its back stack entry with the activity label,
     * as the pickers do, while the picker path leaves it unnamed.
     */
    public static class ManualCodeFragmentAction extends ActionHandler {
        public ManualCodeFragmentAction(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onAction() {
            mFragment.getFragmentManager().beginTransaction().replace(R.id.container, EnterCodeFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void onDirectAction() {
            mFragment.getFragmentManager().beginTransaction().replace(R.id.container, EnterCodeFragment.newInstance())
                    .addToBackStack(((Labeled) mFragment.getActivity()).getLabel())
                    .commit();
        }
    }
}
