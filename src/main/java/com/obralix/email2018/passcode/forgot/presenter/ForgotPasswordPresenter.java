/*
 * Runs the forgot-passcode flow in two calls. sendResetCode checks connectivity and reads the
 * recovery address stored under "EMAIL_RESTORE". It then makes a six-hex-digit code, saves it
 * through ResetCodeModel and asks the repository to email it. verifyResetCode later compares the
 * user's entry against whatever code the model returns, so the saved code is the state the two
 * calls share. Progress is shown as a dialog that either callback dismisses; results and errors
 * are shown as toasts.
 */
package com.obralix.email2018.passcode.forgot.presenter;

import android.content.Context;

import com.obralix.email2018.data.remote.ResetPasswordRepository;
import com.obralix.email2018.data.remote.callback.ApiCallback;
import com.obralix.email2018.data.remote.model.ResetResponse;
import com.obralix.email2018.passcode.forgot.model.ResetCodeModel;
import com.obralix.email2018.ui.base.BasePresenter;
import com.obralix.email2018.utils.HtmlUtil;
import com.obralix.mail.email.emailclient.pro.R;
import com.utils.CommonUtils;
import com.utils.PrefsUtils;

import java.security.SecureRandom;
import java.util.Locale;

public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordView> {

    private Context context;
    ResetCodeModel resetCodeModel;
    private ResetPasswordRepository repository;

    public ForgotPasswordPresenter(Context context) {
        this.context = context;
        repository = new ResetPasswordRepository();
        resetCodeModel = new ResetCodeModel(context);
    }

    /**
     * Each early return leaves no code saved and sends nothing, so an earlier saved code stays
     * valid for verification.
     */
    public void sendResetCode() {
        //check internet connection
        if (!CommonUtils.isNetworkAvailable(context)) {
            CommonUtils.showToast(context, context.getString(R.string.msg_please_check_internet_connect));
            return;
        }
        // get restore email
        String restoreEmail = PrefsUtils.getString(context, "EMAIL_RESTORE", "");
        if (restoreEmail == null || restoreEmail.isEmpty()) {
            CommonUtils.showToast(context, context.getString(R.string.there_is_no_security_mail));
            return;
        }
        // The code is saved before the request goes out, so it stays stored even when the email
        // fails to send.
        String resetCode = generateResetCode();
        resetCodeModel.saveResetCode(resetCode);
        sendResetEmail(restoreEmail, resetCode);
    }

    public void sendResetEmail(String email, String code) {
        // The dialog opens before the asynchronous request; both onSuccess and onError dismiss it,
        // so it closes whichever way the call ends.
        HtmlUtil.showProgressDialog(context, context.getString(R.string.status_please_waiting));
        repository.sendResetCode("com.example.mailclient", email, code, new ApiCallback<ResetResponse>() {
            @Override
            public void onSuccess(ResetResponse resp) {
                CommonUtils.showToast(context, context.getString(R.string.reset_pass_confirm_sent_email));
                HtmlUtil.dismissProgressDialog();
            }

            @Override
            public void onError(String errString) {
                HtmlUtil.dismissProgressDialog();
                CommonUtils.showToast(context, context.getString(R.string.please_try_again));
            }
        });

    }

    /**
     * nextInt(0x1000000) yields 0 to 16777215, and %06x pads to six lowercase hex digits, so 255
     * becomes "0000ff" and 16777215 becomes "ffffff".
     */
    private String generateResetCode() {
        // six hex digits from a secure random source
        return String.format(Locale.US, "%06x", new SecureRandom().nextInt(0x1000000));
    }

    public void verifyResetCode(String verifyCode) {
        String resetCode = resetCodeModel.getResetCode();
        //compare reset code
        if (verifyCode != null && verifyCode.equalsIgnoreCase(resetCode) && !verifyCode.isEmpty()) {
            getView().onResetCodeVerified();
        } else {
            // An empty entry gets a prompt to enter the code; any other non-matching entry is
            // reported as incorrect.
            if (verifyCode.isEmpty()) {
                CommonUtils.showToast(context, context.getString(R.string.enter_reset_code));
            } else {
                CommonUtils.showToast(context, context.getString(R.string.reset_code_not_correct));
            }
        }
    }
}
