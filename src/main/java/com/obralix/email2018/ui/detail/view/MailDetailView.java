/*
 * Screen side of the mail detail: loading changes and a deletion notice.
 */
package com.obralix.email2018.ui.detail.view;

public interface MailDetailView {
    void onLoadingChanged(boolean refreshing);

    void onDeleted();
}
