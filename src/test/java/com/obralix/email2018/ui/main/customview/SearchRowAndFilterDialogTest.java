package com.obralix.email2018.ui.main.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.obralix.email2018.enums.FilterType;
import com.obralix.mail.email.emailclient.pro.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchRowAndFilterDialogTest {
    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    private final List<Object> reported = new ArrayList<>();

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean isBlue(Button button) {
        return button.getCurrentTextColor() == ContextCompat.getColor(activity, R.color.blue);
    }

    @Test
    public void searchRowHighlightsTheClickedScopeAndReportsItsCode() {
        FirstConditionSearchView row = new FirstConditionSearchView(activity, null);
        activity.setContentView(row);
        row.setFirstConditionSearchListener(new FirstConditionSearchView.SearchConditionListener() {
            @Override
            public void onSearchTypeChanged(int searchType) {
                reported.add(searchType);
            }

            @Override
            public void onMoreConditionClicked() {
                reported.add("more");
            }
        });
        Button[] buttons = {row.btnAll, row.btnFrom, row.btnTo, row.btnSubject};
        assertTrue(isBlue(row.btnAll));
        for (int i = 3; i >= 0; i--) {
            click(buttons[i]);
            assertEquals(i, reported.get(reported.size() - 1));
            for (int j = 0; j < 4; j++) assertEquals(i == j, isBlue(buttons[j]));
        }
        click(row.btnTo);
        click(row.btnMoreCondition);
        assertEquals("more", reported.get(reported.size() - 1));
        assertEquals(2, row.getSearchType());
        assertTrue(isBlue(row.btnTo));
    }

    private FilterSelectDialogFragment showFilter(FilterType type, String screen) {
        FilterSelectDialogFragment dialog = FilterSelectDialogFragment.newInstance(type, screen);
        dialog.setFilterSelectListener(reported::add);
        dialog.show(activity.getSupportFragmentManager(), "filter");
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void filterDialogHighlightsTheGivenFilterReportsAClickAndDismisses() {
        FilterSelectDialogFragment dialog = showFilter(FilterType.FLAGGED, "InboxFragment");
        assertTrue(isBlue(dialog.btnFlagged));
        assertFalse(isBlue(dialog.btnAll) || isBlue(dialog.btnUnread) || isBlue(dialog.btnAttachment));
        assertEquals(View.VISIBLE, dialog.btnUnread.getVisibility());
        click(dialog.btnUnread);
        assertEquals(FilterType.UN_READ, reported.get(0));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void filterDialogOnTheDraftScreenHidesUnread() {
        FilterSelectDialogFragment dialog = showFilter(FilterType.ALL, "DraftMailFragment");
        assertEquals(View.GONE, dialog.btnUnread.getVisibility());
        assertEquals(View.GONE, dialog.divUnread.getVisibility());
        assertTrue(isBlue(dialog.btnAll));
    }
}
