/*
 * showDialog is protected, so openDialog lets other code open this list's choice dialog directly,
 * without the preference being tapped.
 */
package com.telriza.barcodecards.settings;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ListPreferenceEx extends ListPreference
{
    public ListPreferenceEx(Context context) {
        super(context);
    }

    public ListPreferenceEx(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void openDialog() {
        showDialog(null);
    }
}
