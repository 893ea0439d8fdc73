/*
 * Starts by checking for a current account: without one it opens the sign-in screen and closes
 * before any layout exists. Otherwise it sets up the toolbar and mirrors MainViewModel's title and
 * selected account address into the action bar. It also listens to the search row and the filter
 * dialog, keeping the chosen filter and search scope in fields.
 */
package com.obralix.email2018.ui.main;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.enums.FilterType;
import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.email2018.ui.main.customview.FilterSelectDialogFragment;
import com.obralix.email2018.ui.main.customview.FirstConditionSearchView;
import com.obralix.email2018.ui.main.viewmodel.MainViewModel;
import com.obralix.email2018.ui.setting.SettingsActivity;
import com.obralix.email2018.ui.signin.SignInHomeActivity;
import com.obralix.mail.email.emailclient.pro.R;

/**
 * The launcher: the sign-in choices without an account, else the main screen of the current one.
 */
public class MainActivity extends BaseActivity implements FirstConditionSearchView.SearchConditionListener,
        FilterSelectDialogFragment.FilterSelectListener {
    /**
     * Starts as ALL and is passed to the filter dialog, so the dialog opens on the last choice.
     */
    FilterType currentFilter = FilterType.ALL;
    /**
     * Last scope reported by the search row; 0 until one is chosen.
     */
    int searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so nothing else in onCreate runs without an account.
        if (AccountPrefs.getCurrentAccount() == null) {
            openActivity(SignInHomeActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Scoped to this activity, so the same model survives rotation and keeps its LiveData
        // values.
        MainViewModel viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        viewModel.toolbarTitle.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                // getSupportActionBar is non-null here because the toolbar was set as the action
                // bar above.
                getSupportActionBar().setTitle(title);
            }
        });
        viewModel.getSelectedMail().observe(this, new Observer<MailAccount>() {
            @Override
            public void onChanged(MailAccount account) {
                // When no account is selected, the subtitle is cleared.
                getSupportActionBar().setSubtitle(account == null ? null : account.getEmail());
            }
        });
        ((FirstConditionSearchView) findViewById(R.id.search_view)).setFirstConditionSearchListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                // The dialog is given the current filter and the caller tag "MainActivity".
                FilterSelectDialogFragment.newInstance(currentFilter, "MainActivity")
                        .show(getSupportFragmentManager(), "filter");
                return true;
            case R.id.action_add_account:
                // Adding an account reuses the sign-in screen.
                openActivity(SignInHomeActivity.class);
                return true;
            case R.id.action_settings:
                openActivity(SettingsActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onFilterSelected(FilterType filterType) {
        // The filter is only stored; the list is not refiltered here.
        currentFilter = filterType;
    }

    @Override
    public void onSearchTypeChanged(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public void onMoreConditionClicked() {
    }
}
