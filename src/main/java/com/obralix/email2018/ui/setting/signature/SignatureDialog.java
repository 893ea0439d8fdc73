package com.obralix.email2018.ui.setting.signature;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.mail.email.emailclient.pro.R;

/**
 * Signature editor built on BaseDialog. Its title is the current account's address, and Save
 * passes the edited text to a SaveListener before dismissing.
 */
public class SignatureDialog extends BaseDialog {
    private SaveListener listener;
    private String signature;

    public interface SaveListener {
        void onSave(String newSignature);
    }

    /**
     * The signature travels in the arguments bundle under CUR_SIGNATURE, so it is read back from
     * there when the dialog is recreated.
     */
    public static SignatureDialog newInstance(String signature) {
        SignatureDialog dialog = new SignatureDialog();
        Bundle args = new Bundle();
        args.putString("CUR_SIGNATURE", signature);
        dialog.g(args);
        return dialog;
    }

    @Override
    public void a(Bundle savedInstance) {
        super.a(savedInstance);
        if (m() != null) {
            signature = m().getString("CUR_SIGNATURE");
        }
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // A host that implements SaveListener is picked up here and replaces any listener set
        // earlier.
        if (context instanceof SaveListener) {
            listener = (SaveListener) context;
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.a(inflater, container, savedInstanceState);
        // initViews uses the bound views, so it must run after the base inflate and bind.
        initViews();
        return view;
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        // Keeps the soft keyboard shown while the dialog's window is focused, so the user can type
        // straight into the field.
        g().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void i() {
        super.i();
        listener = null;
    }

    public void setSaveListener(SaveListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        setTitleText(AccountPrefs.getCurrentAccount().getEmail());
        setLeftButtonText(b(R.string.action_cancel));
        setRightButtonText(b(R.string.action_save));
        // A null or empty signature leaves the field as inflated.
        if (!TextUtils.isEmpty(signature)) {
            setContentText(signature);
        }
        setListener(new Listener() {
            @Override
            public void onCancel() {
                f();
            }

            @Override
            public void onSave(String text) {
                // Save still dismisses when no SaveListener is set, and the edit is then dropped.
                if (listener != null) {
                    listener.onSave(text);
                }
                f();
            }
        });
    }
}
