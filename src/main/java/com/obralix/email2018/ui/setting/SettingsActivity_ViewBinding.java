/*
 * Connects a SettingsActivity to its inflated layout. The constructor looks up each view by id,
 * writes it into the activity's fields and keeps its own reference to each of the twelve clickable
 * rows; unbind later undoes both. Rows are told apart only by the View passed to target.onClick,
 * so the activity must compare that View against ids or its bound fields. unbind may run once,
 * after construction; a second call throws.
 */
package com.obralix.email2018.ui.setting;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.mail.email.emailclient.pro.R;

/**
 * Binds every SettingsActivity field and sends every row click to onClick. All ids are required.
 * Written by hand like the generated bindings; one debouncing listener serves all clicked views.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private SettingsActivity target;
  /**
   * Row references are kept here, apart from the activity's fields, so unbind can detach listeners
   * even from rows such as btn_more_apps that the activity has no field for.
   */
  private View viewBtnSercuPassword;
  private View viewBtnEnableAvatar;
  private View viewBtnEnableResize;
  private View viewBtnProApp;
  private View viewBtnAds;
  private View viewBtnMoreApps;
  private View viewBtnRateApp;
  private View viewBtnShareApp;
  private View viewBtnReport;
  private View viewBtnEnableNotification;
  private View viewBtnBcc;
  private View viewBtnCreateYourSignature;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This target is the final constructor parameter, not the field, so clicks would still
        // reach the activity after unbind cleared this.target; that is why unbind also removes
        // every listener.
        target.onClick(p0);
      }
    };
    // Scratch variable reused for each clickable row: the row is looked up, stored, then given the
    // shared listener.
    View view;
    // Each findRequired call throws when source lacks the id or, for the typed form, when the view
    // has another class, and the quoted text names the field in that message; a layout that drops
    // any of these ids therefore fails here rather than as a later null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.switchNotifyNewMail = Utils.findRequiredViewAsType(source, R.id.switch_notify_new_mail, "field 'switchNotifyNewMail'", SwitchCompat.class);
    // Quoted as both field and method because this view fills btn_sercu_password and also sends
    // clicks.
    view = Utils.findRequiredView(source, R.id.btn_sercu_password, "field 'btn_sercu_password' and method 'onClick'");
    target.btn_sercu_password = view;
    viewBtnSercuPassword = view;
    view.setOnClickListener(onClick);
    target.switchSecuPassword = Utils.findRequiredViewAsType(source, R.id.switch_secu_password, "field 'switchSecuPassword'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_enable_avatar, "field 'btn_enable_avatar' and method 'onClick'");
    target.btn_enable_avatar = view;
    viewBtnEnableAvatar = view;
    view.setOnClickListener(onClick);
    target.switch_enable_avatar = Utils.findRequiredViewAsType(source, R.id.switch_enable_avatar, "field 'switch_enable_avatar'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_enable_resize, "field 'btn_enable_resize' and method 'onClick'");
    target.btn_enable_resize = view;
    viewBtnEnableResize = view;
    view.setOnClickListener(onClick);
    target.switch_enable_resize = Utils.findRequiredViewAsType(source, R.id.switch_enable_resize, "field 'switch_enable_resize'", SwitchCompat.class);
    target.tvState_Notification = Utils.findRequiredViewAsType(source, R.id.tvState_Notification, "field 'tvState_Notification'", TextView.class);
    target.tvState_autoBcc = Utils.findRequiredViewAsType(source, R.id.tvState_autoBcc, "field 'tvState_autoBcc'", TextView.class);
    // Looked up untyped first so the same View can get the listener and be kept for unbind, then
    // cast once for the Button-typed btnPro field.
    view = Utils.findRequiredView(source, R.id.btn_pro_app, "field 'btnPro' and method 'onClick'");
    target.btnPro = Utils.castView(view, R.id.btn_pro_app, "field 'btnPro'", Button.class);
    viewBtnProApp = view;
    view.setOnClickListener(onClick);
    target.imgPro = Utils.findRequiredViewAsType(source, R.id.img_pro, "field 'imgPro'", ImageView.class);
    // Untyped lookup, so any view class is accepted at divider_pro; the same holds for the other
    // plain View fields.
    target.dividerPro = Utils.findRequiredView(source, R.id.divider_pro, "field 'dividerPro'");
    target.tvPeriodicNewMail = Utils.findRequiredViewAsType(source, R.id.tvPeriodicNewMail, "field 'tvPeriodicNewMail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ads, "field 'btnAds' and method 'onClick'");
    target.btnAds = Utils.castView(view, R.id.btn_ads, "field 'btnAds'", Button.class);
    viewBtnAds = view;
    view.setOnClickListener(onClick);
    target.divGiftAds = Utils.findRequiredView(source, R.id.divGiftAds, "field 'divGiftAds'");
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.recoverEmailDivider = Utils.findRequiredView(source, R.id.recoverEmailDivider, "field 'recoverEmailDivider'");
    target.recoverEmailLayout = Utils.findRequiredView(source, R.id.recoverEmailLayout, "field 'recoverEmailLayout'");
    target.txtEmailRecover = Utils.findRequiredViewAsType(source, R.id.txtEmailRecover, "field 'txtEmailRecover'", TextView.class);
    target.tvCurrVersion = Utils.findRequiredViewAsType(source, R.id.tvCurrVersion, "field 'tvCurrVersion'", TextView.class);
    // From here on, rows are bound only for clicks: no activity field receives them, so the
    // listener and the reference kept here are their only ties.
    view = Utils.findRequiredView(source, R.id.btn_more_apps, "method 'onClick'");
    viewBtnMoreApps = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.btn_rate_app, "method 'onClick'");
    viewBtnRateApp = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.btn_share_app, "method 'onClick'");
    viewBtnShareApp = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onClick'");
    viewBtnReport = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.btn_enable_notification, "method 'onClick'");
    viewBtnEnableNotification = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.btn_bcc, "method 'onClick'");
    viewBtnBcc = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.btn_create_your_signature, "method 'onClick'");
    viewBtnCreateYourSignature = view;
    view.setOnClickListener(onClick);
  }

  @Override
  public void unbind() {
    // The field is copied and cleared before any other work, so a second unbind finds null and
    // throws instead of clearing twice.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, so the activity keeps no view references
    // once unbound.
    target.mToolbar = null;
    target.switchNotifyNewMail = null;
    target.btn_sercu_password = null;
    target.switchSecuPassword = null;
    target.btn_enable_avatar = null;
    target.switch_enable_avatar = null;
    target.btn_enable_resize = null;
    target.switch_enable_resize = null;
    target.tvState_Notification = null;
    target.tvState_autoBcc = null;
    target.btnPro = null;
    target.imgPro = null;
    target.dividerPro = null;
    target.tvPeriodicNewMail = null;
    target.btnAds = null;
    target.divGiftAds = null;
    target.imgGift = null;
    target.viewBannerAds = null;
    target.recoverEmailDivider = null;
    target.recoverEmailLayout = null;
    target.txtEmailRecover = null;
    target.tvCurrVersion = null;

    // Listeners go first, then references; each listener captured the activity directly, so a row
    // view that outlived the binding would otherwise keep calling it.
    viewBtnSercuPassword.setOnClickListener(null);
    viewBtnSercuPassword = null;
    viewBtnEnableAvatar.setOnClickListener(null);
    viewBtnEnableAvatar = null;
    viewBtnEnableResize.setOnClickListener(null);
    viewBtnEnableResize = null;
    viewBtnProApp.setOnClickListener(null);
    viewBtnProApp = null;
    viewBtnAds.setOnClickListener(null);
    viewBtnAds = null;
    viewBtnMoreApps.setOnClickListener(null);
    viewBtnMoreApps = null;
    viewBtnRateApp.setOnClickListener(null);
    viewBtnRateApp = null;
    viewBtnShareApp.setOnClickListener(null);
    viewBtnShareApp = null;
    viewBtnReport.setOnClickListener(null);
    viewBtnReport = null;
    viewBtnEnableNotification.setOnClickListener(null);
    viewBtnEnableNotification = null;
    viewBtnBcc.setOnClickListener(null);
    viewBtnBcc = null;
    viewBtnCreateYourSignature.setOnClickListener(null);
    viewBtnCreateYourSignature = null;
  }
}
