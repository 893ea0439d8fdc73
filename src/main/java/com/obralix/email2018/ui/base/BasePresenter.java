/*
 * Holds one view between attachView and detachView; getView returns null outside that span.
 */
package com.obralix.email2018.ui.base;

public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
