/*
 * An image view from the rounded image view library whose height follows its width at a fixed
 * ratio.
 */
package com.telriza.barcodecards.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class RoundedImageViewV2 extends RoundedImageView {

    public RoundedImageViewV2(Context context) {
        super(context);
    }

    public RoundedImageViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 1000 px gives 1000 / 1.5857725 = 630.6, which the int cast cuts to 630. A
        // zero width passes the parent's height spec through unchanged.
        int height = width > 0 ? (int) (width / 1.5857725f) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, width > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}
