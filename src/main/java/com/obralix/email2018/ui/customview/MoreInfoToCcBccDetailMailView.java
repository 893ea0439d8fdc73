/*
 * Fills three recipient lines from a mail's to, cc and bcc strings through show. show formats a
 * labelled string resource with the value and hides the line when the value is empty.
 */
package com.obralix.email2018.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obralix.email2018.data.model.Email;
import com.obralix.mail.email.emailclient.pro.R;

/**
 * The To, Cc and Bcc lines of a mail; empty lines are hidden.
 */
public class MoreInfoToCcBccDetailMailView extends BaseCustomView {
    public MoreInfoToCcBccDetailMailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.more_info_cc_bcc_view;
    }

    @Override
    protected void initView() {
    }

    public void setMail(Email mail) {
        // A null mail leaves all three lines as they were.
        if (mail == null) return;
        show(R.id.tv_to, R.string.detail_to, mail.to);
        show(R.id.tv_cc, R.string.detail_cc, mail.cc);
        show(R.id.tv_bcc, R.string.detail_bcc, mail.bcc);
    }

    private void show(int viewId, int labelId, String value) {
        TextView view = findViewById(viewId);
        view.setText(getContext().getString(labelId, value));
        // Null and empty both count as empty here, so such a line is removed from the layout
        // rather than left blank, though its text is still set.
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }
}
