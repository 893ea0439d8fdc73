package com.obralix.email2018.ui.detail.attachment.callback;

/**
 * Progress and result of a download; called on the main thread.
 */
public interface DownloadCallback<T> {
    void onStart();

    void onSuccess(Object data);

    void onFailure(String errorMsg);

    void onProgress(Integer progress);
}
