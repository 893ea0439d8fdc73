/*
 * Shows a small dialog at the top of the screen for picking one of four mail filters, and reports
 * the pick to a FilterSelectListener. newInstance stores the current FilterType and a screen name
 * as arguments, and onCreate reads them back. Once the views are bound they drive two things:
 * refreshSelection highlights the current filter's text and icon, and initViews hides the unread
 * option on the draft screen. A click on any of the four buttons reports its filter, if a listener
 * is present, and then dismisses the dialog.
 */
package com.obralix.email2018.ui.main.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obralix.email2018.enums.FilterType;
import com.obralix.email2018.ui.base.BaseDialogFragment;
import com.obralix.email2018.utils.DebugLog;
import com.obralix.email2018.utils.ViewUtils;
import com.obralix.mail.email.emailclient.pro.R;

public class FilterSelectDialogFragment extends BaseDialogFragment {
    /**
     * Argument keys shared by newInstance and onCreate, so both must use the same strings.
     */
    private static String TYPE_KEY = "CUR_TYPE_MAIL_PARAMS";
    private static String SCREEN_KEY = "CURR_SCREEN_FRM";
    private static final String TAG = "FilterSelectDialogFragment";

    @BindView(R.id.btn_all)
    Button btnAll;
    @BindView(R.id.btn_unread)
    Button btnUnread;
    @BindView(R.id.btn_flagged)
    Button btnFlagged;
    @BindView(R.id.btn_attachment)
    Button btnAttachment;
    @BindView(R.id.div_un_read)
    View divUnread;
    @BindDrawable(R.drawable.ic_folder_active)
    Drawable icFolderActive;
    @BindDrawable(R.drawable.ic_folder)
    Drawable icFolderNomal;
    @BindDrawable(R.drawable.ic_unread_active)
    Drawable icUnreadActive;
    @BindDrawable(R.drawable.ic_unread)
    Drawable icUnreadNomal;
    @BindDrawable(R.drawable.ic_flag_blue_active_full)
    Drawable icFlagActive;
    @BindDrawable(R.drawable.ic_flag_gray_full)
    Drawable icFlagNomal;
    @BindDrawable(R.drawable.ic_attch_active)
    Drawable icAttachActive;
    @BindDrawable(R.drawable.ic_attch)
    Drawable icAttachNomal;

    private String screenName;
    private FilterType filterType;
    private FilterSelectListener listener;
    private Unbinder unbinder;

    /**
     * Sizes the window to its content and pins it top-centre. This is done here because
     * getDialog() already returns the dialog by onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final Window window = getDialog().getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * The screen name is stored as a Serializable and cast back to String in onCreate. A null
     * filterType is allowed and leaves every button unhighlighted.
     */
    public static FilterSelectDialogFragment newInstance(FilterType filterType, String screenName) {
        final FilterSelectDialogFragment fragment = new FilterSelectDialogFragment();
        final Bundle args = new Bundle();
        args.putSerializable(TYPE_KEY, filterType);
        args.putSerializable(SCREEN_KEY, screenName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, so nothing is highlighted and isDraftScreen
        // returns false.
        if (getArguments() != null) {
            this.filterType = (FilterType) getArguments().getSerializable(TYPE_KEY);
            this.screenName = (String) getArguments().getSerializable(SCREEN_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // An outside tap closes this dialog without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);
        View root = inflater.inflate(R.layout.all_type_mail_dialog, container, false);
        // initViews has to run first, because refreshSelection uses the bound buttons and
        // drawables.
        initViews(root);
        refreshSelection();
        return root;
    }

    /**
     * Maps the buttons to ALL, UN_READ, FLAGGED and WITH_ATTACHMENTS in turn. The dialog closes
     * after the click whether or not a listener is set.
     */
    @OnClick({R.id.btn_all, R.id.btn_unread, R.id.btn_flagged, R.id.btn_attachment})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_all:
                if (listener != null) {
                    listener.onFilterSelected(FilterType.ALL);
                }
                break;
            case R.id.btn_unread:
                if (listener != null) {
                    listener.onFilterSelected(FilterType.UN_READ);
                }
                break;
            case R.id.btn_flagged:
                if (listener != null) {
                    listener.onFilterSelected(FilterType.FLAGGED);
                }
                break;
            case R.id.btn_attachment:
                if (listener != null) {
                    listener.onFilterSelected(FilterType.WITH_ATTACHMENTS);
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only hosts implementing FilterSelectListener are picked up. Otherwise a listener given
        // through setFilterSelectListener stays until onDetach clears it.
        if (context instanceof FilterSelectListener) {
            this.listener = (FilterSelectListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setFilterSelectListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Matches only the exact literal passed to newInstance. Any other name, or null, counts as not
     * the draft screen.
     */
    public boolean isDraftScreen() {
        return "DraftMailFragment".equals(screenName);
    }

    private void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        DebugLog.d(TAG, "CURR: " + screenName);
        // On the draft screen the unread button and its divider are hidden, and the flagged and
        // attachment buttons get other background selectors.
        if (isDraftScreen()) {
            // The Draft screen offers no Unread option
            ViewUtils.setVisibility(View.GONE, btnUnread, divUnread);
            btnFlagged.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.retangle_white_selector));
            btnAttachment.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.retangle_white_light_selector));
        }
    }

    /**
     * Sets only the start drawable at its intrinsic size, which means the left side in
     * left-to-right layouts and the right side in right-to-left ones.
     */
    public void setButtonIcon(Button btn, boolean isSelected, Drawable iconSelected, Drawable iconNormal) {
        btn.setCompoundDrawablesRelativeWithIntrinsicBounds(isSelected ? iconSelected : iconNormal, null, null, null);
    }

    public void setSelectedTextColor(Button btn, boolean isSelected) {
        // Looks up the colour through getActivity(), so it must run while the fragment is
        // attached.
        btn.setTextColor(ContextCompat.getColor(getActivity(), isSelected ? R.color.blue : R.color.black_tex_3));
    }

    /**
     * Each button is compared on its own, so FLAGGED turns only btnFlagged blue and active. A null
     * or unmatched filterType leaves all four in the normal look. On the draft screen btnUnread is
     * hidden but still updated.
     */
    private void refreshSelection() {
        setSelectedTextColor(btnAll, filterType == FilterType.ALL);
        setSelectedTextColor(btnUnread, filterType == FilterType.UN_READ);
        setSelectedTextColor(btnFlagged, filterType == FilterType.FLAGGED);
        setSelectedTextColor(btnAttachment, filterType == FilterType.WITH_ATTACHMENTS);

        setButtonIcon(btnAll, filterType == FilterType.ALL, icFolderActive, icFolderNomal);
        setButtonIcon(btnUnread, filterType == FilterType.UN_READ, icUnreadActive, icUnreadNomal);
        setButtonIcon(btnFlagged, filterType == FilterType.FLAGGED, icFlagActive, icFlagNomal);
        setButtonIcon(btnAttachment, filterType == FilterType.WITH_ATTACHMENTS, icAttachActive, icAttachNomal);
    }

    /**
     * Receives the chosen filter just before the dialog dismisses itself.
     */
    public interface FilterSelectListener {
        void onFilterSelected(FilterType filterType);
    }
}
