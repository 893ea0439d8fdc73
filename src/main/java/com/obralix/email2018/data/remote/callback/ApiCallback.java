package com.obralix.email2018.data.remote.callback;

import android.util.Log;

/**
 * Result callback: subclasses must handle success, while errors are only logged as a warning
 * unless onError is overridden.
 */
public abstract class ApiCallback<T> {
    public abstract void onSuccess(T data);

    public void onError(String message) {
        Log.w("ApiCallback", "onError: " + message);
    }
}
