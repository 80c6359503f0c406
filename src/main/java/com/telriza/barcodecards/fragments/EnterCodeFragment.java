package com.telriza.barcodecards.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.zxing.BarcodeFormat;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.adapters.PlainArrayAdapter;
import com.telriza.barcodecards.contracts.ToolbarController;
import com.telriza.barcodecards.utils.BarcodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Manual code entry with a code type spinner and an optional barcode preview that survives state
 * saving.
 */
public class EnterCodeFragment extends BaseDatabaseFragment {
	@InjectView(R.id.code) EditText mCode;
	@InjectView(R.id.spinner) Spinner mCodeType;
	@InjectView(R.id.barcodeContainer) View mBarcodeContainer;
	@InjectView(R.id.iv) RoundedImageView mIv;

	private OnClickListener doneClickListener;

	private List<String> codeTypeNames;
	Bitmap barcodeBitmap;
	private boolean barcodeShown = false;

	// Savedstate
	private String savedCode;
	private String savedCodeType;

	public static EnterCodeFragment newInstance() {
		return new EnterCodeFragment();
	}

	/**
	 * codeType must be in display form, since onViewCreated() looks it up with indexOf in codeTypeNames; a
	 * value not in the list gives index -1.
	 */
	public static EnterCodeFragment newInstanceWithArgs(String code, String codeType) {
		EnterCodeFragment f = new EnterCodeFragment();
		Bundle args = new Bundle();
		args.putString("key_code", code);
		args.putString("key_cat", codeType);
		f.setArguments(args);
		return f;
	}

	/**
	 * Underscores become spaces for the spinner, e.g. "A_B" shows as "A B"; toStorageText reverses
	 * this.
	 */
	private String toDisplayText(String entityName) {
		return entityName.replace("_", " ");
	}

	private void generateBarcode(String code, String codeType, boolean showError) {
		// A null bitmap means this code and code type cannot be rendered; barcodeShown is cleared
		// so the preview is not rebuilt after a restore.
		barcodeBitmap = BarcodeUtils.createImageBitmap(getActivity(), code, codeType);
		if (barcodeBitmap == null) {
			barcodeShown = false;
			mBarcodeContainer.setVisibility(View.GONE);

			if (showError) {
				Toast.makeText(getActivity(), getString(R.string.enterCode_failedToBuildBarcodeForCombination), Toast.LENGTH_LONG).show();
			}

		} else {
			barcodeShown = true;
			mIv.setImageBitmap(barcodeBitmap);
			mBarcodeContainer.setVisibility(View.VISIBLE);
		}
	}

	private String toStorageText(String displayText) {
		// The undefined label passes through here too, so any spaces in it become underscores.
		return displayText.replace(" ", "_");
	}

	private void visualize(boolean showError) {
		generateBarcode(getCode(), getCodeType(), showError);
	}

	public String getCode() {
		return mCode.getText().toString();
	}

	public String getCodeType() {
		// The list always holds at least the undefined label, so a selection exists once the
		// adapter is set.
		return toStorageText(mCodeType.getSelectedItem().toString());
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_enter_code, container, false);
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (isClickListenerMissing()) {
			BarcodeFormat[] types = BarcodeFormat.class
			.getEnumConstants();
			codeTypeNames = new ArrayList<String>();
			// Position 0 is the undefined label; the BarcodeFormat constant names follow from position 1.
			codeTypeNames.add(getString(R.string.value_undefined));
			for (int i = 0; i < types.length; i++) {
				codeTypeNames.add(toDisplayText(types[i].name()));
			}

			doneClickListener = new EnterCodeClickListener(this);
		}

		// Every new view gets its own spinner, which needs the adapter again.
		PlainArrayAdapter<String> codeTypeAdapter = new PlainArrayAdapter<String>(getActivity(), R.layout.spinner_item,
			codeTypeNames);
		codeTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		mCodeType.setAdapter(codeTypeAdapter);

		((ToolbarController) getActivity()).setToolbarTitle(getString(R.string.enterCode_title));
		((ToolbarController) getActivity()).setNavigationIcon(R.drawable.ic_back);
		((ToolbarController) getActivity()).setMenuIcon(R.drawable.ic_done);
		((ToolbarController) getActivity()).setBackgroundResource(R.drawable.bkg_toolbar_rb);

		((ToolbarController) getActivity()).setNavigationClickListener(clickListener);
		((ToolbarController) getActivity()).setMenuClickListener(doneClickListener);

		if (getArguments() != null) {
			mCode.setText(getArguments().getString("key_code"));
			// The keys match those written in newInstanceWithArgs.
			mCodeType.setSelection(codeTypeNames.indexOf(getArguments().getString("key_cat")));
		}

		BarcodeUtils.showKeyboard(getActivity(), mCode);

		if (barcodeShown) {
			// The preview is rebuilt from the values saved in onSaveInstanceState, not from the views, and without
			// an error toast.
			generateBarcode(savedCode, savedCodeType, false);
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			barcodeShown = savedInstanceState.getBoolean("key_is_gen_shown");
			savedCode = savedInstanceState.getString("key_code");
			savedCodeType = savedInstanceState.getString("key_cat");
		}
	}

	@Override public boolean isClickListenerMissing() {
		// Does not consult the superclass; only these two fields decide whether the spinner setup
		// runs.
		return codeTypeNames == null || doneClickListener == null;
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// preserve visualization data
		outState.putString("key_code", getCode());
		// Saved in storage form, the same form generateBarcode receives from getCodeType.
		outState.putString("key_cat", getCodeType());
		outState.putBoolean("key_is_gen_shown", barcodeShown);
	}

	@OnFocusChange(value = R.id.code) void onFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			BarcodeUtils.hideKeyboard(getActivity(), mCode);
		}
	}

	@OnClick(R.id.btVisualize) void onVisualizeClick() {
		// The keyboard is hidden first so it does not cover the preview; a failed build shows a
		// toast.
		if (mCode.isFocused()) {
			BarcodeUtils.hideKeyboard(getActivity(), mCode);
		}

		visualize(true);
	}
}
