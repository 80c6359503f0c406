/*
 * Click listener that only dismisses the given YesNoDialog; used as its default dismiss action.
 */
package com.telriza.barcodecards.dialogs;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final YesNoDialog dialog;

    DismissClickListener(YesNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
