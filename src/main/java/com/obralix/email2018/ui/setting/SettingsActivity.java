/*
 * Builds the settings screen: it binds its views, wires toolbar back navigation, and routes every
 * listed button through one click handler to sub-screens, store links, share and mail intents, or
 * ad display. onResume reloads persisted state each time the screen returns, syncing the
 * notification and auto-BCC labels, the password, avatar and resize switches, and the recovery
 * e-mail row. Many paths that hand off to another app first write false to the KEY_APP_IS_UNLOCKED
 * preference. Interstitial loading is tracked by a countdown timer that is cancelled on destroy,
 * and the more-apps store path is cached in a static field.
 */
package com.obralix.email2018.ui.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.ads.InterstitialAd;
import com.utils.CommonUtils;
import com.utils.PrefsUtils;
import com.obralix.email2018.BaseApplication;
import com.obralix.email2018.utils.AdsConstant;
import com.obralix.email2018.utils.AdsHelper;
import com.obralix.email2018.utils.AdsPolicy;
import com.obralix.email2018.utils.AppInstallChecker;
import com.obralix.email2018.utils.AppSettings;
import com.obralix.email2018.utils.HtmlUtil;
import com.obralix.email2018.utils.StringUtil;
import com.obralix.email2018.utils.TimeUtils;
import com.obralix.email2018.utils.ToastUtils;
import com.obralix.email2018.utils.ViewUtils;
import com.obralix.email2018.passcode.setup.SetupPasswordActivity;
import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.email2018.ui.setting.autobcc.AutoBccActivity;
import com.obralix.email2018.ui.setting.noti.NotificationActivity;
import com.obralix.email2018.ui.setting.signature.SignatureActivity;
import com.obralix.mail.email.emailclient.pro.R;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switch_notify_new_mail)
    SwitchCompat switchNotifyNewMail;
    @BindView(R.id.btn_sercu_password)
    View btn_sercu_password;
    @BindView(R.id.switch_secu_password)
    SwitchCompat switchSecuPassword;
    @BindView(R.id.btn_enable_avatar)
    View btn_enable_avatar;
    @BindView(R.id.switch_enable_avatar)
    SwitchCompat switch_enable_avatar;
    @BindView(R.id.btn_enable_resize)
    View btn_enable_resize;
    @BindView(R.id.switch_enable_resize)
    SwitchCompat switch_enable_resize;
    @BindView(R.id.tvState_Notification)
    TextView tvState_Notification;
    @BindView(R.id.tvState_autoBcc)
    TextView tvState_autoBcc;

    @BindView(R.id.btn_pro_app)
    Button btnPro;
    @BindView(R.id.img_pro)
    ImageView imgPro;
    @BindView(R.id.divider_pro)
    View dividerPro;
    @BindView(R.id.tvPeriodicNewMail)
    TextView tvPeriodicNewMail;

    /**
     * Created in setupViews; showInterstitialAd either shows it at once or loads it and waits.
     */
    private InterstitialAd interstitialAd;
    @BindView(R.id.btn_ads)
    Button btnAds;
    @BindView(R.id.divGiftAds)
    View divGiftAds;
    @BindView(R.id.img_gift)
    ImageView imgGift;
    /**
     * Non-null only while a wait for the interstitial is pending; cancelAdTimer resets it to null.
     */
    private CountDownTimer adCountDownTimer;

    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.recoverEmailDivider)
    View recoverEmailDivider;
    @BindView(R.id.recoverEmailLayout)
    View recoverEmailLayout;
    @BindView(R.id.txtEmailRecover)
    TextView txtEmailRecover;
    @BindView(R.id.tvCurrVersion)
    TextView tvCurrVersion;
    /**
     * Built on first use by showRecoverEmailDialog and reused afterwards.
     */
    private Dialog recoverEmailDialog;

    /**
     * Static, so the fetched store path is shared by every instance within the process; empty
     * means it has not been obtained yet.
     */
    private static String moreAppsPath;
    /**
     * Created lazily by openMoreApps and reshown on later clicks.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // ButterKnife fills the @BindView fields here, so none of them may be used before this
        // call.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(getString(R.string.title_settings));

        setupViews();
        loadBannerAd();
    }

    @OnClick({
            R.id.btn_more_apps,
            R.id.btn_rate_app,
            R.id.btn_share_app,
            R.id.btn_report,
            R.id.btn_enable_notification,
            R.id.btn_bcc,
            R.id.btn_create_your_signature,
            R.id.btn_sercu_password,
            R.id.btn_enable_avatar,
            R.id.btn_enable_resize,
            R.id.btn_pro_app,
            R.id.btn_ads
    })
    void onClick(View v) {
        // One handler serves every ID listed in the annotation; an ID that reaches no case is
        // ignored.
        switch (v.getId()) {
            case R.id.btn_more_apps:
                openMoreApps();
                break;

            case R.id.btn_rate_app:
                rateApp();
                break;

            case R.id.btn_share_app:
                shareApp();
                break;

            case R.id.btn_report:
                reportProblem();
                break;

            case R.id.btn_enable_notification:
                openNotificationScreen();
                break;

            case R.id.btn_bcc:
                openAutoBccScreen();
                break;

            case R.id.btn_create_your_signature:
                openSignatureScreen();
                break;

            case R.id.btn_sercu_password:
                toggleSecurePassword();
                break;

            case R.id.btn_enable_avatar:
                // Flipping the switch fires the listener installed in onResume, which persists the
                // avatar setting; this handler writes nothing itself.
                if (switch_enable_avatar != null) {
                    switch_enable_avatar.setChecked(!switch_enable_avatar.isChecked());
                }
                break;

            case R.id.btn_enable_resize:
                if (switch_enable_resize != null) {
                    switch_enable_resize.setChecked(!switch_enable_resize.isChecked());
                }
                break;
            case R.id.btn_pro_app:
                openProVersion();
                break;
            case R.id.btn_ads:
                showInterstitialAd();
                break;
        }
    }

    private void openAutoBccScreen() {
        openActivity(AutoBccActivity.class);
    }

    public void loadBannerAd() {
        // canShowAds is inherited; when it returns false no banner is requested.
        if (canShowAds()) {
            // The Handler is created on the main thread, so the banner load is queued and runs
            // after onCreate returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    AdsHelper.loadBanner(SettingsActivity.this, viewBannerAds);
                }
            });
        }
    }

    public void openSignatureScreen() {
        openActivity(SignatureActivity.class);
    }

    public void toggleSecurePassword() {
        // Toggling fires the listener from onResume, which either starts password setup or turns
        // the password off.
        if (switchSecuPassword != null) {
            switchSecuPassword.setChecked(!switchSecuPassword.isChecked());
        }
    }

    public void openNotificationScreen() {
        openActivity(NotificationActivity.class);
    }

    public void rateApp() {
        RateAppDialog rateAppDialog = new RateAppDialog();
        rateAppDialog.setListener(new RateAppDialog.RateAppListener() {
            @Override
            public void onRate() {
                PrefsUtils.putBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
                try {
                    // The store app's market scheme is tried first, and the web listing is opened
                    // when no activity handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.mailclient")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.mailclient")));
                }
            }

            @Override
            public void onFeedback() {
                PrefsUtils.putBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
                sendFeedbackEmail(SettingsActivity.this, "support@mail.example", SettingsActivity.this.getResources().getString(R.string.app_name));
            }
        });
        rateAppDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Labels are refreshed on every resume, so changes made in the notification or auto-BCC
        // screens show on return.
        tvState_Notification.setText(AppSettings.getInstance().isNotificationEnabled() ? R.string.noti_on : R.string.noti_off);
        tvState_autoBcc.setText(AppSettings.getInstance().isAutoBccEnabled() ? R.string.noti_on : R.string.noti_off);

        final boolean isEnable = PrefsUtils.getBoolean(this, "ENABLE_PASSWORD", false);
        // The listener is removed before setChecked and added back after, because setChecked fires
        // OnCheckedChangeListener and would otherwise start password setup or rewrite the
        // preference just by restoring state.
        switchSecuPassword.setOnCheckedChangeListener(null);
        switchSecuPassword.setChecked(isEnable);
        switchSecuPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on does not store ENABLE_PASSWORD here; it sets KEY_APP_IS_UNLOCKED to
                // true and launches password setup with request code 1025.
                if (isChecked) {
                    PrefsUtils.putBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", true);
                    Intent intent = new Intent(SettingsActivity.this, SetupPasswordActivity.class);
                    intent.setAction("action_new_password");
                    startActivityForResult(intent, 1025);
                } else {
                    // Turning off hides the recovery row at once and stores ENABLE_PASSWORD as
                    // false.
                    recoverEmailDivider.setVisibility(View.GONE);
                    recoverEmailLayout.setVisibility(View.GONE);
                    PrefsUtils.putBoolean(getContext(), "ENABLE_PASSWORD", false);
                }

            }
        });

        //Enable set up Avatar
        final boolean isEnableAvatar = AppSettings.getInstance().isAvatarEnabled();
        // Same detach, set and reattach order as the password switch, so restoring the avatar
        // state does not write it back.
        this.switch_enable_avatar.setOnCheckedChangeListener(null);
        this.switch_enable_avatar.setChecked(isEnableAvatar);
        this.switch_enable_avatar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.getInstance().setAvatarEnabled(isChecked);
            }
        });

        // * Enable auto resize ảnh
        final boolean isEnableResize = AppSettings.getInstance().isAutoResizeEnabled();
        // Same order again, so the restored resize state is not saved a second time.
        this.switch_enable_resize.setOnCheckedChangeListener(null);
        this.switch_enable_resize.setChecked(isEnableResize);
        this.switch_enable_resize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.getInstance().setAutoResizeEnabled(isChecked);
            }
        });

        // Show Recover email layout
        String email = PrefsUtils.getString(this, "EMAIL_RESTORE", "");
        // The recovery row follows ENABLE_PASSWORD as read at the top of this method: hidden when
        // false, shown with the stored address when true.
        if (!isEnable) {
            recoverEmailDivider.setVisibility(View.GONE);
            recoverEmailLayout.setVisibility(View.GONE);
        } else {
            recoverEmailDivider.setVisibility(View.VISIBLE);
            recoverEmailLayout.setVisibility(View.VISIBLE);
            if (email != null) {
                txtEmailRecover.setText(email);
            }
        }
    }

    public void shareApp() {
        // isClickTooFast drops rapid repeat taps, so a double tap opens only one chooser.
        if (ViewUtils.isClickTooFast()) return;
        try {
            PrefsUtils.putBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The body is a blank line, the share message, a blank line, the store link and a
            // final blank line.
            String sAux = "\n" + getString(R.string.msg_share_app) + "\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=com.example.mailclient" + "\n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.title_choose_one)));
        } catch (Exception e) {
        }
    }

    public void showInterstitialAd() {
        // An ad that has already loaded is shown at once; otherwise a load starts only when the
        // network is reachable.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            if (!AdsPolicy.isNetworkConnected(this)) {
                showMessage(getString(R.string.msg_please_check_internet_connect));
                return;
            }

            HtmlUtil.showLoading(this);
            interstitialAd.loadAd(AdsConstant.ADMOB_INTERSTITIAL_ID);
            // Any earlier timer is cancelled first, so at most one wait runs at a time.
            cancelAdTimer();
            // Waits up to 5 seconds for the ad to load, showing it as soon as it is ready
            adCountDownTimer = new CountDownTimer(TimeUtils.toMillis(5), TimeUtils.toMillis(1)) {
                @Override
                public void onTick(long l) {
                    // Each one-second tick checks whether the ad has arrived and, if so, calls
                    // onFinish early to hide the loading dialog and show it.
                    if (interstitialAd.isLoaded()) onFinish();
                }

                @Override
                public void onFinish() {
                    // If the ad has not loaded after five seconds, only the loading dialog is
                    // hidden and no ad is shown.
                    HtmlUtil.hideLoading();
                    if (interstitialAd.isLoaded()) interstitialAd.show();
                }
            };
            adCountDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // A pending wait for the ad ends with the screen, and so does its loading dialog.
        if (adCountDownTimer != null) HtmlUtil.hideLoading();
        // Cancelling stops the timer from calling onTick or onFinish after the activity is gone.
        cancelAdTimer();
        super.onDestroy();
    }

    private void cancelAdTimer() {
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
            // Clearing the field marks that no wait is pending, which onDestroy relies on.
            adCountDownTimer = null;
        }
    }

    private void setupViews() {
        ButterKnife.bind(this);
        // The gift-ad button and its divider and icon stay hidden until an interstitial finishes
        // loading.
        btnAds.setVisibility(View.GONE);
        divGiftAds.setVisibility(View.GONE);
        imgGift.setVisibility(View.GONE);

        tvCurrVersion.setText(StringUtil.concat(new String[]{getString(R.string.mgs_version_app), "1.50"}));
        // === ADS ==========================================================================
        interstitialAd = AdsHelper.createInterstitial(this, new AdsHelper.AdsListener() {
            @Override
            public void onAdLoaded() { // Init ADs successful
                // Shown only for non-pro users; a failed load leaves them hidden.
                if (!HtmlUtil.isProUser())
                    ViewUtils.setVisibility(View.VISIBLE, btnAds, divGiftAds, imgGift);
            }

            @Override
            public void onAdFailed() {
            }
        });

        recoverEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecoverEmailDialog();
            }
        });

        // The upgrade button, its icon and its divider are hidden when the user is already pro or
        // the pro app is installed; otherwise all three are shown.
        if (HtmlUtil.isProUser() || AppInstallChecker.isInstalled(getContext(), "com.example.mailclient.pro")) {
            btnPro.setVisibility(View.GONE);
            imgPro.setVisibility(View.GONE);
            dividerPro.setVisibility(View.GONE);
        } else {
            btnPro.setVisibility(View.VISIBLE);
            imgPro.setVisibility(View.VISIBLE);
            dividerPro.setVisibility(View.VISIBLE);
        }
    }

    private void showRecoverEmailDialog() {

        // The dialog is built once; requestFeature must come before setContentView, because
        // Android rejects window features requested after content is added.
        if (recoverEmailDialog == null) {
            recoverEmailDialog = new Dialog(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_recover_email, null);
            recoverEmailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            recoverEmailDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            recoverEmailDialog.setContentView(dialogView);
        }

        // Views are looked up and listeners reattached on every show, so each show captures the
        // currently stored address in beforeEmail.
        Button btnCancel = recoverEmailDialog.findViewById(R.id.btn_cancel_recover);
        Button btnChange = recoverEmailDialog.findViewById(R.id.btn_change_recover);
        final EditText et_content = recoverEmailDialog.findViewById(R.id.et_content);

        final String beforeEmail = PrefsUtils.getString(SettingsActivity.this, "EMAIL_RESTORE", "");
        et_content.setText(beforeEmail);
        // Puts the cursor at the end of the prefilled address.
        et_content.setSelection(beforeEmail.length());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel puts the stored address back into the field and closes without saving.
                et_content.setText(beforeEmail);
                recoverEmailDialog.dismiss();
            }
        });

        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed input is checked in order: empty gives one toast, a failed
                // CommonUtils.isValidEmail check gives another, and in both cases the dialog stays
                // open; input with surrounding spaces is saved without them once it passes.
                String email = et_content.getText().toString().trim();
                if (email.isEmpty()) {
                    CommonUtils.showToast(SettingsActivity.this, getString(R.string.msg_enter_email));
                    return;
                }

                if (!CommonUtils.isValidEmail(email)) {
                    CommonUtils.showToast(SettingsActivity.this, getString(R.string.msg_email_incorrect_format));
                    return;
                }

                // Only a non-empty, valid address gets here; it is stored, shown in the settings
                // row, and the dialog closes.
                PrefsUtils.putString(SettingsActivity.this, "EMAIL_RESTORE", email);
                txtEmailRecover.setText(email);
                recoverEmailDialog.dismiss();
            }
        });

        recoverEmailDialog.show();
    }

    public void openMoreApps() {
        // With no connection only a toast is shown and no dialog opens.
        if (isNetworkAvailable()) {
            // The progress dialog is non-cancelable; it is created on the first click and reshown
            // afterwards.
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog.show(SettingsActivity.this, null, getString(R.string.msg_loading), false, false);
            } else {
                loadingDialog.show();
            }

            // The path is requested from the server only while the static cache is empty; after
            // that the cached value opens the store directly.
            if (TextUtils.isEmpty(moreAppsPath)) {
                MoreAppsService moreAppsService = ApiClient.getClient().create(MoreAppsService.class);
                moreAppsService.getMoreApps("com.example.mailclient")
                        .enqueue(new Callback<MoreAppsResponse>() {
                            @Override
                            public void onResponse(Call<MoreAppsResponse> call, Response<MoreAppsResponse> response) {
                                loadingDialog.dismiss();
                                // A non-successful response leaves the cache empty, so the next
                                // click fetches again; a successful response with a null body
                                // stores and opens nothing.
                                if (response.isSuccessful()) {
                                    MoreAppsResponse res = response.body();
                                    PrefsUtils.putBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
                                    if (res != null) {
                                        moreAppsPath = res.path;
                                        openStoreListing(moreAppsPath);
                                    }
                                } else {
                                    ToastUtils.show(R.string.load_moreapp_error);
                                }
                            }

                            @Override
                            public void onFailure(Call<MoreAppsResponse> call, Throwable t) {
                                loadingDialog.dismiss();
                                // On a network failure a fixed fallback path is cached and opened,
                                // so later clicks do not retry the request.
                                moreAppsPath = "details?id=com.mail.emailforgmail";
                                openStoreListing(moreAppsPath);
                            }
                        });
            } else {
                loadingDialog.dismiss();
                PrefsUtils.putBoolean(SettingsActivity.this, "KEY_APP_IS_UNLOCKED", false);
                openStoreListing(moreAppsPath);
            }
        } else {
            ToastUtils.show(R.string.check_connection_alert);
        }
    }

    public void openStoreListing(String path) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + path)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + path)));
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected; a null active
        // network counts as offline.
        return !(cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected());
    }

    /**
     * Static so it works from any Context; the rate dialog's feedback action calls it with this
     * activity.
     */
    public static void sendFeedbackEmail(Context ctx, String devMail, String title) {
        // The subject is the feedback title resource, then a colon and a space, then the given
        // title.
        String subject = ctx.getResources().getString(R.string.title_fb_mail3) + ": " + title;

        // Composed via a Mailto URI
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle e-mail; the body
        // is left empty.
        intent.setData(Uri.parse("mailto:" + devMail));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            PrefsUtils.putBoolean(ctx, "KEY_APP_IS_UNLOCKED", false);
            ctx.startActivity(
                    Intent.createChooser(intent, ctx.getResources().getString(R.string.rate_dislike3))
            );
        } catch (ActivityNotFoundException e) {
            // When no app can take the intent, a toast is shown and the activity keeps running.
            ToastUtils.show(R.string.no_email_client_toast3);
        }
    }

    public void reportProblem() {
        // Uses the same mailto chooser pattern as sendFeedbackEmail, with a fixed address and
        // subject.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@mail.example"));
        String subject = "Report problem for Email_v1.2";
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            PrefsUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", false);
            startActivity(Intent.createChooser(intent, BaseApplication.getInstance().getString(R.string.action_report)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(R.string.no_email_client_toast3);
        }
    }

    public void openProVersion() {
        // Opens the pro app's store listing through the same market-then-web fallback.
        openStoreListing("details?id=com.example.mailclient.pro");
    }
}
