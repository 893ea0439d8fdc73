/*
 * Each button is looked up in source, cast into the target's field and given a debounced listener.
 * unbind reverses this and may be called only once.
 */
package com.obralix.email2018.ui.main.customview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.mail.email.emailclient.pro.R;

/**
 * Binds the five scope buttons of the search row; every one of them goes to onViewClicked.
 */
public class FirstConditionSearchView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private FirstConditionSearchView target;

  /**
   * Each button is also kept here so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View viewBtnAll;

  private View viewBtnTo;

  private View viewBtnFrom;

  private View viewBtnSubject;

  private View viewBtnMoreCondition;

  /**
   * Buttons are bound in the order All, To, From, Subject, more-condition; a failure stops binding
   * at that button.
   */
  public FirstConditionSearchView_ViewBinding(final FirstConditionSearchView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if R.id.btn_all is absent, naming the field
    // and method from this text.
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
    // castView throws if the view is not a Button.
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", Button.class);
    viewBtnAll = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables
    // clicking after the previous one, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to, "field 'btnTo' and method 'onViewClicked'");
    target.btnTo = Utils.castView(view, R.id.btn_to, "field 'btnTo'", Button.class);
    viewBtnTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_from, "field 'btnFrom' and method 'onViewClicked'");
    target.btnFrom = Utils.castView(view, R.id.btn_from, "field 'btnFrom'", Button.class);
    viewBtnFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subject, "field 'btnSubject' and method 'onViewClicked'");
    target.btnSubject = Utils.castView(view, R.id.btn_subject, "field 'btnSubject'", Button.class);
    viewBtnSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_condition, "field 'btnMoreCondition' and method 'onViewClicked'");
    // This one is cast to ImageButton, unlike the four text buttons.
    target.btnMoreCondition = Utils.castView(view, R.id.btn_more_condition, "field 'btnMoreCondition'", ImageButton.class);
    viewBtnMoreCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FirstConditionSearchView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard holds even if a later step throws.
    this.target = null;

    target.btnAll = null;
    target.btnTo = null;
    target.btnFrom = null;
    target.btnSubject = null;
    target.btnMoreCondition = null;

    // Listeners are removed so the views no longer reach the target through them.
    viewBtnAll.setOnClickListener(null);
    viewBtnAll = null;
    viewBtnTo.setOnClickListener(null);
    viewBtnTo = null;
    viewBtnFrom.setOnClickListener(null);
    viewBtnFrom = null;
    viewBtnSubject.setOnClickListener(null);
    viewBtnSubject = null;
    viewBtnMoreCondition.setOnClickListener(null);
    viewBtnMoreCondition = null;
  }
}
