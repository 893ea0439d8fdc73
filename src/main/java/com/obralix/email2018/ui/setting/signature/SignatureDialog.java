/*
 * Specializes BaseDialog for editing an email signature. newInstance stores the current signature
 * in the arguments and onCreate reads it back; onCreateView then puts the current account's email
 * in the title, labels the buttons and pre-fills the text. Cancel just dismisses, while save
 * passes the typed text to the SaveListener and then dismisses. The soft keyboard is asked to show
 * when the dialog opens.
 */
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

public class SignatureDialog extends BaseDialog {
    private SaveListener listener;
    private String signature;

    public interface SaveListener {
        void onSave(String newSignature);
    }

    public static SignatureDialog newInstance(String signature) {
        SignatureDialog dialog = new SignatureDialog();
        Bundle args = new Bundle();
        // Arguments survive fragment re-creation, so the starting text is kept if the dialog is
        // rebuilt.
        args.putString("CUR_SIGNATURE", signature);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (getArguments() != null) {
            signature = getArguments().getString("CUR_SIGNATURE");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that implements SaveListener is picked up automatically; otherwise the
        // listener comes from setSaveListener.
        if (context instanceof SaveListener) {
            listener = (SaveListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This must follow super.onCreateView, which binds the views that initViews writes to.
        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void setSaveListener(SaveListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        setTitleText(AccountPrefs.getCurrentAccount().getEmail());
        setLeftButtonText(getString(R.string.action_cancel));
        setRightButtonText(getString(R.string.action_save));
        if (!TextUtils.isEmpty(signature)) {
            setContentText(signature);
        }
        setListener(new Listener() {
            @Override
            public void onCancel() {
                dismiss();
            }

            @Override
            public void onSave(String text) {
                // Dismiss runs even with no listener, so the text is dropped rather than the
                // dialog staying open.
                if (listener != null) {
                    listener.onSave(text);
                }
                dismiss();
            }
        });
    }
}
