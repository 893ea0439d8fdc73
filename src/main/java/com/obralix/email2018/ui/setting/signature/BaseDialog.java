/*
 * A reusable dialog fragment with a title, an editable text field and two buttons, which forwards
 * button taps to a single Listener. onCreateView inflates dialog_base and binds the four views, so
 * the setters for title, button text and content only work once the view exists; a subclass calls
 * them after super.onCreateView returns. Each resume stretches the window to the display width.
 * The left button reports onCancel and the right button reports onSave with the field's current
 * text; with no listener set, taps do nothing.
 */
package com.obralix.email2018.ui.setting.signature;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.mail.email.emailclient.pro.R;

public class BaseDialog extends DialogFragment{

    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_content)
    EditText edtContent;

    public Context context;

    /**
     * Cleared in onDetach, so taps after the fragment detaches reach no one.
     */
    private Listener listener;

    public interface Listener {
        void onCancel();

        void onSave(String content);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume rather than once, so the width is taken from the display as it
        // is at that moment.
        fitDialogWidth();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is installed, so it
        // comes before inflation. Outside taps do not dismiss, so the user must use the buttons or
        // back.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View rootView = inflater.inflate(R.layout.dialog_base, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left: {
                if (listener != null) {
                    listener.onCancel();
                }

                break;
            }

            case R.id.btn_right: {
                if (listener != null) {
                    // The text is read at tap time, so edits made since setContentText are
                    // included. An empty field gives an empty string, not null.
                    listener.onSave(edtContent.getText().toString());
                }

                break;
            }
        }
    }

    public void onClickLeft() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    public void fitDialogWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = getDialog().getWindow();
        // The width is the full display width in pixels, for example 1080 on a 1080-pixel-wide
        // screen, while the height wraps the content.
        window.setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setLeftButtonVisible(boolean isVisible) {
        btnLeft.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setRightButtonVisible(boolean isVisible) {
        btnRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Setting the text also forces the button visible, so a button hidden earlier reappears.
     */
    public void setRightButtonText(String title) {
        setRightButtonVisible(true);
        btnRight.setText(title);
    }

    public void setLeftButtonText(String title) {
        setLeftButtonVisible(true);
        btnLeft.setText(title);
    }

    public void setContentText(String signature) {
        edtContent.setText(signature);
        // Posting defers the cursor move to a later turn of the field's message queue. Typing then
        // continues after the existing text; for "Regards" the selection goes to 7.
        edtContent.post(new Runnable() {
            @Override
            public void run() {
                edtContent.setSelection(edtContent.length());
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
