package com.obralix.email2018.ui.base;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.obralix.email2018.utils.AdsPolicy;

public class BaseActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }

    public boolean canShowAds() {
        return AdsPolicy.canShowAds(this);
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
