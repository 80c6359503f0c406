/*
 * Base for handlers that act on behalf of a held fragment, through onAction or onDirectAction.
 */
package com.telriza.barcodecards.contracts;

import android.support.v4.app.Fragment;

public abstract class ActionHandler {
    protected Fragment mFragment;

    public ActionHandler(Fragment fragment) {this.mFragment = fragment; }

    public abstract void onAction();
    public abstract void onDirectAction();

}
