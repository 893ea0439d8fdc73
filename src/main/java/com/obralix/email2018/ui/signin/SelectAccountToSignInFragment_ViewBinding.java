/*
 * Wires the seven sign-in buttons of SelectAccountToSignInFragment to its onClick. Each button is
 * found by a required lookup and kept in its own field so unbind can reach it again. Each also
 * gets a debouncing listener that passes the tapped view on, so onClick tells the buttons apart by
 * id. No view is stored in the fragment itself, so unbind only detaches listeners and drops its
 * own references.
 */
package com.obralix.email2018.ui.signin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.mail.email.emailclient.pro.R;

public class SelectAccountToSignInFragment_ViewBinding implements Unbinder {
  private SelectAccountToSignInFragment target;

  private View viewBtnBack;

  private View viewBtnGoogle;

  private View viewBtnOffice365;

  private View viewBtnOtherMail;

  private View viewBtnOutlook;

  private View viewBtnHotmail;

  private View viewBtnYandex;

  public SelectAccountToSignInFragment_ViewBinding(final SelectAccountToSignInFragment target,
      View source) {
    this.target = target;

    // One local view is reused for each lookup in turn, while the per-button fields keep each
    // reference for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run. Two taps in the same burst therefore start only one flow, for example one
    // SignInGoogleActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google, "method 'onClick'");
    viewBtnGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other_mail, "method 'onClick'");
    viewBtnOtherMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_outlook, "method 'onClick'");
    viewBtnOutlook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hotmail, "method 'onClick'");
    viewBtnHotmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yandex, "method 'onClick'");
    viewBtnYandex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_office365, "method 'onClick'");
    viewBtnOffice365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first so a second unbind throws instead of clearing the views twice; the
    // fragment calls unbind once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the reference from the button back to the fragment.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnGoogle.setOnClickListener(null);
    viewBtnGoogle = null;
    viewBtnOtherMail.setOnClickListener(null);
    viewBtnOtherMail = null;
    viewBtnOutlook.setOnClickListener(null);
    viewBtnOutlook = null;
    viewBtnHotmail.setOnClickListener(null);
    viewBtnHotmail = null;
    viewBtnYandex.setOnClickListener(null);
    viewBtnYandex = null;
    viewBtnOffice365.setOnClickListener(null);
    viewBtnOffice365 = null;
  }
}
