package com.obralix.email2018.ui.signin;

import android.content.Intent;
import android.os.Bundle;

import com.obralix.email2018.data.model.ServerConfig;
import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.email2018.ui.main.MainActivity;
import com.obralix.email2018.ui.main.customview.ConfigServerLoginDialog;

/**
 * Hosts the sign-in choices; the form it opens, or the Google screen, leads to the main screen.
 */
public class SignInHomeActivity extends BaseActivity implements ConfigServerLoginDialog.LoginListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SelectAccountToSignInFragment()).commit();
        }
    }

    /**
     * Every provider signs in through the one form with the servers typed in.
     */
    public void showSignInScreen(int accountType, int subType) {
        new ConfigServerLoginDialog().show(getSupportFragmentManager(), "login");
    }

    @Override
    public void onLoginSuccess(ServerConfig config) {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4426 && resultCode == RESULT_OK) {
            onLoginSuccess(null);
        }
    }
}
