/*
 * Hosts passcode setup as numbered steps in one container. Steps 0 and 1 show the PIN or pattern
 * setup fragment for currentLockType. Step 2 either shows GrandAccessFragment for the recovery
 * email or finishes with RESULT_OK. A toggle layout switches between PIN and pattern, replacing
 * the fragment and relabelling itself to offer the other type. Lock type and step survive
 * recreation through the saved bundle; on restore the fragment manager brings back the fragment,
 * so goToStep only refreshes the toggle. Back presses are passed to whichever BackPressHandler a
 * fragment last registered.
 */
package com.obralix.email2018.passcode.setup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralix.email2018.passcode.grandaccess.GrandAccessFragment;
import com.obralix.email2018.passcode.setup.pattern.PatternSetupFragment;
import com.obralix.email2018.passcode.setup.pin.PinSetupFragment;
import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.mail.email.emailclient.pro.R;
import com.utils.LogUtils;
import com.utils.PrefsUtils;

public class SetupPasswordActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private FrameLayout containerLayout;
    private LinearLayout changePassTypeLayout;
    private TextView changePassTypeText;
    private ImageView changePassTypeIcon;


    /**
     * This initial value is always overwritten in initViews, with PATTERN_TYPE on a fresh start.
     */
    private int currentLockType = PIN_TYPE;
    private static final int PIN_TYPE = 0;
    private static final int PATTERN_TYPE = 1;
    /**
     * Set by fragments such as GrandAccessFragment in onResume; onBackPressed asks it first.
     */
    private BackPressHandler backPressHandler;

    public void setBackPressHandler(BackPressHandler backPressHandler) {
        this.backPressHandler = backPressHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        context = getContext();
        initViews(savedInstanceState);
    }


    public String getIntentAction() {
        return getIntent().getAction();
    }

    /**
     * Setup is required unless the intent action is "action_replace_password" and a recovery
     * address is already saved. With the replace action and a non-empty address it returns false,
     * so step 2 finishes at once; with the replace action and an empty address it returns true.
     */
    public boolean isSetupRequired() {
        String restoreEmail = PrefsUtils.getString(getContext(), "EMAIL_RESTORE", "");
        return !("action_replace_password".equals(getIntentAction())) || restoreEmail.isEmpty();
    }

    private int currentStep = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both values are read back in initViews, so a recreated activity resumes at the same step
        // and lock type.
        outState.putInt("current_lock_type", currentLockType);
        outState.putInt("current_step", currentStep);
        super.onSaveInstanceState(outState);
        LogUtils.debug("");
    }

    public LinearLayout getChangePassTypeLayout() {
        return changePassTypeLayout;
    }

    private void initViews(Bundle savedInstanceState) {
        LogUtils.debug("");
        // A fresh start begins at step 0 with PATTERN_TYPE. A restored start reads the saved values
        // with the same defaults.
        if (savedInstanceState == null) {
            currentLockType = PATTERN_TYPE;
            currentStep = 0;
        } else {
            currentLockType = savedInstanceState.getInt("current_lock_type", PATTERN_TYPE);
            currentStep = savedInstanceState.getInt("current_step", 0);
        }
        containerLayout = findViewById(R.id.fr_container_setup);
        changePassTypeLayout = findViewById(R.id.layout_change_pass_type);
        changePassTypeText = findViewById(R.id.tv_change_pass_type);
        changePassTypeIcon = findViewById(R.id.img_change_pass_type);

        changePassTypeText.setText(getText(R.string.passcode));
        changePassTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_to_passcode));


        changePassTypeLayout.setOnClickListener(this);
        changePassTypeText.setText(getText(R.string.passcode));
        changePassTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_to_passcode));
        // Passing true on restore keeps goToStep from adding a second fragment on top of the one
        // the fragment manager restored.
        goToStep(currentStep, (savedInstanceState != null));
    }

    /**
     * True for showFragment means a fragment is already in place, so only the toggle is updated.
     * PIN_TYPE shows PinSetupFragment, and the toggle offers the pattern. PATTERN_TYPE shows
     * PatternSetupFragment, and the toggle offers the passcode.
     */
    public void setLockType(int lockType, boolean showFragment) {
        currentLockType = lockType;
        // The toggle always names the type not currently shown, so with PIN active it reads
        // "pattern".
        if (currentLockType == PIN_TYPE) {
            changePassTypeText.setText(getText(R.string.pattern));
            changePassTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pattern));
            if (!showFragment)
                showFragment(new PinSetupFragment(), false);
        } else {
            changePassTypeText.setText(getText(R.string.passcode));
            changePassTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_to_passcode));
            if (!showFragment)
                showFragment(new PatternSetupFragment(), false);
        }
    }


    public void goToStep(int step, boolean showFragment) {
        currentStep = step;
        switch (currentStep) {
            case 0:
                // Steps 0 and 1 do the same thing: show or refresh the lock-type fragment for
                // currentLockType.
                setLockType(currentLockType, showFragment);
                break;
            case 1:
                setLockType(currentLockType, showFragment);
                break;
            case 2:
                if (isSetupRequired()) {
                    // The toggle is hidden on the email step because switching lock type no longer
                    // applies there.
                    getChangePassTypeLayout().setVisibility(View.GONE);
                    if (!showFragment)
                        showFragment(new GrandAccessFragment(), false);
                } else {
                    // Finishing with RESULT_OK ends setup without asking for an email when a
                    // replacement already has a saved recovery address.
                    setResult(Activity.RESULT_OK);
                    finish();
                }


                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_change_pass_type:
                // change lock style
                int newLockType = (currentLockType == PIN_TYPE) ? PATTERN_TYPE : PIN_TYPE;
                setLockType(newLockType, false);
                break;
        }
    }

    public void showFragment(Fragment fr, boolean isAddToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the container, so only one setup fragment is
        // ever attached there.
        transaction.replace(R.id.fr_container_setup, fr);
        if (isAddToBackStack) {
            transaction.addToBackStack(null);
        } else {
            // Without a back-stack entry, any earlier entries are cleared so back cannot return to
            // a replaced fragment.
            popBackStackIfAny();
        }
        transaction.commit();
    }

    private void popBackStackIfAny() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int entryCount = fragmentManager.getBackStackEntryCount();
        if (entryCount > 0) {
            // Popping from the first entry with POP_BACK_STACK_INCLUSIVE removes that entry and
            // every entry above it, emptying the stack.
            int backStackId = fragmentManager.getBackStackEntryAt(0).getId();
            fragmentManager.popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    protected void onStart() {
        LogUtils.debug("");
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogUtils.debug("");
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The platform default runs only when the registered handler returns false.
        if (!backPressHandler.handleBackPress()) {
            super.onBackPressed();
        }
    }
}
