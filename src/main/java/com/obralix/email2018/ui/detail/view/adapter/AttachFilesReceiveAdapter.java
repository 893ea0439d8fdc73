/*
 * Lists a received mail's attachments in a RecyclerView, one row per entry with its name and
 * formatted size. The tapped attachment is passed to an optional listener.
 */
package com.obralix.email2018.ui.detail.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obralix.email2018.data.model.AttachmentEntity;
import com.obralix.email2018.utils.FileUtil;
import com.obralix.mail.email.emailclient.pro.R;

import java.util.List;

/**
 * The attachments of a received mail: name and size; a click is reported.
 */
public class AttachFilesReceiveAdapter extends RecyclerView.Adapter<AttachFilesReceiveAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference, not copied: after the caller changes this list, refreshData must be
     * called to redraw.
     */
    private final List<AttachmentEntity> items;
    private OnAttachClickListener listener;

    public interface OnAttachClickListener {
        void onAttachClick(AttachmentEntity attach);
    }

    public AttachFilesReceiveAdapter(Context context, List<AttachmentEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * May be set or replaced at any time, because each click reads the listener when it happens.
     */
    public void setOnAttachClickListener(OnAttachClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row, as no finer change is known.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_attach_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AttachmentEntity item = items.get(position);
        holder.name.setText(item.name);
        holder.size.setText(FileUtil.formatSize(item.getSize()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the item bound to this row at bind time; without a listener the tap does
                // nothing.
                if (listener != null) listener.onAttachClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the two text views so binding does not search the row each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_attach_name);
            size = view.findViewById(R.id.tv_attach_size);
        }
    }
}
