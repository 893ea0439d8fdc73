/*
 * Drives the detail screen's loading indicator while making sure a mail's body is present. A
 * stored mail with a body needs no work; otherwise the mail is fetched from the server. A fetch
 * that fails because the store is not connected signs in once and fetches again. The fetched mail
 * goes to the database through MailManager, not to the view.
 */
package com.obralix.email2018.ui.detail.presenter;

import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.model.Email;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.data.remote.callback.ApiCallback;
import com.obralix.email2018.ui.base.BasePresenter;
import com.obralix.email2018.ui.detail.model.DetailModel;
import com.obralix.email2018.ui.detail.view.MailDetailView;
import com.obralix.email2018.ui.main.MailManager;
import com.obralix.email2018.utils.StringUtil;

public class DetailPresenter extends BasePresenter<MailDetailView> {
    private final DetailModel model;

    public DetailPresenter(DetailModel model) {
        this.model = model;
    }

    /**
     * Fetches the mail from the server when the stored one has no body; signs in once again when the
     * kept store is not connected.
     */
    public void loadMail(String mailId, String folder) {
        setLoading(true);
        Email stored = model.getStoredMail(mailId, folder);
        // A stored mail with a null or empty body counts as not yet fetched.
        if (stored != null && !StringUtil.isEmpty(stored.body)) {
            setLoading(false);
        } else {
            fetch(mailId, folder, true);
        }
    }

    /**
     * signIn says whether one sign-in retry is still allowed: the first call passes true and the
     * retry passes false.
     */
    private void fetch(final String mailId, final String folder, final boolean signIn) {
        model.fetchMail(mailId, folder, new ApiCallback<Email>() {
            @Override
            public void onSuccess(Email data) {
                setLoading(false);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                if (!signIn || !MailManager.NOT_CONNECTED.equals(message)) {
                    setLoading(false);
                    return;
                }
                AccountPrefs.signInWithCurrentAccount(new ApiCallback<MailAccount>() {
                    @Override
                    public void onSuccess(MailAccount account) {
                        // Retrying with false makes a second not-connected error end loading
                        // instead of signing in again.
                        fetch(mailId, folder, false);
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        setLoading(false);
                    }
                });
            }
        });
    }

    /**
     * The view may be detached by then, in which case the loading change is dropped.
     */
    private void setLoading(boolean loading) {
        if (getView() != null) getView().onLoadingChanged(loading);
    }
}
