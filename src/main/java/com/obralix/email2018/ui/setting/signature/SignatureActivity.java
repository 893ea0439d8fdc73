/*
 * Shows the current account's email and stored signature, and lets the user edit the signature in
 * a SignatureDialog. onCreate binds the views, sets up the toolbar with a back arrow and calls
 * loadSignature. Tapping the lnl_signature row opens the dialog seeded with the last loaded
 * signature, and saving writes it to AccountPrefs and reloads the screen. Banner ads load on each
 * resume when AdsPolicy allows them.
 */
package com.obralix.email2018.ui.setting.signature;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.email2018.utils.AdsHelper;
import com.obralix.email2018.utils.AdsPolicy;
import com.obralix.email2018.utils.ViewUtils;
import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.mail.email.emailclient.pro.R;

public class SignatureActivity extends BaseActivity {
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;
    @BindView(R.id.tv_your_mail)
    TextView tvYourMail;
    @BindView(R.id.tv_your_signature)
    TextView tvYourSignature;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;


    /**
     * Cached by loadSignature so the dialog opens with the same text the screen shows.
     */
    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(getString(R.string.action_add_your_signature));

        loadSignature();
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadBannerAds();
    }

    private void loadSignature() {
        tvYourMail.setText(AccountPrefs.getCurrentAccount().getEmail());

        signature = AccountPrefs.getSignature();
        // An empty stored signature shows a placeholder message instead of blank text. The dialog
        // is still seeded with the empty string, which it treats as no text.
        if (!signature.isEmpty())
            tvYourSignature.setText(signature);
        else
            tvYourSignature.setText(getString(R.string.msg_no_signature));
    }

    @OnClick(R.id.lnl_signature)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnl_signature: {
                showSignatureDialog();
                break;
            }
        }
    }

    private void showSignatureDialog() {
        SignatureDialog dialog = SignatureDialog.newInstance(signature);
        // The listener is set on this instance directly. Reloading after the save refreshes both
        // the displayed text and the cached signature used by the next dialog.
        dialog.setSaveListener(new SignatureDialog.SaveListener() {
            @Override
            public void onSave(String newSignature) {
                // Save to local
                AccountPrefs.saveSignature(newSignature);

                // Refresh view
                loadSignature();
            }
        });
        ViewUtils.showDialog(this, dialog, "ChangeSignatureDialog");
    }

    public void loadBannerAds() {
        if (AdsPolicy.canShowAds(this)) {
            // Posting defers the banner load to a later turn of the main thread's queue rather
            // than running it inside onResume.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    AdsHelper.loadBanner(SignatureActivity.this, viewBannerAds);
                }
            });
        }
    }
}
