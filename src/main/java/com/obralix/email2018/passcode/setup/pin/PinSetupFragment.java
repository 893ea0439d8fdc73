/*
 * Runs the PIN step of passcode setup with a PasscodeView and a linked PasscodeStatusView. Each
 * submitted entry is cleared from the view and handed to the presenter, which answers through the
 * PinSetupListener callbacks. An accepted first entry switches to a confirm prompt and caps the
 * second entry at the first entry's length. A match is saved and moves the activity to step 2, a
 * mismatch keeps that cap for another try, and a reset restores the initial prompt. Presenter
 * state survives recreation through the saved Bundle, and Back is intercepted with a leave-setup
 * dialog once confirming has begun.
 */
package com.obralix.email2018.passcode.setup.pin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.utils.PrefsUtils;
import com.obralix.email2018.passcode.setup.BackPressHandler;
import com.obralix.email2018.passcode.setup.SetupPasswordActivity;
import com.obralix.lock.themes.custom.PasswordInputListener;
import com.obralix.lock.themes.custom.passcode.PasscodeStatusView;
import com.obralix.lock.themes.custom.passcode.PasscodeView;
import com.obralix.lock.themes.custom.view.ScaledImageView;
import com.obralix.mail.email.emailclient.pro.R;

public class PinSetupFragment extends Fragment implements BackPressHandler, PinSetupListener, PasswordInputListener {
	private View rootView;
	private Context context;
	private PasscodeStatusView statusView;
	private PasscodeView passcodeView;
	private ScaledImageView defaultIcon;

	private PinSetupPresenter presenter;

	/**
	 * Set by onPasscodeFirstEntered. handleBackPress shows the dialog only while it is true.
	 */
	private boolean awaitingConfirm = false;
	private MaterialDialog confirmDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_setup_pass_code, container, false);
		context = getContext();
		// The presenter must exist before setupViews, which reads presenter.state and
		// presenter.firstPasscode.
		presenter = new PinSetupPresenter(context, savedInstanceState);
		presenter.attachView(this);
		setupViews();
		setupListeners();
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		presenter.saveState(outState);
	}

	/**
	 * Here the back handler is registered only on resume, not in onCreateView, so the fragment
	 * takes Back once it is resumed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((SetupPasswordActivity) context).setBackPressHandler(this);
		((SetupPasswordActivity) context).getChangePassTypeLayout().setVisibility(View.VISIBLE);
	}

	private void setupViews() {
		statusView = rootView.findViewById(R.id.tv_state_setup_passcode);
		// The initial prompt carries the 4 to 12 digit hint, and onPasscodeReset restores the same
		// text.
		statusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));

		passcodeView = rootView.findViewById(R.id.pv_setup_passcode);
		defaultIcon = rootView.findViewById(R.id.simg_setup_passcode_default_icon);
		defaultIcon.setVisibility(View.VISIBLE);

		passcodeView.setConfirmButtonVisible(true);

		statusView.setIsSettingUpPassword(true);
		// Linking the two views lets the status view follow input on the passcode view. The flag
		// set just before tells it that this is setup and not unlocking.
		statusView.setupWithPassCodeView(passcodeView);
		// restore the confirmation step when the first passcode was already entered
		if (presenter.state == 2) {
			// Passing the saved first passcode restores the length cap as well as the confirm
			// prompt.
			onPasscodeFirstEntered(presenter.firstPasscode);
		}

	}

	private void setupListeners() {
		passcodeView.setPasswordListener(this);
		passcodeView.setOnClickCancelListener(new PasscodeView.OnClickCancelListener() {
			@Override
			public void onClickCancel() {
				// Cancel restores only the short prompt, without the digit range hint.
				statusView.setText(getString(R.string.enter_passcode));
			}
		});
	}

	@Override
	public void onPasscodeEntered(String passcode) {
		// The view is emptied before the check, so whichever callback the presenter calls starts
		// from a blank entry.
		passcodeView.clear();
		presenter.checkPasscode(passcode);
	}

	@Override
	public void onPasscodeCleared() {
		statusView.reset();
	}

	@Override
	public void onPasscodeFirstEntered(String passcode) {
		statusView.setText(getText(R.string.enter_passcode_again));
		// the passcode holds one comma-separated entry per digit
		int maxLength = passcode.split(",").length;
		// For example, "1,2,3,4" splits into 4 parts, so the confirm entry is capped at 4 digits.
		passcodeView.clear();
		awaitingConfirm = true;
		// The cap is set after clear, so it is in force for the fresh entry whatever clear does to
		// the view.
		passcodeView.setMaxLength(maxLength);
	}

	@Override
	public void onPasscodeConfirmed(String passcode) {
		// The passcode is saved before goToStep(2, false) moves the activity on.
		presenter.savePasscode(passcode);
		((SetupPasswordActivity) context).goToStep(2, false);
	}

	@Override
	public void onPasscodeMismatch() {
		statusView.setText(getText(R.string.passcode_not_match));
		// The cap is read before clear and set again after it, so a retry stays limited to the
		// first passcode's length.
		int maxLength = passcodeView.getMaxLength();
		passcodeView.clear();
		passcodeView.setMaxLength(maxLength);
	}

	@Override
	public void onPasscodeReset() {
		passcodeView.clear();
		statusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));
	}

	@Override
	public void onDestroy() {
		presenter.detachView();
		super.onDestroy();
	}

	@Override
	public boolean handleBackPress() {
		// Returning true consumes Back, and false leaves it to the activity.
		if (awaitingConfirm) {
			showConfirmDialog();
			return true;
		}
		return false;
	}

	private void showConfirmDialog() {
		confirmDialog = new MaterialDialog.Builder(context)
				.content(context.getString(R.string.msg_confirm_state_setup_pass))
				.negativeText(context.getString(R.string.cancel))
				.positiveText(context.getString(R.string.ok))
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// OK records the app as unlocked and finishes the activity. Cancel has no
						// callback and only dismisses the dialog.
						PrefsUtils.putBoolean(getContext(), "KEY_APP_IS_UNLOCKED", true);
						getActivity().finish();
					}
				}).build();
		confirmDialog.show();

	}

	/**
	 * This callback is left empty, so attempt counts are ignored during PIN setup.
	 */
	@Override
	public void onAttemptsLeft(int attemptsLeft) {

	}
}
