/*
 * Common base for the app's dialogs; it adds nothing to DialogFragment.
 */
package com.obralix.email2018.ui.base;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
