/*
 * Shows a mail account as an avatar letter, a display name and an address, all filled in by
 * setText from the account's getDisplayName and getEmail.
 */
package com.obralix.email2018.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obralix.email2018.data.model.MailAccount;
import com.obralix.mail.email.emailclient.pro.R;

/**
 * A sender: the first letter of the name in a circle, the name and the address.
 */
public class MyLetterTextView extends BaseCustomView {
    public MyLetterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.letter_text_view;
    }

    @Override
    protected void initView() {
    }

    /**
     * The letter is the name's first character upper-cased, so "anna" gives "A". An empty or null
     * name gives a blank letter, while the name line shows the name as given.
     */
    public void setText(MailAccount account) {
        String name = account.getDisplayName();
        ((TextView) findViewById(R.id.tv_letter)).setText(
                TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase());
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_email)).setText(account.getEmail());
    }
}
