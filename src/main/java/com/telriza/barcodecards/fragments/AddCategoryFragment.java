/*
 * Screen for entering a new category name and saving it as a new Category row. onViewCreated sets
 * the host toolbar to a back button, a title and a save button, and shows the keyboard on the name
 * field. Saving happens from the save listener or the keyboard's Done action. A valid save inserts
 * the row and pops the back stack; a failure leaves the user on the screen.
 */
package com.telriza.barcodecards.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.ToolbarController;
import com.telriza.barcodecards.models.Category;
import com.telriza.barcodecards.utils.BarcodeUtils;

import java.sql.SQLException;

public class AddCategoryFragment extends BaseDatabaseFragment {

    @InjectView(R.id.etName)
    EditText mEtName;

    /**
     * One Category instance per fragment, filled with the name just before the insert.
     */
    private Category category;

    public AddCategoryFragment() {
        super();
        this.category = new Category();
    }

    final void saveCategory() {
        // An empty name only sets an error on the field and saves nothing.
        if (BarcodeUtils.isEmpty(mEtName.getText())) {
            mEtName.setError(getString(R.string.modifyCategory_msg_requiredField));
        } else {
            category.setName(mEtName.getText().toString());
            try {
                Log.i(getLogTag(), category.toString());
                this.getDatabaseHelper().getCategoryDao().create(category);
                // Popping returns to the previous screen only after the insert succeeds; on
                // SQLException the screen stays and a toast shows the message.
                getFragmentManager().popBackStack();
            } catch (SQLException e) {
                Log.e(getLogTag(), Log.getStackTraceString(e));
                Toast.makeText(getActivity(),
                        getString(R.string.addCategory_msg_failedToSave) + ": " + e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_category, container, false);
    }

    View.OnClickListener saveListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The save listener is created only when one is missing, including when the base class
        // reports its own listener missing.
        if (isClickListenerMissing()) {
            saveListener = new SaveCategoryClickListener(this);
        }
        ((ToolbarController) getActivity()).setToolbarTitle(getString(R.string.categories_title_new));
        ((ToolbarController) getActivity()).setNavigationIcon(R.drawable.ic_back);
        ((ToolbarController) getActivity()).setNavigationClickListener(clickListener);
        ((ToolbarController) getActivity()).setMenuIcon(R.drawable.ic_save);
        ((ToolbarController) getActivity()).setBackgroundResource(R.drawable.bkg_toolbar_rb);
        ((ToolbarController) getActivity()).setMenuClickListener(saveListener);
        BarcodeUtils.showKeyboard(getActivity(), mEtName);
    }

    @Override
    public boolean isClickListenerMissing() {
        // True if either the base class's listener or the save listener has not been set.
        return (super.isClickListenerMissing() || saveListener == null);
    }

    @OnFocusChange(R.id.etName)
    void onFocusChanged(boolean hasFocus) {
        // Losing focus hides the keyboard that onViewCreated opened.
        if (!hasFocus) {
            BarcodeUtils.hideKeyboard(getActivity(), mEtName);
        }
    }

    @OnEditorAction(R.id.etName)
    boolean onNameAction(int id) {
        // Only the Done action saves and is reported as handled; other actions return false so the
        // default behaviour runs.
        if (id == EditorInfo.IME_ACTION_DONE) {
            saveCategory();
            return true;
        }

        return false;
    }

}
