/*
 * Exposes one mail, keyed by ID and folder, as LiveData from the mail DAO's observe query.
 */
package com.obralix.email2018.ui.main.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.obralix.email2018.data.local.DataManager;
import com.obralix.email2018.data.model.Email;

public class MailDetailViewModel extends ViewModel {
    private final LiveData<Email> mail;

    public MailDetailViewModel(String mailId, String folder) {
        // The query is made once here; its LiveData is shared by every observer of this model.
        mail = DataManager.getInstance().database.mailDao().observe(mailId, folder);
    }

    public LiveData<Email> getMail() {
        return mail;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final String mailId;
        private final String folder;

        /**
         * application is accepted but not used.
         */
        public Factory(Application application, String mailId, String folder) {
            this.mailId = mailId;
            this.folder = folder;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored: this factory always builds MailDetailViewModel, hence the
            // unchecked cast.
            return (T) new MailDetailViewModel(mailId, folder);
        }
    }
}
