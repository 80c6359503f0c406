/*
 * Shows a picker list whose rows come from a string-array resource, with a check box that reflects
 * a saved preference. newInstance packs a title resource, an array resource and a string array
 * into arguments. onCreateView unpacks them into fields, and onViewCreated then uses them to build
 * the list adapter, item listener and back-arrow toolbar. A result arrives through
 * onActivityResult, which hands the request and result codes to the activity as a state bundle and
 * then pops this screen off the back stack.
 */
package com.telriza.barcodecards.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.InjectView;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.StateHolder;
import com.telriza.barcodecards.contracts.ToolbarController;

public class OptionPickerFragment extends BaseDatabaseFragment {
    
    /**
     * Bundle key for the request code handed back to the activity. It is the fully qualified class
     * name, so it differs from the plain key_ strings used in this file.
     */
    public static final String KEY_REQUEST_CODE = OptionPickerFragment.class.getName();
    
    @InjectView(R.id.lv) ListView mLv;
    @InjectView(R.id.cb) CheckBox mCb;
    
    /**
     * Filled from the arguments in onCreateView. onViewCreated reads these fields, so they must be
     * set before it runs.
     */
    int titleResId;
    int arrayResId;
    String[] choices;
    
    public static OptionPickerFragment newInstance(int titleResId, int arrayResId, String[] choices) {
        OptionPickerFragment fragment = new OptionPickerFragment();
        
        Bundle args = new Bundle();
        args.putInt("key_tr", titleResId);
        args.putInt("key_ao", arrayResId);
        args.putStringArray("key_ca", choices);
        
        fragment.setArguments(args);
        
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        // retain these values we'll need access to eventually
        titleResId = getArguments().getInt("key_tr");
        arrayResId = getArguments().getInt("key_ao");
        choices = getArguments().getStringArray("key_ca");
        
        return inflater.inflate(R.layout.fragment_option_picker, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        Bundle map;
        // A null intent, or one with no extras, gets a fresh Bundle, so the activity receives the
        // request and result codes even when no data came back.
        if (data == null || data.getExtras() == null) {
            map = new Bundle();
        } else {
            map = data.getExtras();
        }
        map.putInt(KEY_REQUEST_CODE, requestCode);
        map.putInt("key_result_code", resultCode);
        
        ((StateHolder) getActivity()).restoreState(map);
        
        // The state goes to the activity before this screen is popped, so the screen underneath
        // can read it as it returns.
        getFragmentManager().popBackStack();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
    	if (isClickListenerMissing()) {
    		
    		// The list rows are the strings of the arrayResId resource.
    		mLv.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.fragment_option_picker_item, getResources().getStringArray(arrayResId)));
            
            // setup the on-click listener
            mLv.setOnItemClickListener(new OptionPickerItemClickListener(this));
    	}
        
        // setup the toolbar
        ((ToolbarController) getActivity()).setToolbarTitle(getString(titleResId));
        ((ToolbarController) getActivity()).setNavigationIcon(R.drawable.ic_back);
        ((ToolbarController) getActivity()).resetToolbar();
        ((ToolbarController) getActivity()).setNavigationClickListener(new OptionPickerBackClickListener(this));
        
        // hydrate the checkbox based on the user's saved preference
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The box is unchecked when this preference has never been saved.
        mCb.setChecked(prefs.getBoolean("preference_remember_code_selector_choice", false));
    }
    
    /**
     * The check also reports missing when the list has no adapter. A recreated view brings a new
     * ListView without one, so its adapter and item listener get set up again.
     */
    @Override
    public boolean isClickListenerMissing() {
    	return super.isClickListenerMissing() || mLv.getAdapter() == null;
    }
}
