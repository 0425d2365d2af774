package com.stfalcon.chatkit.dialogs;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bc3ts.baoliao.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.MessageItemBase;
import com.stfalcon.chatkit.utils.DateUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for ChatKit's DialogsListAdapter: one row per dialog, made from the given layout and
 * holder class; rows report clicks and long clicks, and the item count after every change.
 */
public class DialogsListAdapter<DIALOG extends IDialog>
        extends RecyclerView.Adapter<DialogsListAdapter.BaseDialogViewHolder> {

    private final int itemLayoutId;
    private final Class<? extends BaseDialogViewHolder> holderClass;
    private final ImageLoader imageLoader;
    private final List<DIALOG> items = new ArrayList<>();
    private OnDialogClickListener<DIALOG> onDialogClickListener;
    private OnDialogLongClickListener<DIALOG> onDialogLongClickListener;
    private OnItemCountChangeListener onItemCountChangeListener;

    public interface OnDialogClickListener<DIALOG extends IDialog> {
        void onDialogClick(DIALOG dialog);
    }

    public interface OnDialogLongClickListener<DIALOG extends IDialog> {
        void onDialogLongClick(DIALOG dialog, BaseDialogViewHolder viewHolder);
    }

    public interface OnItemCountChangeListener {
        void onItemCountChange(int itemCount);
    }

    public DialogsListAdapter(int itemLayoutId, Class<? extends BaseDialogViewHolder> holderClass,
            ImageLoader imageLoader) {
        this.itemLayoutId = itemLayoutId;
        this.holderClass = holderClass;
        this.imageLoader = imageLoader;
    }

    public void setOnDialogClickListener(OnDialogClickListener<DIALOG> listener) {
        onDialogClickListener = listener;
    }

    public void setOnDialogLongClickListener(OnDialogLongClickListener<DIALOG> listener) {
        onDialogLongClickListener = listener;
    }

    public void setOnItemCountChangeListener(OnItemCountChangeListener listener) {
        onItemCountChangeListener = listener;
    }

    public void addItem(DIALOG dialog) {
        items.add(dialog);
        notifyItemInserted(items.size() - 1);
        countChanged();
    }

    public void deleteById(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() != null && items.get(i).getId().equals(id)) {
                items.remove(i);
                notifyItemRemoved(i);
                countChanged();
                return;
            }
        }
    }

    public void sort(Comparator<DIALOG> comparator) {
        Collections.sort(items, comparator);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
        countChanged();
    }

    private void countChanged() {
        if (onItemCountChangeListener != null) {
            onItemCountChangeListener.onItemCountChange(items.size());
        }
    }

    @NonNull
    @Override
    public BaseDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        BaseDialogViewHolder holder;
        try {
            Constructor<? extends BaseDialogViewHolder> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            holder = constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
        holder.imageLoader = imageLoader;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseDialogViewHolder holder, int position) {
        final DIALOG dialog = items.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onDialogClick(dialog);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onDialogLongClickListener == null) {
                return false;
            }
            onDialogLongClickListener.onDialogLongClick(dialog, holder);
            return true;
        });
        holder.onBind(dialog);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A dialog row: shows the dialog's name, photo, last message and its date in the views of the
     * row layout that carry those ids. Holders of the app extend it and add their own views.
     */
    public static class BaseDialogViewHolder extends RecyclerView.ViewHolder {
        public ImageLoader imageLoader;

        public BaseDialogViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Unread count and users are not shown; ChatKit's default dialog holder also shows an
         * unread bubble.
         */
        public void onBind(IDialog dialog) {
            TextView name = itemView.findViewById(R.id.dialogName);
            if (name != null) {
                name.setText(dialog.getDialogName());
            }
            ImageView avatar = itemView.findViewById(R.id.dialogAvatar);
            if (avatar != null && imageLoader != null && !TextUtils.isEmpty(dialog.getDialogPhoto())) {
                imageLoader.loadImage(avatar, dialog.getDialogPhoto());
            }
            MessageItemBase last = dialog.getLastMessage();
            TextView lastMessage = itemView.findViewById(R.id.dialogLastMessage);
            if (lastMessage != null) {
                lastMessage.setText(last == null ? "" : last.getText());
            }
            TextView date = itemView.findViewById(R.id.dialogDate);
            if (date != null) {
                date.setText(last == null ? "" : DateUtils.format(last.getCreatedAt(),
                        DateUtils.isToday(last.getCreatedAt()) ? DateUtils.DateStyle.TIME
                                : DateUtils.DateStyle.STRING_DAY_MONTH_YEAR));
            }
        }
    }
}
