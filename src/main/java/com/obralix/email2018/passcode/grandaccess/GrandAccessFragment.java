/*
 * Runs the final step of passcode setup inside SetupPasswordActivity and collects the recovery
 * email. On creation it restores text typed before recreation. Otherwise it prefills the saved
 * "EMAIL_RESTORE" value and launches the Google account picker with request 900; an account chosen
 * there replaces the field. Submitting a valid address, or confirming an empty one, marks the app
 * unlocked, enables the password, stores the address and finishes the host activity. While
 * resumed, it registers as the activity's back-press handler and always answers back with a
 * confirm dialog.
 */
package com.obralix.email2018.passcode.grandaccess;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.AccountPicker;
import com.obralix.email2018.passcode.setup.BackPressHandler;
import com.obralix.email2018.passcode.setup.SetupPasswordActivity;
import com.obralix.email2018.utils.AlertDialogs;
import com.obralix.mail.email.emailclient.pro.R;
import com.utils.CommonUtils;
import com.utils.LogUtils;
import com.utils.PrefsUtils;

public class GrandAccessFragment extends Fragment implements View.OnClickListener, BackPressHandler {

    private Context context;
    private View rootView;

    private EditText edEmail;
    private LinearLayout layoutSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.debug("onCreateView : called");
        rootView = inflater.inflate(R.layout.fragment_grand_access, container, false);
        context = getContext();
        initViews(savedInstanceState);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the typed text lets initViews restore it after recreation and skip reopening the
        // account picker.
        outState.putString("current_typed_email", edEmail.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // The cast requires the host to be SetupPasswordActivity; registering on every resume
        // makes this fragment the handler again after another one replaced it.
        super.onResume();
        ((SetupPasswordActivity) context).setBackPressHandler(this);
    }

    private void initViews(Bundle savedInstanceState) {
        LogUtils.debug("initViews : called");
        edEmail = rootView.findViewById(R.id.edt_email);
        layoutSubmit = rootView.findViewById(R.id.layout_submit);
        layoutSubmit.setOnClickListener(this);
        edEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edEmail.setCursorVisible(true);
                return false;
            }
        });
        edEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edEmail.setCursorVisible(false);
                    CommonUtils.hideKeyboard(context, edEmail);
                    return true;
                }
                return false;
            }
        });

        String savedEmail = PrefsUtils.getString(context, "EMAIL_RESTORE", "");
        boolean showedEmailFromSavedInstance = false;
        if (savedInstanceState != null) {
            String typedEmail = savedInstanceState.getString("current_typed_email", null);
            LogUtils.debug("typedEmail: " + typedEmail);
            if (typedEmail != null) {
                showedEmailFromSavedInstance = true;
                edEmail.setText(typedEmail);
            }
        }
        // A missing typed value, for example on first creation, is the only case that prefills the
        // saved address and opens the picker, so rotating the screen never relaunches it.
        if (!showedEmailFromSavedInstance) {
            if (!savedEmail.isEmpty()) {
                LogUtils.debug("");
                edEmail.setText(savedEmail);
                // Placing the selection at the end puts the cursor after the prefilled text, ready
                // for editing.
                edEmail.setSelection(savedEmail.length());
            }

            // Only "com.google" accounts are offered, and alwaysPromptForAccount is false.
            Intent accountPicker = AccountPicker.newChooseAccountIntent(
                    null,
                    null,
                    new String[]{"com.google"},
                    false,
                    null,
                    null,
                    null,
                    null);
            // Request code 900 is the value onActivityResult matches to read the picked account.
            this.startActivityForResult(accountPicker, 900);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_submit:
                submitEmail();
                break;
        }
    }

    private void submitEmail() {
        String email = edEmail.getText().toString();
        // For an empty field, validateEmail returns false and setup completes only through the
        // confirm dialog, so completeSetup never runs twice.
        if (validateEmail(email))
            completeSetup(email);
    }

    private boolean validateEmail(String email) {
        if (email.isEmpty()) {
            AlertDialogs.showConfirmDialog(getActivity(), R.string.warning_email_not_input, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming stores an empty string as the recovery address, which
                    // SetupPasswordActivity.isSetupRequired treats as no address.
                    completeSetup("");
                }
            });
            return false;
        }
        if (!CommonUtils.isValidEmail(email)) {
            CommonUtils.showToast(context, getString(R.string.msg_email_incorrect_format));
            return false;
        }
        return true;
    }

    private void completeSetup(String email) {
        // All preferences are written before finish, so the next screen sees the app unlocked, the
        // password enabled and the recovery address stored.
        PrefsUtils.putBoolean(context, "KEY_APP_IS_UNLOCKED", true);
        PrefsUtils.putBoolean(getContext(), "ENABLE_PASSWORD", true);
        PrefsUtils.putString(context, "EMAIL_RESTORE", email);
        getActivity().finish();
        // The toast uses the context captured in onCreateView, which is still usable right after
        // finish is requested.
        CommonUtils.showToast(context, context.getString(R.string.msg_setup_successful));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a cancelled picker gives null data or no account name, and
        // the field then keeps its text.
        if (requestCode == 900) {
            if (data != null) {
                String account = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                if (null != account) {
                    edEmail.setText(account);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleBackPress() {
        showConfirmDialog();
        // Returning true means the host never runs its default back behaviour while this fragment
        // is the handler.
        return true;
    }

    private void showConfirmDialog() {
        new MaterialDialog.Builder(context)
                .content(context.getString(R.string.msg_confirm_state_setup_pass))
                .negativeText(context.getString(R.string.cancel))
                .positiveText(context.getString(R.string.ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the unlocked flag is set here; ENABLE_PASSWORD and the recovery
                        // address are left untouched.
                        PrefsUtils.putBoolean(getContext(), "KEY_APP_IS_UNLOCKED", true);
                        getActivity().finish();
                    }
                }).build().show();
    }
}
