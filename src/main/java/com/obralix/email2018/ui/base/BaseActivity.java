package com.obralix.email2018.ui.base;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.obralix.email2018.passcode.UnlockActivity;
import com.obralix.email2018.passcode.forgot.ForgotPasswordActivity;
import com.obralix.email2018.passcode.setup.SetupPasswordActivity;
import com.utils.PrefsUtils;

public class BaseActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // every screen but the passcode ones asks for the passcode while the app is locked
        if (PrefsUtils.getBoolean(this, "ENABLE_PASSWORD", false) && !PrefsUtils.getBoolean(this, "KEY_APP_IS_UNLOCKED", false)
                && !(this instanceof SetupPasswordActivity || this instanceof UnlockActivity || this instanceof ForgotPasswordActivity)) {
            startActivity(new Intent(this, UnlockActivity.class));
        }
    }
}
