package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.MessageItemBase;

/**
 * Stand-in for ChatKit's MessagesList: a RecyclerView that shows a MessagesListAdapter newest
 * message at the bottom and asks the adapter for older pages when scrolled near the top.
 */
public class MessagesList extends RecyclerView {

    /** How close to the oldest loaded message a scroll asks for the next page. */
    private static final int LOAD_MORE_THRESHOLD = 5;

    public MessagesList(@NonNull Context context) {
        super(context);
    }

    /**
     * The attrs reach only the RecyclerView here; ChatKit's MessagesList also reads its message
     * style attributes from them, so styling set in a layout has no effect with this stub.
     */
    public MessagesList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagesList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public <MESSAGE extends MessageItemBase> void setAdapter(MessagesListAdapter<MESSAGE> adapter) {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.layoutManager = layoutManager;
        addOnScrollListener(new LoadMoreListener(layoutManager, adapter));
        super.setAdapter(adapter);
    }

    private static final class LoadMoreListener extends OnScrollListener {
        private final LinearLayoutManager layoutManager;
        private final MessagesListAdapter<?> adapter;
        private int page;
        private int previousTotal;
        private boolean loading;

        LoadMoreListener(LinearLayoutManager layoutManager, MessagesListAdapter<?> adapter) {
            this.layoutManager = layoutManager;
            this.adapter = adapter;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (!adapter.hasLoadMoreListener()) {
                return;
            }
            int total = layoutManager.getItemCount();
            if (total < previousTotal) {
                // The list was cleared: paging starts again.
                page = 0;
                previousTotal = total;
                loading = false;
            }
            if (loading && total > previousTotal) {
                loading = false;
                previousTotal = total;
            }
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            if (!loading && lastVisible + LOAD_MORE_THRESHOLD > total) {
                page++;
                loading = true;
                adapter.loadMore(page, total);
            }
        }
    }
}
