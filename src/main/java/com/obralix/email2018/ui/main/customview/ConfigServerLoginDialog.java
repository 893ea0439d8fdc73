/*
 * Collects an email address, password and incoming and outgoing host and port values, checks them,
 * and passes them to AccountPrefs.loginAccount, which reports back through a callback. Arguments
 * from newInstance prefill the email and password, and initViews guesses both host fields from the
 * address's domain. When the callback succeeds, the returned account is saved and a ServerConfig
 * built from the same inputs goes to the LoginListener. That listener comes from a host Context in
 * onAttach or from setLoginListener. The view fields are bound in onCreateView and cleared in
 * onDestroyView, so they are only usable between those two calls.
 */
package com.obralix.email2018.ui.main.customview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.data.model.ServerConfig;
import com.obralix.email2018.data.remote.callback.ApiCallback;
import com.obralix.email2018.ui.base.BaseDialogFragment;
import com.obralix.email2018.utils.EmailUtils;
import com.obralix.email2018.utils.EmailValidator;
import com.obralix.email2018.utils.StringUtil;
import com.obralix.email2018.utils.ToastUtils;
import com.obralix.email2018.ui.signin.customview.SplashScreenView;
import com.obralix.mail.email.emailclient.pro.R;

/**
 * Dialog for signing in with manually entered IMAP/SMTP server settings.
 */

public class ConfigServerLoginDialog extends BaseDialogFragment {
    /**
     * Shows the first message returned by validateInput, and is emptied once the input passes.
     */
    @BindView(R.id.tv_login_failed)
    TextView tvLoginFailed;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_host)
    EditText edtImapHost;
    @BindView(R.id.edt_port)
    EditText edtImapPort;
    @BindView(R.id.edt_out_host)
    EditText edtSmtpHost;
    @BindView(R.id.edt_out_port)
    EditText edtSmtpPort;
    /**
     * Its checked state is handed straight to AccountPrefs.loginAccount and is read nowhere else
     * here.
     */
    @BindView(R.id.switch_out_ssl)
    SwitchCompat swStartTls;
    /**
     * Overlay that showLoading toggles while the sign-in request is pending.
     */
    @BindView(R.id.splash_screen_view)
    SplashScreenView splashScreenView;

    /**
     * Set by ButterKnife.bind in initViews and used once in onDestroyView, which throws if it runs
     * a second time.
     */
    private Unbinder unbinder;
    /**
     * Receives the ServerConfig after a verified sign-in. It is set from a Context implementing
     * LoginListener or by setLoginListener, and cleared on detach.
     */
    private LoginListener loginListener;
    private boolean isLoading = true;

    /**
     * Called only after the verified account has been saved.
     */
    public interface LoginListener {
        void onLoginSuccess(ServerConfig config);
    }

    /**
     * Stores the address and password in the arguments Bundle so they survive re-creation of the
     * fragment. initViews reads them back under the same two keys, so the strings must match.
     */
    public static ConfigServerLoginDialog newInstance(String email, String password) {
        ConfigServerLoginDialog configServerLoginDialog = new ConfigServerLoginDialog();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_EMAIL", email);
        bundle.putString("BUNDLE_KEY_PASSWORD", password);
        configServerLoginDialog.setArguments(bundle);
        return configServerLoginDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the Material light theme without an action bar from API 21 on, and the device
        // default light theme before that. Both drop the title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
        } else {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so this runs
        // before the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside do not dismiss the dialog; btn_back calls dismiss instead.
        getDialog().setCanceledOnTouchOutside(false);
        View root = inflater.inflate(R.layout.config_server_mail_login_dialog, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(View view) {
        // Binding must come before any bound field is touched. The returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            String email = getArguments().getString("BUNDLE_KEY_EMAIL");
            String password = getArguments().getString("BUNDLE_KEY_PASSWORD");
            edtEmail.setText(email);
            edtPassword.setText(password);

            String domain = EmailUtils.getDomain(email);
            edtImapHost.setText(String.format("imap.%s", domain));
            edtSmtpHost.setText(String.format("smtp.%s", domain));
        }
    }

    /**
     * Returns an empty string when all checks pass. Otherwise it returns the message for the first
     * failing check, in this order: empty email, badly formed email, empty password. The password
     * is not looked at while the email is wrong.
     */
    public String validateInput(String email, String password) {
        String msgResult = "";
        if (StringUtil.isEmpty(email)) {
            msgResult = getString(R.string.msg_email_signin_empty);
        } else if (!EmailValidator.isValid(email)) {
            msgResult = getString(R.string.msg_email_incorrect_format);
        } else if (StringUtil.isEmpty(password)) {
            msgResult = getString(R.string.msg_password_signin_empty);
        }
        return msgResult;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only hosts implementing LoginListener are picked up. Otherwise a listener already given
        // through setLoginListener stays in place.
        if (context instanceof LoginListener) {
            loginListener = (LoginListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Also drops a listener given through setLoginListener. The null check in
        // onAccountVerified then keeps a late callback from reaching a detached host.
        loginListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields become null here, which is why showLoading checks splashScreenView
        // before using it.
        unbinder.unbind();
    }

    /**
     * Runs on btn_sign_in. Validation errors and unparsable ports each return early with a message
     * and no request. Only after all of them pass is the overlay shown and loginAccount called.
     */
    @OnClick(R.id.btn_sign_in)
    void signIn() {
        String email = edtEmail.getText().toString();
        String password = edtPassword.getText().toString();
        String msg = validateInput(email, password);
        if (!TextUtils.isEmpty(msg)) {
            tvLoginFailed.setText(msg);
            return;
        }
        // Clears an earlier error before the request starts.
        tvLoginFailed.setText("");
        MailAccount mailAccount = new MailAccount();
        mailAccount.setEmail(edtEmail.getText().toString());
        mailAccount.setAccountType(4);
        mailAccount.setPassword(edtPassword.getText().toString());

        final int inPortValue;
        final int outPortValue;
        // A blank, non-numeric or out-of-int-range port makes parseInt throw, so the error is
        // shown on that field and nothing is sent. The outgoing port is only parsed after the
        // incoming one succeeds. Values are not range-checked, so 0 is accepted.
        try {
            inPortValue = Integer.parseInt(edtImapPort.getText().toString());
        } catch (Exception e) {
            edtImapPort.setError(getString(R.string.please_try_again));
            return;
        }
        try {
            outPortValue = Integer.parseInt(edtSmtpPort.getText().toString());
        } catch (Exception e) {
            edtSmtpPort.setError(getString(R.string.please_try_again));
            return;
        }
        // The overlay goes on before the request, and both callbacks turn it off again.
        showLoading(true);
        // Built before the request, so the listener later receives the values as they were at
        // sign-in. Ports pass through int, so an entry of 0993 becomes 993.
        final ServerConfig serverConfig = new ServerConfig(
                EmailUtils.getDomain(edtEmail.getText().toString()),
                edtImapHost.getText().toString(),
                String.valueOf(inPortValue),
                "1",
                edtSmtpHost.getText().toString(),
                String.valueOf(outPortValue),
                "1"
        );
        // The host texts are read from the fields again here, while the ports come from the parsed
        // ints.
        AccountPrefs.loginAccount(mailAccount, edtImapHost.getText().toString(), String.valueOf(inPortValue),
                edtSmtpHost.getText().toString(), String.valueOf(outPortValue),
                swStartTls.isChecked(), new ApiCallback<MailAccount>() {
                    @Override
                    public void onSuccess(MailAccount account) {
                        // save the account and notify the listener
                        onAccountVerified(account, serverConfig);
                        showLoading(false);
                    }

                    @Override
                    public void onError(String msg) {
                        // The msg from the callback is not shown; a fixed toast is shown instead.
                        ToastUtils.show(R.string.signin_manual_failed);
                        showLoading(false);
                    }
                });
    }

    /**
     * Saves the account before notifying, so the listener can rely on it being stored. A missing
     * listener is skipped.
     */
    private void onAccountVerified(MailAccount account, ServerConfig config) {
        AccountPrefs.saveAccount(account);
        showLoading(false);
        if (loginListener != null) {
            loginListener.onLoginSuccess(config);
        }
    }

    /**
     * btn_back dismisses the dialog. Any other id leaves the dialog as it is.
     */
    @OnClick({R.id.btn_back, R.id.btn_show_password})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                dismiss();
                break;
            case R.id.btn_show_password:
                break;
            default:
                break;
        }
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * The null check lets a callback that arrives after onDestroyView call this without touching a
     * cleared view.
     */
    public void showLoading(boolean show) {
        if (splashScreenView != null) {
            splashScreenView.setVisibility(show ? View.VISIBLE : View.GONE);
            splashScreenView.setShowing(show);
        }
    }
}
