/*
 * Holds main-screen UI state that survives configuration changes: the toolbar and folder titles
 * start as the inbox label, the selected tab starts at 1, and the account list is observed from
 * the local database. Each emitted list is mapped to the current account, and a mediator
 * republishes that account through getSelectedMail.
 */
package com.obralix.email2018.ui.main.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.obralix.email2018.data.model.Email;
import com.obralix.email2018.data.model.FolderInfo;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.local.DataManager;
import com.obralix.mail.email.emailclient.pro.R;

import java.util.HashMap;
import java.util.List;

public class MainViewModel extends AndroidViewModel {
    public MutableLiveData<String> toolbarTitle = new MutableLiveData<>();
    public MutableLiveData<String> folderTitle = new MutableLiveData<>();
    public int selectedTab;
    public String selectedAccount;

    /**
     * Database-backed stream of all stored accounts; each emission reruns the mapping below.
     */
    public final LiveData<List<MailAccount>> mailList;
    private final LiveData<MailAccount> currentAccountMail;
    private final MediatorLiveData<MailAccount> selectedMailSource = new MediatorLiveData<>();

    private final MediatorLiveData<List<Email>> folderMails = new MediatorLiveData<>();
    public MutableLiveData<HashMap<String, Email>> mailsByAccount = new MutableLiveData<>();
    public MutableLiveData<FolderInfo> folderInfo = new MutableLiveData<>();

    public MainViewModel(Application application) {
        super(application);

        toolbarTitle.setValue(application.getString(R.string.inbox));
        folderTitle.setValue(application.getString(R.string.inbox));
        selectedTab = 1;

        mailList = DataManager.getInstance().database.accountDao().getAll();

        // Picks the account whose e-mail matches the currently selected one
        currentAccountMail = Transformations.map(mailList, mails -> {
            for (int i = 0; i < mails.size(); i++) {
                if (AccountPrefs.getCurrentEmail().equalsIgnoreCase(mails.get(i).getEmail())) return mails.get(i);
            }
            return null;
        });
        // A null result from the mapping, when no account matches, is forwarded unchanged to
        // observers.
        selectedMailSource.addSource(currentAccountMail, selectedMailSource::setValue);
    }

    /**
     * Returned as LiveData, so callers can observe the selected account but not set it.
     */
    public LiveData<MailAccount> getSelectedMail() {
        return selectedMailSource;
    }
}
