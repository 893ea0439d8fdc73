/*
 * A sign-in chooser screen whose buttons route the user to a sign-in flow. Most buttons call
 * showSignInScreen on the host, which must be a SignInHomeActivity, passing an account type and
 * subtype. btn_google instead marks the app unlocked in preferences and starts
 * SignInGoogleActivity for a result. btn_back marks the app unlocked and goes back. The view
 * binding made in onCreateView is released in onDestroyView.
 */
package com.obralix.email2018.ui.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.utils.PrefsUtils;
import com.obralix.mail.email.emailclient.pro.R;

public class SelectAccountToSignInFragment extends Fragment{
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_account_to_sign_in, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @OnClick({R.id.btn_outlook, R.id.btn_hotmail, R.id.btn_other_mail, R.id.btn_google, R.id.btn_yandex, R.id.btn_back, R.id.btn_office365})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_outlook: {
                // btn_outlook, btn_office365 and btn_hotmail all pass type 2 and differ only by
                // subtype: 0, 2 and 1.
                signInWithType(2);
                break;
            }

            case R.id.btn_office365: {
                signInWithSubType(2, 2);
                break;
            }

            case R.id.btn_hotmail: {
                signInWithSubType(2, 1);
                break;
            }

            case R.id.btn_other_mail: {
                signInWithType(4);
                break;
            }

            case R.id.btn_google: {
                // Mark the app as unlocked
                PrefsUtils.putBoolean(getActivity(), "KEY_APP_IS_UNLOCKED", true);

                Intent intent = new Intent(getActivity(), SignInGoogleActivity.class);
                // The activity starts it, not the fragment, so the result with request code 4426
                // arrives in the activity's onActivityResult.
                getActivity().startActivityForResult(intent, 4426);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                break;
            }

            case R.id.btn_yandex: {
                signInWithType(3);
                break;
            }

            case R.id.btn_back: {
                // Mark the app as unlocked
                PrefsUtils.putBoolean(getActivity(), "KEY_APP_IS_UNLOCKED", true);
                getActivity().onBackPressed();
                break;
            }
        }
    }

    /**
     * Same as signInWithSubType with subtype 0.
     */
    private void signInWithType(int accountType){
        ((SignInHomeActivity)getActivity()).showSignInScreen(accountType,0);
    }

    private void signInWithSubType(int accountType, int subType){
        ((SignInHomeActivity)getActivity()).showSignInScreen(accountType,subType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
