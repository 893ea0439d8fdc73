/*
 * Has no layout of its own: on first creation it opens the system account picker limited to Google
 * accounts, passes the picked address to a ConfigServerLoginDialog, and finishes with RESULT_OK
 * when that dialog reports success. Cancelling the picker or closing the dialog finishes it with
 * the default cancelled result.
 */
package com.obralix.email2018.ui.signin;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.android.gms.common.AccountPicker;
import com.obralix.email2018.data.model.ServerConfig;
import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.email2018.ui.main.customview.ConfigServerLoginDialog;

/**
 * Lets the user pick a Google account, then signs it in through the form; RESULT_OK on success.
 */
public class SignInGoogleActivity extends BaseActivity implements ConfigServerLoginDialog.LoginListener {
    private static final int REQUEST_PICK_ACCOUNT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after recreation, when the picker or the restored dialog is already in place;
        // launching again would stack a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"},
                    false, null, null, null, null), REQUEST_PICK_ACCOUNT);
        }
        // Closing the form leaves nothing to show here
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                // A configuration change also detaches fragments while the activity is rebuilt, so
                // only other detaches end it.
                if (!isChangingConfigurations()) finish();
            }
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_ACCOUNT) return;
        // A null data or any other result code finishes without showing the form.
        if (resultCode == RESULT_OK && data != null) {
            ConfigServerLoginDialog.newInstance(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME), "")
                    .show(getSupportFragmentManager(), "login");
        } else {
            finish();
        }
    }

    @Override
    public void onLoginSuccess(ServerConfig config) {
        setResult(RESULT_OK);
        finish();
    }
}
