/*
 * Runs the pattern step of passcode setup. Each pattern drawn on the PatternView goes to the
 * presenter, which answers through the PatternSetupListener callbacks below, and the fragment then
 * updates the status text and clears the grid. An accepted first pattern starts a confirm stage,
 * and a matching second pattern is saved before the activity moves to step 2. While confirming,
 * the fragment takes over Back and asks whether to leave setup. Presenter state is written into
 * the saved Bundle and handed back in onCreateView, so setup resumes at the confirm stage after
 * recreation.
 */
package com.obralix.email2018.passcode.setup.pattern;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.utils.PrefsUtils;
import com.obralix.email2018.passcode.setup.BackPressHandler;
import com.obralix.email2018.passcode.setup.SetupPasswordActivity;
import com.obralix.lock.themes.custom.PasswordInputListener;
import com.obralix.lock.themes.custom.pattern.PatternView;
import com.obralix.lock.themes.custom.view.ScaledImageView;
import com.obralix.mail.email.emailclient.pro.R;

public class PatternSetupFragment extends Fragment implements BackPressHandler, PatternSetupListener, PasswordInputListener {
	private View rootView;
	private Context context;
	private TextView statusText;
	private PatternView patternView;
	private ScaledImageView defaultIcon;

	private PatternSetupPresenter presenter;

	/**
	 * Becomes true once the first pattern is accepted, and handleBackPress intercepts Back only
	 * while it is true.
	 */
	private boolean awaitingConfirm = false;

	private MaterialDialog confirmDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_setup_pattern, container, false);
		context = getContext();
		// The presenter must be built before setupViews, which reads its restored state.
		presenter = new PatternSetupPresenter(context, savedInstanceState);
		presenter.attachView(this);
		((SetupPasswordActivity) context).setBackPressHandler(this);
		setupViews();
		setupListeners();
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The presenter keeps its progress in the Bundle, which the next onCreateView passes back
		// into its constructor.
		presenter.saveState(outState);
	}

	/**
	 * The handler is registered again on every resume because the activity holds a single handler,
	 * so Back goes to whichever setup fragment was resumed last.
	 */
	@Override
	public void onResume() {
		((SetupPasswordActivity) context).getChangePassTypeLayout().setVisibility(View.VISIBLE);
		((SetupPasswordActivity) context).setBackPressHandler(this);
		super.onResume();
	}

	private void setupViews() {
		patternView = rootView.findViewById(R.id.pv_setup_pattern);
		statusText = rootView.findViewById(R.id.tv_state_setup_pattern);
		defaultIcon = rootView.findViewById(R.id.img_setup_pattern_default_icon);
		defaultIcon.setVisibility(View.VISIBLE);
		// restore the confirmation step when the first pattern was already drawn
		if (presenter.state == 2) {
			onPatternFirstDrawn();
		}
	}

	private void setupListeners() {
		patternView.setOnPasswordListener(this);
	}

	@Override
	public void onPasscodeEntered(String passcode) {
		presenter.checkPattern(passcode);
	}

	@Override
	public void onPasscodeCleared() {
		statusText.setText("");
	}

	@Override
	public void onPatternInvalid() {
		statusText.setText(getText(R.string.warning_pattern_not_acceptable));
		// Clearing the grid lets the user draw again at once while the warning stays visible.
		patternView.clear();
	}


	@Override
	public void onPatternFirstDrawn() {
		awaitingConfirm = true;
		statusText.setText(getText(R.string.draw_pattern_again));
		patternView.clear();
	}

	@Override
	public void onPatternConfirmed(String confirmedPattern) {
		patternView.clear();
		// The pattern is stored before goToStep(2, false) moves the activity on.
		presenter.savePattern(confirmedPattern);
		((SetupPasswordActivity) context).goToStep(2, false);
	}

	@Override
	public void onPatternMismatch() {
		statusText.setText(getText(R.string.pattern_not_matched));
		patternView.clear();
	}

	@Override
	public void onDestroy() {
		presenter.detachView();
		super.onDestroy();
	}

	@Override
	public boolean handleBackPress() {
		// Returning true tells the activity the press was consumed, and false lets its own Back
		// handling run.
		if(awaitingConfirm){
			showConfirmDialog();
			return true;
		}
		return false;
	}

	private void showConfirmDialog() {
		confirmDialog=new MaterialDialog.Builder(context)
				.content(context.getString(R.string.msg_confirm_state_setup_pass))
				.negativeText(context.getString(R.string.cancel))
				.positiveText(context.getString(R.string.ok))
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// OK records the app as unlocked and closes the whole activity. Cancel has
						// no callback and only dismisses the dialog, leaving setup where it was.
						PrefsUtils.putBoolean(getContext(), "KEY_APP_IS_UNLOCKED", true);
						getActivity().finish();
					}
				}).build();
		confirmDialog.show();

	}

	/**
	 * This callback is left empty, so attempt counts are ignored while setting up a pattern.
	 */
	@Override
	public void onAttemptsLeft(int attemptsLeft) {

	}

}
