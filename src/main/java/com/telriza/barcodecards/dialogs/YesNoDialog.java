/*
 * Shows a two-button confirmation dialog with a title, a message and custom fonts. Callers set
 * texts and listeners through the setters, then show it. onCreate reads those fields once to build
 * the views, so changes made after the dialog is first created are not applied. Button texts
 * default to the localized yes and no strings.
 */
package com.telriza.barcodecards.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.utils.FontUtils;

public class YesNoDialog extends Dialog {

    private Context context;
    private String title;
    private String content;
    private String okText;
    private View.OnClickListener okListener;
    private String dismissText;
    private View.OnClickListener dismissListener;

    public YesNoDialog(Context context) {
        super(context);
        this.context = context;
        okText = context.getString(R.string.dialog_yes);
        dismissText = context.getString(R.string.dialog_no);
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setDismissText(String dismissText) {
        this.dismissText = dismissText;
    }

    public void setDismissListener(View.OnClickListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        setContentView(R.layout.fragment_yesno_dialog);
        // Hide the platform title divider, if there is one
        int id = context.getResources().getIdentifier("titleDivider", "id", "android");
        // The divider may be absent, so it is only recoloured when it is found.
        View dividerView = findViewById(id);
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Makes the window background transparent so only the inflated layout's drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(true);

        // The title uses a different font from the body and the buttons.
        TextView tvTitle = FontUtils.applyFont(context, (TextView) findViewById(R.id.tvTitle),
                "Lobster-Regular.ttf");
        tvTitle.setText(title);

        final TextView tvContent = FontUtils
                .applyFont(context, (TextView) findViewById(R.id.tvContent), "Blogger Sans-Medium.otf");
        tvContent.setText(content);

        // Without a caller listener, the No button falls back to just dismissing. The OK button
        // has no such fallback, so it closes the dialog only if okListener does.
        if (dismissListener == null) {
            dismissListener = new DismissClickListener(this);
        }

        final TextView btnDismiss = FontUtils.applyFont(context,
                (TextView) findViewById(R.id.btnDismiss),
                "Blogger Sans-Medium.otf");
        btnDismiss.setText(dismissText);
        btnDismiss.setOnClickListener(dismissListener);

        final TextView btnOk = FontUtils.applyFont(context, (TextView) findViewById(R.id.btnOk),
                "Blogger Sans-Medium.otf");
        btnOk.setText(okText);
        btnOk.setOnClickListener(okListener);

    }


}
