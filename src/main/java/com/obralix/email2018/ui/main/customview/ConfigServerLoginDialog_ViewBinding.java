/*
 * Connects ConfigServerLoginDialog's annotated fields and click handlers to the views of an
 * inflated layout, and undoes that in unbind. The constructor looks up each view by id, failing at
 * once if a required view is missing or has the wrong type. It wires btn_sign_in to signIn, and
 * both btn_back and btn_show_password to onClick, through debounced listeners. unbind clears the
 * dialog's view fields and these listeners, and it can run only once.
 */
package com.obralix.email2018.ui.main.customview;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.email2018.ui.signin.customview.SplashScreenView;
import com.obralix.mail.email.emailclient.pro.R;

public class ConfigServerLoginDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses its null state to detect a second call.
     */
    private ConfigServerLoginDialog target;

    /**
     * These three views are kept only so unbind can remove the click listeners set on them.
     */
    private View viewSignIn;
    private View viewBack;
    private View viewShowPassword;

    public ConfigServerLoginDialog_ViewBinding(final ConfigServerLoginDialog target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error raised when the id is absent or the view is
        // not a TextView.
        target.tvLoginFailed = Utils.findRequiredViewAsType(source, R.id.tv_login_failed, "field 'tvLoginFailed'", TextView.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        target.edtImapHost = Utils.findRequiredViewAsType(source, R.id.edt_host, "field 'edtImapHost'", EditText.class);
        target.edtImapPort = Utils.findRequiredViewAsType(source, R.id.edt_port, "field 'edtImapPort'", EditText.class);
        target.edtSmtpHost = Utils.findRequiredViewAsType(source, R.id.edt_out_host, "field 'edtSmtpHost'", EditText.class);
        target.edtSmtpPort = Utils.findRequiredViewAsType(source, R.id.edt_out_port, "field 'edtSmtpPort'", EditText.class);
        target.swStartTls = Utils.findRequiredViewAsType(source, R.id.switch_out_ssl, "field 'swStartTls'", SwitchCompat.class);
        target.splashScreenView = Utils.findRequiredViewAsType(source, R.id.splash_screen_view, "field 'splashScreenView'", SplashScreenView.class);
        view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'signIn'");
        viewSignIn = view;
        // The debouncing listener drops clicks that follow too closely on one another, so a quick
        // double tap does not start two sign-ins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both ids share target.onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_show_password, "method 'onClick'");
        viewShowPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ConfigServerLoginDialog target = this.target;
        // A second unbind call throws here instead of working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoginFailed = null;
        target.edtEmail = null;
        target.edtPassword = null;
        target.edtImapHost = null;
        target.edtImapPort = null;
        target.edtSmtpHost = null;
        target.edtSmtpPort = null;
        target.swStartTls = null;
        target.splashScreenView = null;

        // Removing the listeners breaks the path from these views back to the dialog, which the
        // anonymous listeners hold through target.
        viewSignIn.setOnClickListener(null);
        viewSignIn = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShowPassword.setOnClickListener(null);
        viewShowPassword = null;
    }
}
