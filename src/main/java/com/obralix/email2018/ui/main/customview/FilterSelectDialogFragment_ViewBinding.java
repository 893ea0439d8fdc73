/*
 * Binds FilterSelectDialogFragment's four filter buttons, the unread divider and eight icon
 * drawables from an inflated layout, and routes each button's clicks to the fragment's onClick.
 * Each button is found once and then used both as the field value and as the click target. A
 * missing id, or a view that is not a Button, therefore fails during construction. unbind clears
 * the view fields and the click listeners, and throws if it is called a second time.
 */
package com.obralix.email2018.ui.main.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.mail.email.emailclient.pro.R;

public class FilterSelectDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; its null state is how unbind detects a repeated call.
     */
    private FilterSelectDialogFragment target;

    /**
     * The four button views are kept only so unbind can detach their click listeners.
     */
    private View viewAll;
    private View viewUnread;
    private View viewFlagged;
    private View viewAttachment;

    public FilterSelectDialogFragment_ViewBinding(final FilterSelectDialogFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so the error raised for a missing
        // btn_all points at both uses.
        view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onClick'");
        // castView checks that the view found is a Button before it is assigned.
        target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", Button.class);
        viewAll = view;
        // Debounced, so two clicks in quick succession do not run onClick, and so dismiss, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_unread, "field 'btnUnread' and method 'onClick'");
        target.btnUnread = Utils.castView(view, R.id.btn_unread, "field 'btnUnread'", Button.class);
        viewUnread = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_flagged, "field 'btnFlagged' and method 'onClick'");
        target.btnFlagged = Utils.castView(view, R.id.btn_flagged, "field 'btnFlagged'", Button.class);
        viewFlagged = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_attachment, "field 'btnAttachment' and method 'onClick'");
        target.btnAttachment = Utils.castView(view, R.id.btn_attachment, "field 'btnAttachment'", Button.class);
        viewAttachment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The divider is only shown or hidden, so it is bound as a plain View with no cast.
        target.divUnread = Utils.findRequiredView(source, R.id.div_un_read, "field 'divUnread'");
        // The drawables are resolved against the layout's Context before any of them is needed by
        // refreshSelection.
        Context context = source.getContext();
        target.icFolderActive = ContextCompat.getDrawable(context, R.drawable.ic_folder_active);
        target.icFolderNomal = ContextCompat.getDrawable(context, R.drawable.ic_folder);
        target.icUnreadActive = ContextCompat.getDrawable(context, R.drawable.ic_unread_active);
        target.icUnreadNomal = ContextCompat.getDrawable(context, R.drawable.ic_unread);
        target.icFlagActive = ContextCompat.getDrawable(context, R.drawable.ic_flag_blue_active_full);
        target.icFlagNomal = ContextCompat.getDrawable(context, R.drawable.ic_flag_gray_full);
        target.icAttachActive = ContextCompat.getDrawable(context, R.drawable.ic_attch_active);
        target.icAttachNomal = ContextCompat.getDrawable(context, R.drawable.ic_attch);
    }

    @Override
    public void unbind() {
        FilterSelectDialogFragment target = this.target;
        // A second call throws instead of running on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; the drawable fields keep their values.
        target.btnAll = null;
        target.btnUnread = null;
        target.btnFlagged = null;
        target.btnAttachment = null;
        target.divUnread = null;

        // Removing the listeners breaks the link from the buttons back to the fragment, which the
        // anonymous listeners hold through target.
        viewAll.setOnClickListener(null);
        viewAll = null;
        viewUnread.setOnClickListener(null);
        viewUnread = null;
        viewFlagged.setOnClickListener(null);
        viewFlagged = null;
        viewAttachment.setOnClickListener(null);
        viewAttachment = null;
    }
}
