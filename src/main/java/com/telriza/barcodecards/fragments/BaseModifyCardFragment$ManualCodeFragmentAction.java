package com.telriza.barcodecards.fragments;

import android.support.v4.app.Fragment;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.ActionHandler;
import com.telriza.barcodecards.contracts.Labeled;

/**
 * Built by class name, either from the option picker list or from the remembered choice. onAction
 * adds the entry fragment with a null label, while onDirectAction uses the activity label.
 */
public class BaseModifyCardFragment$ManualCodeFragmentAction extends ActionHandler {
    public BaseModifyCardFragment$ManualCodeFragmentAction(Fragment fragment) {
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
