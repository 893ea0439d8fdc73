/*
 * Base fragment that keeps the context it was attached to, and a log tag taken from the subclass's
 * simple name.
 */
package com.obralix.email2018.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    protected Context context;
    protected String logTag = getClass().getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
