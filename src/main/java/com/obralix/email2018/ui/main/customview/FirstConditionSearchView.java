/*
 * Shows a row of four toggle buttons that choose which part of a message a search covers, plus an
 * arrow button for further conditions. The choice is kept as an int in searchType, and every
 * change goes through refreshButtons. That method gives the chosen button a blue border and blue
 * text and resets the other three. Clicks update searchType and report it to the
 * SearchConditionListener, while setSearchType changes it without notifying anyone.
 */
package com.obralix.email2018.ui.main.customview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.obralix.email2018.BaseApplication;
import com.obralix.email2018.ui.customview.BaseCustomView;
import com.obralix.mail.email.emailclient.pro.R;

public class FirstConditionSearchView extends BaseCustomView {
    @BindView(R.id.btn_all)
    Button btnAll;
    @BindView(R.id.btn_to)
    Button btnTo;
    @BindView(R.id.btn_from)
    Button btnFrom;
    @BindView(R.id.btn_subject)
    Button btnSubject;
    @BindView(R.id.btn_more_condition)
    ImageButton btnMoreCondition;
    // 0 = all, 1 = from, 2 = to, 3 = subject
    private int searchType = 0;
    /**
     * Set through setFirstConditionSearchListener. The four type buttons call it without a null
     * check, so it has to be set before they can be clicked.
     */
    SearchConditionListener listener;

    public FirstConditionSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes a drawable resource id rather than a Drawable.
     */
    public void setArrowButtonDrawable(int drawable) {
        btnMoreCondition.setImageDrawable(getResources().getDrawable(drawable));
    }

    @Override
    protected void initView() {
        refreshButtons();
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * Updates the highlight without calling the listener. A value outside 0 to 3 leaves every
     * button unselected.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
        refreshButtons();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.first_condition_search_view;
    }

    @OnClick({R.id.btn_all, R.id.btn_to, R.id.btn_from, R.id.btn_subject, R.id.btn_more_condition})
    public void onViewClicked(View view) {
        // btn_to yields 2 and btn_from yields 1, not the other way round, which matches the codes
        // that refreshButtons compares against.
        switch (view.getId()) {
            case R.id.btn_all:
                searchType = 0;
                listener.onSearchTypeChanged(searchType);
                break;
            case R.id.btn_to:
                searchType = 2;
                listener.onSearchTypeChanged(searchType);
                break;
            case R.id.btn_from:
                searchType = 1;
                listener.onSearchTypeChanged(searchType);
                break;
            case R.id.btn_subject:
                searchType = 3;
                listener.onSearchTypeChanged(searchType);
                break;
            // The arrow button leaves searchType unchanged, so the refreshButtons call below
            // simply redraws the same state.
            case R.id.btn_more_condition:
                if (listener != null) {
                    listener.onMoreConditionClicked();
                }
                break;
            default:
                break;
        }
        refreshButtons();
    }

    private void refreshButtons() {
        setButtonState(btnAll, searchType == 0);
        setButtonState(btnTo, searchType == 2);
        setButtonState(btnFrom, searchType == 1);
        setButtonState(btnSubject, searchType == 3);
    }

    /**
     * A selected button gets the blue-border selector and blue text. An unselected one gets the
     * transparent selector and dark text.
     */
    private void setButtonState(Button btn, boolean isSelected) {
        Resources r = BaseApplication.getInstance().getResources();
        if (isSelected) {
            btn.setBackground(r.getDrawable(R.drawable.retangle_blue_border_selector));
            btn.setTextColor(r.getColor(R.color.blue));
        } else {
            btn.setBackground(r.getDrawable(R.drawable.retangle_transparent_light_selector));
            btn.setTextColor(r.getColor(R.color.dark));
        }
    }

    public interface SearchConditionListener {
        void onSearchTypeChanged(int searchType);

        void onMoreConditionClicked();
    }

    public void setFirstConditionSearchListener(SearchConditionListener listener) {
        this.listener = listener;
    }
}
