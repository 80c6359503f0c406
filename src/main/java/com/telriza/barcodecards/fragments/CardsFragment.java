/*
 * Shows the stored cards in a filterable list, with an ad in the free flavor and a toolbar that
 * switches between add mode and share mode. onCreate builds the ad request, the export helper, the
 * toolbar listeners and the adapter, then restores share mode and its selected cards.
 * onViewCreated then loads the cards, wires the toolbar and the list, and reopens a delete dialog
 * that was showing. onSaveInstanceState writes the keys that those two methods read back. onResume
 * and onPause pair the bus registration of the export helper, and onResume also scrolls to a newly
 * added card.
 */
package com.telriza.barcodecards.fragments;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.j256.ormlite.stmt.QueryBuilder;
import com.telriza.barcodecards.BuildFlavor;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.adapters.CardFilter;
import com.telriza.barcodecards.adapters.CardListAdapter;
import com.telriza.barcodecards.contracts.LongPressToolbarController;
import com.telriza.barcodecards.contracts.StateHolder;
import com.telriza.barcodecards.contracts.ToolbarController;
import com.telriza.barcodecards.dialogs.YesNoDialog;
import com.telriza.barcodecards.models.Card;
import com.telriza.barcodecards.tasks.BusProvider;
import com.telriza.barcodecards.utils.BarcodeUtils;
import com.telriza.barcodecards.utils.RateReminder;

import java.sql.SQLException;
import java.util.ArrayList;

public class CardsFragment extends BaseDatabaseFragment {
	@InjectView(R.id.filterBoxesFlipper) ViewFlipper mViewFlipper;
	@InjectView(R.id.lv) ListView mLv;
	@InjectView(R.id.empty) TextView mEmpty;
	@InjectView(R.id.ad) AdView mAd;

	private OnClickListener addClickListener;
	private OnClickListener shareClickListener;
	private OnLongClickListener longClickListener;

	DataExportHelper dataExporter;

	CardListAdapter adapter;
	private AdRequest adRequest;
	private boolean shareMode;

	YesNoDialog confirmDialog;
	Card pendingCard;

	/**
	 * The filtered-empty message is chosen only when a filter is active and the unfiltered list
	 * has cards. For example, 5 cards with no match show the filtered text, while 0 cards show the
	 * plain empty text even while filtering.
	 */
	private void updateEmptyText() {
		if (((CardFilter) adapter.getFilter()).isFiltering() && adapter.getTotalCount() > 0) {
			mEmpty.setText(getString(R.string.cards_lbl_filteredEmpty));
		} else {
			mEmpty.setText(getString(R.string.cards_lbl_empty));
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_cards, container, false);
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// adRequest is built in onCreate only under the same flag, so both checks must change together.
		if (BuildFlavor.isFree) {
			mAd.setVisibility(View.VISIBLE);
			mAd.loadAd(adRequest);
		}

		dataExporter.setContext(getActivity());

		// load cards from the database
		try {
			// The query runs on every view creation, so each rebuilt view reloads the cards from
			// the database, sorted ascending by column "c2".
			QueryBuilder<Card, Integer> qb = getDatabaseHelper().getCardDao().queryBuilder();
			qb.orderBy("c2", true);

			adapter.setCards(qb.query());
		} catch (SQLException e) {
			Log.e(getLogTag(), Log.getStackTraceString(e));
			Toast.makeText(getActivity(), getString(R.string.cards_msg_errorReadingDbData), Toast.LENGTH_LONG).show();
		}

		((ToolbarController) getActivity()).setToolbarTitle(getString(R.string.cards_title));
		((ToolbarController) getActivity()).setMenuIcon(R.drawable.ic_improvised_gears);
		((ToolbarController) getActivity()).setBackgroundResource(R.drawable.bkg_toolbar_rb);

		((LongPressToolbarController) getActivity()).setLongClickListener(longClickListener);
		((ToolbarController) getActivity()).setMenuClickListener(new SettingsClickListener(this));

		// shareMode comes from onCreate, so the navigation icon and listener match the mode that was
		// saved.
		if (shareMode) {
			((ToolbarController) getActivity()).setNavigationIcon(R.drawable.ic_share);
			((ToolbarController) getActivity()).setNavigationClickListener(shareClickListener);

			adapter.clearSelection(false);
		} else {
			((ToolbarController) getActivity()).setNavigationIcon(R.drawable.ic_plus_slim);
			((ToolbarController) getActivity()).setNavigationClickListener(addClickListener);

			adapter.disableSelection(false);
		}

		adapter.setContext(getActivity());
		// The empty view is attached after the adapter, so mEmpty shows whenever the adapter has
		// no rows, including when a filter hides every card.
		mLv.setAdapter(adapter);
		mLv.setEmptyView(mEmpty);

		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("key_del_dialog")) {
				// showDeleteConfirm formats its message with pendingCard's name, so pendingCard
				// must be assigned before the call.
				pendingCard = savedInstanceState.getParcelable("key_del_dialog");
				showDeleteConfirm();
			}
		}

		RateReminder.showRateReminder(getActivity());
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (BuildFlavor.isFree) {
			// adRequest is built only here. When isFree is false it stays null, and onViewCreated
			// never uses it.
			adRequest = BarcodeUtils.addTestDevices(getActivity(), new AdRequest.Builder()).build();
		}

		// Restored before the listeners and adapter exist; its saved keys are written in onSaveInstanceState.
		dataExporter = new DataExportHelper();
		// restoreState is called on the first creation too, with a null bundle.
		dataExporter.restoreState(savedInstanceState);

		addClickListener = new CardsAddClickListener(this);
		shareClickListener = new CardsShareClickListener(this);
		longClickListener = new CardsLongClickListener(this);
		// The adapter is created here, so isClickListenerMissing stays true until onCreate has run.
		adapter = new CardListAdapter();
		adapter.setCardClickListener(new CardsSelectedListener(this));
		adapter.setSnapshotClickListener(new CardsViewListener(this));
		adapter.setCardLongClickListener(new CardSelectListener(this));

		shareMode = false;
		if (savedInstanceState != null) {
			shareMode = savedInstanceState.getBoolean("key_share_mode");
			if (shareMode) {
				// Only present when share mode was saved, since onSaveInstanceState writes this key only in that
				// mode.
				ArrayList<Card> cardsToShare = savedInstanceState.getParcelableArrayList("key_items_to_share");
				adapter.setSelectedCards(cardsToShare);
			}
		}
	}

	/**
	 * The adapter is also required, since onViewCreated() uses it without a null check.
	 */
	@Override public boolean isClickListenerMissing() {
		return super.isClickListenerMissing() || adapter == null;
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		// dialog
		if (confirmDialog != null && confirmDialog.isShowing()) {
			// Only a dialog that is still showing is saved, under its pending card. onViewCreated
			// reopens the dialog when this key is present.
			outState.putParcelable("key_del_dialog", pendingCard);
		}

		// other
		outState.putBoolean("key_share_mode", shareMode);
		if (shareMode) {
			// The selection is read back in onCreate only when key_share_mode is true, so the two
			// keys must stay written together.
			outState.putParcelableArrayList("key_items_to_share", adapter.getSelectedCards());
		}

		dataExporter.saveState(outState);

		super.onSaveInstanceState(outState);
	}

	@Override public void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause; keep these calls paired.
		BusProvider.getBus().register(dataExporter);

		if (((StateHolder) getActivity()).saveState() != null) {
			// The new card id is read once and then cleared, so later calls to onResume do not scroll
			// again.
			if (((StateHolder) getActivity()).saveState().containsKey("key_new_card_id")) {
				int newCardId = ((StateHolder) getActivity()).saveState().getInt("key_new_card_id");
				((StateHolder) getActivity()).clearState();

				// The row of the new card is found in the adapter. On API 11 and later the list
				// scrolls smoothly until that row sits at the top; older versions jump there with
				// setSelection.
				int pos = adapter.getPositionForId(newCardId);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					mLv.smoothScrollToPositionFromTop(pos, 0);
				} else {
					mLv.setSelection(pos);
				}
			}
		}
	}

	@Override public void onPause() {
		super.onPause();
		BusProvider.getBus().unregister(dataExporter);
	}

	@Override public void onDestroyView() {
		// The dialog's window belongs to this activity; onSaveInstanceState has already kept
		// pendingCard for a dialog that was showing.
		if (confirmDialog != null) confirmDialog.dismiss();
		super.onDestroyView();
	}

	/**
	 * Each call builds a new dialog and replaces confirmDialog, which is the one that
	 * onSaveInstanceState and onDestroyView check. pendingCard must be non-null, because its name
	 * fills the message. OK runs CardDeleteClickListener.
	 */
	final void showDeleteConfirm() {
		confirmDialog = new YesNoDialog(getActivity());
		confirmDialog.setTitleText(getString(R.string.dialog_lbl_confirm));
		confirmDialog.setContent(String.format(getString(R.string.dialog_msg_confirmDelete), pendingCard.getName()));
		confirmDialog.setOkListener(new CardDeleteClickListener(this));
		confirmDialog.show();
	}

	void toggleShareMode(View view) {
		// The tag is unboxed, so it must be a non-null Integer. A value equal to ic_plus_slim
		// means add mode is active, so the fragment switches to share mode; any other value
		// switches back to add mode.
		if ((Integer) view.getTag() == R.drawable.ic_plus_slim) {
			((ToolbarController) getActivity()).setNavigationIcon(R.drawable.ic_share);
			((ToolbarController) getActivity()).setNavigationClickListener(shareClickListener);

			shareMode = true;
			adapter.clearSelection(true);
		} else {
			((ToolbarController) getActivity()).setNavigationIcon(R.drawable.ic_plus_slim);
			((ToolbarController) getActivity()).setNavigationClickListener(addClickListener);

			shareMode = false;
			adapter.disableSelection(true);
		}
	}

	/**
	 * Shows the previous filter box, which slides in from the right while the current box slides
	 * out to the left. onFlipRight mirrors these directions.
	 */
	@OnClick(R.id.ibFlipLeft) void onFlipLeft() {
		BarcodeUtils.vibrate(getActivity());

		mViewFlipper.setInAnimation(getActivity(), R.anim.slide_in_from_right);
		mViewFlipper.setOutAnimation(getActivity(), R.anim.slide_out_to_left);
		mViewFlipper.showPrevious();
	}

	@OnClick(R.id.ibFlipRight) void onFlipRight() {
		BarcodeUtils.vibrate(getActivity());

		mViewFlipper.setInAnimation(getActivity(), R.anim.slide_in_from_left);
		mViewFlipper.setOutAnimation(getActivity(), R.anim.slide_out_to_right);
		mViewFlipper.showNext();
	}

	@OnTextChanged(R.id.etFilterName) void onFilterByName(CharSequence newName) {
		((CardFilter) adapter.getFilter()).filterByTitle(newName);
		// The empty text is recomputed after every filter change, because the filter state decides
		// which message applies.
		updateEmptyText();
	}

	@OnTextChanged(R.id.etFilterCat) void onFilterByCat(CharSequence newCat) {
		((CardFilter) adapter.getFilter()).filterByCategory(newCat);
		updateEmptyText();
	}
}
