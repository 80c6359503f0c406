/*
 * Handles a pick in OptionPickerFragment's list: it writes to default shared preferences whether
 * the choice is to be remembered, plus the chosen value when it is, then builds the matching
 * fragment through FragmentInstantiator and runs its onAction.
 */
package com.telriza.barcodecards.fragments;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.telriza.barcodecards.utils.FragmentInstantiator;

class OptionPickerItemClickListener implements AdapterView.OnItemClickListener {

    final OptionPickerFragment fragment;

    OptionPickerItemClickListener(OptionPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        SharedPreferences.Editor editor = prefs.edit();
        if (fragment.mCb.isChecked()) {
            editor.putBoolean("preference_remember_code_selector_choice", true);
            // The row id indexes choices, so ids must match array positions.
            editor.putString("preference_remember_code_selector_choice_value", fragment.choices[(int) id]);
        } else {
            editor.putBoolean("preference_remember_code_selector_choice", false);
        }
        // commit saves synchronously before the next screen is built.
        editor.commit();

        FragmentInstantiator.instantiate(fragment, fragment.choices[(int) id]).onAction();
    }

}
