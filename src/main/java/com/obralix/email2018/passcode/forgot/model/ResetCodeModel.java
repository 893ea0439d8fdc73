/*
 * Stores the last reset code in the preferences under one key; getResetCode gives empty text when
 * none was saved.
 */
package com.obralix.email2018.passcode.forgot.model;

import android.content.Context;

import com.utils.PrefsUtils;

/**
 * The last reset code sent to the restore e-mail.
 */
public class ResetCodeModel {
    private Context context;

    public ResetCodeModel(Context context) {
        this.context = context;
    }

    public void saveResetCode(String code) {
        PrefsUtils.putString(context, "RESET_CODE", code);
    }

    public String getResetCode() {
        return PrefsUtils.getString(context, "RESET_CODE", "");
    }
}
