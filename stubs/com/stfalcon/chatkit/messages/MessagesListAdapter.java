package com.stfalcon.chatkit.messages;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.MessageItemBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ChatKit's MessagesListAdapter. Item 0 is the newest message, shown at the bottom of
 * the reversed list; older messages are added at the end.
 */
public class MessagesListAdapter<MESSAGE extends MessageItemBase>
        extends RecyclerView.Adapter<MessageListBuilder.MessageHolder> {

    private final String senderId;
    private final MessageListBuilder holders;
    private final ImageLoader imageLoader;
    private final ListStyle style = new ListStyle();
    private final List<MESSAGE> items = new ArrayList<>();
    private OnLoadMoreListener loadMoreListener;
    RecyclerView.LayoutManager layoutManager;

    /** Called when the list is scrolled near its oldest message. */
    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public MessagesListAdapter(String senderId, MessageListBuilder holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** Adds a new message at the bottom of the list and scrolls to it. */
    public void addToStart(MESSAGE message) {
        // Unlike ChatKit, whose addToStart takes a scroll flag and can put a date header before
        // the message, this stub always scrolls to the newest message and never adds date headers.
        items.add(0, message);
        notifyItemInserted(0);
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /** Adds older messages above those shown; reverse turns an oldest-first page around. */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        List<MESSAGE> page = new ArrayList<>(messages);
        if (reverse) {
            Collections.reverse(page);
        }
        int start = items.size();
        items.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    /** Replaces the message with the same id; false when the list does not hold it. */
    public boolean update(MESSAGE message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() != null && items.get(i).getId().equals(message.getId())) {
                items.set(i, message);
                notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    void loadMore(int page, int totalItemsCount) {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(page, totalItemsCount);
        }
    }

    boolean hasLoadMoreListener() {
        return loadMoreListener != null;
    }

    @Override
    public int getItemViewType(int position) {
        return holders.getViewType(items.get(position), senderId);
    }

    @NonNull
    @Override
    public MessageListBuilder.MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holders.createHolder(parent, viewType, imageLoader, style);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageListBuilder.MessageHolder holder, int position) {
        holder.onBind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
