package com.telriza.barcodecards.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public abstract class FontUtils {
    /**
     * Sets a typeface loaded from assets/fonts on the given TextView and returns it.
     */
    public static TextView applyFont(final Context context, final TextView textview, String font) {
        // The font is looked up under assets/fonts. The same TextView is returned so calls can be
        // chained.
        Typeface t = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
        textview.setTypeface(t);
        return textview;
    }
}
