/*
 * Lists the categories from the database, sorted by "c2", under a toolbar with a back button and
 * an add button. A yes/no dialog for deleting pendingCategory survives state saving. onViewCreated
 * creates the listeners and the adapter once per instance, reloads the categories every time the
 * view is built, and reopens the delete dialog from the saved bundle.
 */
package com.telriza.barcodecards.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.InjectView;

import com.j256.ormlite.stmt.QueryBuilder;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.adapters.CategoryListAdapter;
import com.telriza.barcodecards.contracts.ToolbarController;
import com.telriza.barcodecards.dialogs.YesNoDialog;
import com.telriza.barcodecards.models.Category;

import java.sql.SQLException;

public class CategoryPickerFragment extends BaseDatabaseFragment {
	public static final String TAG = CategoryPickerFragment.class.getName();
	@InjectView(R.id.lv) ListView mLv;

	CategoryListAdapter categoryAdapter;

	YesNoDialog confirmDialog;
	Category pendingCategory;

	private OnClickListener addClickListener;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_category_picker, container, false);
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The listeners and the adapter are created only when missing, so a view rebuilt for the
		// same instance reuses them. They are all created together, so checking addClickListener
		// also covers categoryAdapter.
		if (isClickListenerMissing()) {
			addClickListener = new AddCategoryClickListener(this);
			categoryAdapter = new CategoryListAdapter(getActivity());
			categoryAdapter.setCategoryClickListener(new CategorySelectedListener(this));
			categoryAdapter.setCategoryLongClickListener(new CategoryChangedListener(this));
		}

		// load categories from the database
		try {
			QueryBuilder<Category, Integer> qb = getDatabaseHelper().getCategoryDao().queryBuilder();
			qb.orderBy("c2", true);

			// If the query throws, setCategories is skipped, a toast is shown, and the toolbar and
			// list are still wired.
			categoryAdapter.setCategories(qb.query());
		} catch (SQLException e) {
			Log.e(getLogTag(), Log.getStackTraceString(e));
			Toast.makeText(getActivity(), getString(R.string.cards_msg_errorReadingDbData), Toast.LENGTH_LONG).show();
		}

		((ToolbarController) getActivity()).setToolbarTitle(getString(R.string.categories_title));
		((ToolbarController) getActivity()).setNavigationIcon(R.drawable.ic_back);
		((ToolbarController) getActivity()).setMenuIcon(R.drawable.ic_plus_slim);
		((ToolbarController) getActivity()).setBackgroundResource(R.drawable.bkg_toolbar_lb);

		((ToolbarController) getActivity()).setMenuClickListener(addClickListener);
		((ToolbarController) getActivity()).setNavigationClickListener(new BackClickListener(this));

		// The adapter is set again on each new view because every view has its own ListView.
		mLv.setAdapter(categoryAdapter);

		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("key_del_dialog")) {
				pendingCategory = savedInstanceState.getParcelable("key_del_dialog");
				showDeleteConfirm();
			}
		}
	}

	@Override public boolean isClickListenerMissing() {
		// addClickListener stands in for everything built in the creation block of onViewCreated.
		return super.isClickListenerMissing() || addClickListener == null;
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			// This key is read back in onViewCreated, which reopens the dialog.
			outState.putParcelable("key_del_dialog", pendingCategory);
		}

		super.onSaveInstanceState(outState);
	}

	@Override public void onDestroyView() {
		// The dialog's window belongs to this activity; onSaveInstanceState has already kept
		// pendingCategory for a dialog that was showing.
		if (confirmDialog != null) confirmDialog.dismiss();
		super.onDestroyView();
	}

	/**
	 * Each call replaces confirmDialog. pendingCategory must be non-null, because its name fills
	 * the message.
	 */
	final void showDeleteConfirm() {
		confirmDialog = new YesNoDialog(getActivity());
		confirmDialog.setTitleText(getString(R.string.dialog_lbl_confirm));
		confirmDialog.setContent(String.format(getString(R.string.dialog_msg_confirmDelete), pendingCategory.getName()));
		confirmDialog.setOkListener(new CategoryDeleteClickListener(this));
		confirmDialog.show();
	}
}
