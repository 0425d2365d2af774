/*
 * Searches a video service for songs and playlists, enriches each result and feeds it to a
 * RecyclerView list. In SearchTask.apply one page of results fans out into four subscriptions:
 * songs get a follow-up request for durations, and playlists get one for their item count.
 * Finished items pass through a subject onto the main thread, where they join the items list
 * shared by the presenter and PlaylistAdapter. The adapter binds rows, opens a playlist through
 * the view and offers a menu that adds a song to the chat room playlist. All request chains live
 * in disposables, which a new search clears and onDestroy disposes.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.blankj.utilcode.util.LogUtils;
import com.zaldenex.boom.MyYouTubeApiService.Model.ContentDetail;
import com.zaldenex.boom.MyYouTubeApiService.Model.MediaItem;
import com.zaldenex.boom.MyYouTubeApiService.Model.Result;
import com.zaldenex.boom.MyYouTubeApiService.Model.Snippet;
import com.zaldenex.boom.MyYouTubeApiService.Model.SongContentDetails;
import com.zaldenex.boom.YoutubeQueryOption.Part;
import com.zaldenex.boom.chat.NightClubChatRoom;
import com.zaldenex.boom.model.chat.MDNightClubPlayItem;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.image.ToastUtils;
import app.network.LoadingHelper;

import com.trello.rxlifecycle3.LifecycleProvider;

import logging.Logger2;

public class NightClubPlaylistPresenter implements DefaultLifecycleObserver {

    /**
     * Supplied by the view in the constructor; request chains compose it so they are cut off at
     * ON_DESTROY, or at ON_PAUSE for playlist lookups.
     */
    public final LifecycleProvider<Lifecycle.Event> lifecycleProvider;

    /**
     * Renders the shared items list as song or playlist rows, each in a first, middle or last
     * variant so that only the outer rows get the extra padding.
     */
    public class PlaylistAdapter extends RecyclerView.Adapter  {

        public class SongViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tvChannel)
            TextView tvChannel;

            @BindView(R.id.tvDuration)
            TextView tvDuration;

            @BindView(R.id.tvTitle)
            TextView tvTitle;

            @BindView(R.id.ivOption)
            ImageView ivOption;

            @BindView(R.id.ivCover)
            ImageView ivCover;

            /**
             * Binding fills the five annotated fields, so the song layout must hold every one of
             * those ids.
             */
            public SongViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public class PlaylistViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.ivSelect)
            ImageView ivSelect;

            @BindView(R.id.ivCover)
            ImageView ivCover;

            @BindView(R.id.tvTitle)
            TextView tvTitle;

            @BindView(R.id.tvChannel)
            TextView tvChannel;

            @BindView(R.id.tvItemCountOfPlaylist)
            TextView tvItemCountOfPlaylist;

            public PlaylistViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Base types are 3 for songs and 4 for playlists; the other four values are those bases
         * xor 1 or 2, as computed in getItemViewType.
         */
        public final int typeLastSong = 0x1;
        public final int typeFirstSong = 0x2;
        public final int typeSong = 0x3;
        public final int typePlaylist = 0x4;
        final int typeFirstPlaylist = 0x5;
        final int typeLastPlaylist = 0x6;

        /**
         * The very list the presenter fills, so presenter additions show up here once notified.
         */
        public List<ListItem> items;

        public PlaylistAdapter(List<ListItem> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // 1 marks the first position, 2 the last; xor with the base type selects the padded variant
            int positionFlag;
            if (position == 0) {
                positionFlag = 1;
            } else {
                positionFlag = 0;
            }
            // Tested after the first-position check, so in a one-item list position 0 gets flag 2
            // and only bottom padding.
            if (position == items.size() - 1) {
                positionFlag = 2;
            }
            // Example: a song at position 0 gives 1 ^ 3 = 2 (typeFirstSong), a playlist in the
            // last slot gives 2 ^ 4 = 6 (typeLastPlaylist), and any middle row keeps 3 or 4.
            switch (items.get(position).getKind2()) {
                case VIDEO:
                    return positionFlag ^ typeSong;
                case PLAYLIST:
                    return positionFlag ^ typePlaylist;
                // Any other kind yields the default type 0, which onCreateViewHolder has no case
                // for.
                default:
                    return super.getItemViewType(position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ListItem item = items.get(position);
            final Context context = holder.itemView.getContext();
            // The snippet and its thumbnails are read before the switch because both row kinds
            // display them.
            Snippet snippet = item.getMediaItem().getSnippet();
            Snippet.Thumbnail thumbnail = snippet.getThumbnails();
            switch (item.getKind2()) {
                case VIDEO:
                    // These casts hold because getItemViewType picked the song holder from the
                    // same getKind2 value.
                    final SongItem songItem = (SongItem) item;
                    SongViewHolder songViewHolder = (SongViewHolder) holder;
                    if (thumbnail != null) {
                        // The first non-null size wins, tried in the order default, standard,
                        // medium, high, maxres.
                        Snippet.Thumbnail.ThumbnailType t;
                        if (thumbnail.getDefault() != null) {
                            t = thumbnail.getDefault();
                        } else if (thumbnail.getStandard() != null) {
                            t = thumbnail.getStandard();
                        } else if (thumbnail.getMedium() != null) {
                            t = thumbnail.getMedium();
                        } else if (thumbnail.getHigh() != null) {
                            t = thumbnail.getHigh();
                        } else if (thumbnail.getMaxres() != null) {
                            t = thumbnail.getMaxres();
                        } else {
                            t = null;
                        }
                        com.bumptech.glide.Glide
                                .with(context)
                                .load(t.getUrl())
                                .into(songViewHolder.ivCover);
                    }
                    songViewHolder.tvTitle.setText(snippet.getTitle());
                    songViewHolder.tvChannel.setText(snippet.getChannelTitle());
                    // Re-set on every bind so that a duration arriving later updates the holder
                    // this item was most recently bound to; the detail argument is not used.
                    songItem.setListener((detail, stringTime) -> PlaylistAdapter.updateDuration(songViewHolder, context, detail, stringTime));
                    // Tapping anywhere on the row opens the song options menu.
                    songViewHolder.itemView.setOnClickListener(view -> showSongMenu(context, songViewHolder, songItem, view));
                    break;
                case PLAYLIST:
                    PlaylistAdapter.PlaylistViewHolder playlistViewHolder = (PlaylistAdapter.PlaylistViewHolder) holder;
                    PlaylistItem playlistItem = (PlaylistItem) item;
                    if (thumbnail != null) {
                        Snippet.Thumbnail.ThumbnailType t;
                        if (thumbnail.getDefault() != null) {
                            t = thumbnail.getDefault();
                        } else if (thumbnail.getStandard() != null) {
                            t = thumbnail.getStandard();
                        } else if (thumbnail.getMedium() != null) {
                            t = thumbnail.getMedium();
                        } else if (thumbnail.getHigh() != null) {
                            t = thumbnail.getHigh();
                        } else if (thumbnail.getMaxres() != null) {
                            t = thumbnail.getMaxres();
                        } else {
                            t = null;
                        }
                        com.bumptech.glide.Glide
                                .with(context)
                                .load(t.getUrl())
                                .into(playlistViewHolder.ivCover);
                    }
                    playlistViewHolder.tvTitle.setText(snippet.getTitle());
                    playlistViewHolder.tvChannel.setText(snippet.getChannelTitle());
                    // Shows the playlist's total result count from its page info followed by the
                    // count_of_song text, e.g. 12 plus that suffix.
                    playlistViewHolder.tvItemCountOfPlaylist.setText(String.valueOf(playlistItem.getPageInfo().getTotalResults()) + context.getString(R.string.count_of_song));
                    playlistViewHolder.itemView.setOnClickListener(view -> onPlaylistClicked(playlistItem, view));
                    break;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Padding is applied once, at creation; RecyclerView reuses holders only within the
            // same view type, so a padded first or last row never turns up in a middle slot.
            switch (viewType) {
                case typeFirstSong:
                    view = inflateSongView(parent);
                    padTop(view);
                    return new SongViewHolder(view);
                case typeLastSong:
                    view = inflateSongView(parent);
                    padBottom(view);
                    return new SongViewHolder(view);
                case typeSong:
                    return new SongViewHolder(inflateSongView(parent));
                case typeFirstPlaylist:
                    view = inflatePlaylistView(parent);
                    padTop(view);
                    return new PlaylistViewHolder(view);
                case typePlaylist:
                    return new PlaylistViewHolder(inflatePlaylistView(parent));
                case typeLastPlaylist:
                    view = inflatePlaylistView(parent);
                    padBottom(view);
                    return new PlaylistViewHolder(view);
            }
            // Reached for type 0 or any value outside 1 to 6.
            throw new AssertionError("view didn't create");
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final View inflateSongView(ViewGroup parent) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself;
            // the parent only supplies layout params.
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recycle_night_club_song, parent, false);
        }

        public final View inflatePlaylistView(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recycle_night_club_playlist, parent, false);
        }

        /**
         * Replaces only the top padding with the playlist padding dimension and keeps the other
         * three sides from the layout.
         */
        public final void padTop(View view) {
            view.setPadding(
                    view.getPaddingLeft(),
                    view.getResources().getDimensionPixelSize(R.dimen.view_recycle_padding_night_club_playlist),
                    view.getPaddingRight(),
                    view.getPaddingBottom()
            );
        }

        /**
         * Mirror of padTop for the bottom edge.
         */
        public final void padBottom(View view) {
            view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    view.getResources().getDimensionPixelSize(R.dimen.view_recycle_padding_night_club_playlist)
            );
        }

        /**
         * Reads the playlist id from the item's result id and passes it to openPlaylist, which
         * forwards it to the view as a message.
         */
        private void onPlaylistClicked(PlaylistItem playlistItem, View view) {
            String playlistId = playlistItem.getMediaItem().getId().playlistId;
            openPlaylist(playlistId);
            Logger2.logInfo("去播放清單內頁");
        }

        private void showSongMenu(Context context, SongViewHolder viewHolder, SongItem songItem, View anchor) {
            // The theme wrapper styles the popup with NightClubPopupMenu; the menu is anchored to
            // the whole row at its right edge.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.NightClubPopupMenu);
            PopupMenu menu = new PopupMenu(wrapper, viewHolder.itemView, Gravity.RIGHT);
            menu.inflate(R.menu.menu_song_options);
            menu.setOnMenuItemClickListener(menuItem -> onAddToPlaylistSelected(songItem, viewHolder, menuItem));
            menu.show();
        }

        private boolean onAddToPlaylistSelected(SongItem songItem, SongViewHolder viewHolder, MenuItem item) {
            // Returning false leaves other menu items unhandled, so only actionAddToPlaylist
            // triggers the insert.
            if (item.getItemId() != R.id.actionAddToPlaylist) return false;
            // The loading indicator appears on subscribe and hides on either success or error via
            // doOnTerminate; the outcome is reported with a toast.
            insertSongToChat(songItem)
                    .doOnSubscribe(d -> showProgress(viewHolder, d))
                    .doOnTerminate(PlaylistAdapter::hideProgress)
                    .subscribe(
                            PlaylistAdapter::showAddedToast,
                            PlaylistAdapter::showAddError
                    );
            // True is returned right away, before the insert finishes.
            return true;
        }

        /**
         * Sets the text directly; if that throws, as when the listener fires off the main thread,
         * the same update is posted to the main looper of the view's context.
         */
        public static void updateDuration(SongViewHolder viewHolder, Context context, ContentDetail detail, String stringTime) {
            try {
                setDurationText(viewHolder, stringTime);
            } catch (Exception e) {
                LogUtils.d("call from wrong thread exception, change with Ui thread", e);
                Handler mainHandle = new Handler(context.getMainLooper());
                mainHandle.post(() -> setDurationText(viewHolder, stringTime));
            }
        }

        public static void setDurationText(SongViewHolder viewHolder, String stringTime) {
            viewHolder.tvDuration.setText(stringTime);
        }

        /**
         * The disposable is ignored; the loading UI is tied to the row's context.
         */
        public static void showProgress(SongViewHolder viewHolder, Disposable d) {
            LoadingHelper.showLoading(viewHolder.itemView.getContext());
        }

        public static void hideProgress() {
            LoadingHelper.hideLoading();
        }

        public static void showAddedToast() {
            ToastUtils.showMessage("已新增到播放清單");
        }

        public static void showAddError(Throwable e) {
            ToastUtils.showConnectionError();
        }
    }

    /**
     * Shared instance from the service's companion; every request in SearchTask goes through it.
     */
    public MyYouTubeApiService apiService;
    public final RecyclerView.Adapter adapter;

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Null until setQuery has run.
     */
    public String getQuery() {
        return searchTask.query;
    }

    public SearchTask searchTask;
    public MessageView view;
    /**
     * Owned by the presenter and shared with the adapter; only onItemReady adds to it and the
     * search methods clear it, each followed by an adapter notification.
     */
    public final List<ListItem> items;
    /**
     * Holds every request chain; search clears it so a new query drops the old requests while
     * later additions still work, whereas onDestroy disposes it, after which anything added is
     * disposed at once.
     */
    public CompositeDisposable disposables;

    public NightClubPlaylistPresenter(MessageView view) {
        items = new ArrayList<>();
        this.adapter = new PlaylistAdapter(items);
        apiService = MyYouTubeApiService.Companion.getInstance();
        this.searchTask = new SearchTask();
        // Overrides the field default of types with the joined names of VIDEO and PLAYLIST.
        this.searchTask.setTypes(
                SearchType.VIDEO,
                SearchType.PLAYLIST
        );
        this.disposables = new CompositeDisposable();
        this.view = view;
        this.lifecycleProvider = view.getPresenter();
    }

    public void disposeAll() { disposables.dispose(); }

    /**
     * Runs one page of a search and turns its results into list items; query, types and the page
     * token passed to apply decide what is fetched.
     */
    public class SearchTask extends BaseSearchTask {

        public final String logTag = "SearchYoutubeTask";

        public String query = null;
        public String types = "video,playlist";
        /**
         * Set when the search chain is subscribed and reset by its completion; exposed through
         * isLoading.
         */
        public boolean loading = false;

        public Integer getPageSize() { return 25; }

        /**
         * Joins the names of the given types with commas and no trailing separator, e.g. VIDEO and
         * PLAYLIST give their two names split by one comma; an empty call leaves types empty.
         */
        public void setTypes(@NonNull SearchType ... searchTypes) {
            if (searchTypes == null) return;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < searchTypes.length; i++) {
                builder.append(searchTypes[i]);
                if (i + 1 != searchTypes.length) builder.append(',');
            }
            types = builder.toString();
        }

        @Override
        public void apply(String pageToken) {
            Logger2.logInfo(query);
            Logger2.logInfo(types);
            // Tracks the sub-requests of this page and is itself kept in disposables, so clearing
            // disposables also cancels them.
            CompositeDisposable requestDisposables = new CompositeDisposable();
            disposables.add(requestDisposables);
            // Collects finished items from the duration and playlist lookups. Its subscriber below
            // keeps only playable items and handles them on the main thread. Through takeUntil it
            // stops after the first item that arrives while requestDisposables is empty, and still
            // delivers that item.
            final PublishSubject<ListItem> infoResultSubject = PublishSubject.create();
            // Single-element array so the lambdas can change it: flattenItems adds the count of
            // each page's results and onItemReady subtracts one per added item.
            final int[] requestedContentDetails = {0};

            /**
             * add playable items from infoResultSubject to the list until no request is left
             */

            disposables.add(infoResultSubject
                    .filter(NightClubPlaylistPresenter.SearchTask::isPlayable)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeUntil((ListItem item) -> NightClubPlaylistPresenter.SearchTask.isDone(requestDisposables, item))
                    .subscribe(
                            (item) -> onItemReady(requestedContentDetails, item),
                            this::logErrorMessage,
                            this::logComplete
                    ));

            /**
             * search video and playlist
             * - filter playlist
             * - filter video
             */

            Observable<MediaItem> searchResultObservable = apiService.searchWithLocale(query, Part.SNIPPET, types, pageToken, getPageSize())
                    .doOnSubscribe(this::markLoading)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .compose(lifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .concatMap(result -> flattenItems(requestedContentDetails, result));
            // The chain has no sharing operator, so each of its four subscriptions runs it
            // separately, including markLoading, flattenItems and the counter increase; this one
            // only drives the loading flag and logs errors.
            searchResultObservable.subscribe(
                    Functions.emptyConsumer(),
                    this::logError,
                    this::clearLoading
            );

            /**
             * when a playlist arrives, load the durations of the songs collected so far
             */

            LinkedList<SongItem> itemWithoutDurations = new LinkedList<>();
            // Whenever a playlist passes through and songs are waiting, the waiting songs are sent
            // off for durations. Songs are queued by the video subscription below, and because the
            // two run separately, batch sizes depend on how they interleave.
            searchResultObservable
                    .filter(NightClubPlaylistPresenter.SearchTask::isPlaylistKind)
                    .filter(notUsedOnly -> hasPending(itemWithoutDurations, notUsedOnly))
                    .subscribe(new Consumer<MediaItem>() {

                        @Override
                        public void accept(MediaItem mediaItem) {
                            // Copy and clear happen under the lock shared with hasPending and the
                            // video subscription, so no queued song is requested twice or dropped
                            // between them.
                            synchronized (itemWithoutDurations)
                            {
                                LinkedList<SongItem> list = new LinkedList<>(itemWithoutDurations);
                                itemWithoutDurations.clear();
                                // Durations are fetched for the comma-joined ids of this batch;
                                // the upstream disposable goes into requestDisposables on
                                // subscribe.
                                disposables.add(apiService.getVideoContent(Part.CONTENT_DETAILS, joinVideoIds(list))
                                        .doOnSubscribe(requestDisposables::add)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.computation())
                                        .compose(lifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                                        .subscribeWith(new MediaItemObserver() {
                                            public void handleResult(Result result) {
                                                ArrayList details = result.getItems();
                                                // Details are matched to songs by index, so the i-th
                                                // entry must belong to the i-th requested id and
                                                // there must be no more details than songs in the
                                                // batch.
                                                for (int i = 0; i < details.size(); i++) {
                                                    SongItem old = list.get(i);
                                                    old.setContentDetail(((SongContentDetails) details.get(i)).contentDetails);
                                                    infoResultSubject.onNext(old);
                                                }

                                            }

                                            @Override
                                            public void onComplete() {
                                                // Removes this observer from the request set, then
                                                // the base class removes it from disposables.
                                                requestDisposables.remove(this);
                                                super.onComplete();
                                            }

                                            @Override
                                            public void onNext(Object o) {
                                                // Each emission is assumed to be a Result.
                                                handleResult((Result) o);
                                            }
                                        })
                                );
                            }
                        }
                    }, SearchTask::handleError);


            /**
             * parse songs that not provide duration
             */

            searchResultObservable
                    .filter(NightClubPlaylistPresenter.SearchTask::isVideoItem)
                    .filter(NightClubPlaylistPresenter.SearchTask::isNotLive)
                    .subscribe(new Observer<>() {

                        // Kept so onComplete can take this subscription out of requestDisposables.
                        Disposable subscription;

                        @Override
                        public void onSubscribe(Disposable d) {
                            subscription = d;
                            requestDisposables.add(d);
                        }

                        @Override
                        public void onNext(MediaItem mediaItem) {
                            // Live broadcasts were filtered out above, so only regular videos are
                            // queued for durations.
                            SongItem item = new SongItem(mediaItem);
                            synchronized (itemWithoutDurations) {
                                itemWithoutDurations.add(item);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the queue is not flushed; the error is only logged.
                            LogUtils.d(logTag, e);
                        }

                        @Override
                        public void onComplete() {
                            synchronized (itemWithoutDurations) {
                                // Sends whatever is still queued once the page has no more videos,
                                // so songs arriving after the last playlist still get durations.
                                if (itemWithoutDurations.size() != 0) {
                                    LinkedList<SongItem> list = new LinkedList<>(itemWithoutDurations);
                                    itemWithoutDurations.clear();

                                    disposables.add(apiService
                                            .getVideoContent(Part.CONTENT_DETAILS, joinVideoIds(list))
                                            .doOnSubscribe(requestDisposables::add)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(Schedulers.computation())
                                            .compose(lifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                                            .subscribeWith(new MediaItemObserver() {
                                                public void handleResult(Result result) {
                                                    ArrayList details = result.getItems();
                                                    for (int i = 0; i < details.size(); i++) {
                                                        SongItem old = list.get(i);
                                                        old.setContentDetail(((SongContentDetails) details.get(i)).contentDetails);
                                                        infoResultSubject.onNext(old);
                                                    }
                                                }

                                                @Override
                                                public void onComplete() {
                                                    requestDisposables.remove(this);
                                                    super.onComplete();
                                                }

                                                @Override
                                                public void onNext(Object o) {
                                                    handleResult((Result) o);
                                                }
                                            }));
                                }
                                // Done inside the lock, after the flush request is issued.
                                requestDisposables.remove(subscription);
                            }
                        }
                    });

            /**
             * parse playlist item
             */

            searchResultObservable
                    .filter(NightClubPlaylistPresenter.SearchTask::isPlaylist)
                    .subscribeWith(new Observer<MediaItem>() {

                        Disposable subscription;

                        @Override
                        public void onSubscribe(Disposable d) {
                            subscription = d;
                            requestDisposables.add(d);
                        }

                        public void loadPlaylist(final MediaItem item) {
                            // Requests the playlist's items with only ids, since just its page
                            // info is kept; this chain stops at ON_PAUSE, unlike the duration
                            // lookups, which run until ON_DESTROY.
                            disposables.add(apiService.getPlaylistItems(Part.ID, item.id.playlistId, null, 0)
                                    .doOnSubscribe(requestDisposables::add)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.computation())
                                    .compose(lifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_PAUSE))
                                    .map((Result result) -> toPlaylistItem(item, result))
                                    .subscribeWith(new MediaItemObserver() {
                                        public void handlePlaylistItem(PlaylistItem playlistItem) {
                                            // Sends the playlist on to the subject, where
                                            // isPlayable always lets it through.
                                            infoResultSubject.onNext(playlistItem);
                                        }

                                        @Override
                                        public void onComplete() {
                                            requestDisposables.remove(this);
                                            super.onComplete();
                                        }

                                        @Override
                                        public void onNext(Object o) {
                                            handlePlaylistItem((PlaylistItem) o);
                                        }
                                    })
                            );
                        }

                        @Override
                        public void onNext(MediaItem mediaItem) {
                            loadPlaylist(mediaItem);
                        }

                        // Keeps the page info so the row can show the playlist's total count.
                        public static PlaylistItem toPlaylistItem(MediaItem item, Result result) {
                            return new PlaylistItem(item, result.getPageInfo());
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.d(logTag, e);
                        }

                        @Override
                        public void onComplete() {
                            // Leaves the request set once the page has no more playlists.
                            requestDisposables.remove(subscription);
                        }

                    });
        }

        /**
         * Runs on the main thread after observeOn, so the list change and its notification happen
         * together on the UI thread.
         */
        private void onItemReady(int[] ids, ListItem item) {
            items.add(item);
            ids[0]--;
            // Notifies at the inserted position, the last one.
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
        }

        /**
         * A non-empty page stores its next page token through setText and raises the counter, e.g.
         * 25 results add 25; an empty page emits nothing and leaves the token as it was.
         */
        private Observable<MediaItem> flattenItems(final int[] ids, Result result) {
            if (result.getItems().size() > 0) {
                searchTask.setText(result.getNextPageToken());
                ids[0] += result.getItems().size();
                return Observable.fromIterable(result.getItems());
            }
            return Observable.empty();
        }

        /**
         * The item is ignored; the answer depends only on whether requestDisposables is empty at
         * that moment.
         */
        public static boolean isDone(CompositeDisposable requestDisposables, ListItem listItem) {
            return requestDisposables.size() == 0;
        }

        /**
         * Example: three songs with ids A, B and C give "A,B,C"; an empty list gives an empty
         * string.
         */
        public final String joinVideoIds(List<SongItem> idList) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < idList.size(); i++) {
                builder.append(idList.get(i).getMediaItem().id.getVideoId());
                if (i + 1 != idList.size()) builder.append(',');
            }
            return builder.toString();
        }

        private void logError(Throwable e) {
            LogUtils.d(logTag, e);
        }

        private void logErrorMessage(Throwable e) {
            LogUtils.e(logTag, e.toString());
        }

        private void clearLoading() {
            loading = false;
        }

        private void logComplete() {
            LogUtils.d(logTag, "infoResultSubject onComplete called");
        }

        /**
         * Playlists always pass; a song needs both a duration and a content detail; any other kind
         * is dropped.
         */
        public static boolean isPlayable(ListItem item) {
            if (item instanceof PlaylistItem) return true;
            if (item instanceof SongItem) {
                SongItem songItem = (SongItem) item;
                return songItem.hasDuration() && SongItem.contentDetailOf(songItem) != null;
            }
            return false;
        }

        /**
         * The media item is ignored; the size is read under the same lock that guards changes to
         * the queue.
         */
        public static boolean hasPending(LinkedList<SongItem> pending, MediaItem mediaItem) {
            synchronized (pending) {
                return pending.size() > 0;
            }
        }

        public static boolean isPlaylistKind(MediaItem item) {
            return item.getId().getKind() == MediaItem.ResultId.Kind.PLAYLIST;
        }

        public static boolean isVideoItem(MediaItem item) {
            return item.getId().getKind() == MediaItem.ResultId.Kind.VIDEO;
        }

        public static boolean isPlaylist(MediaItem item) {
            return item.getId().getKind() == MediaItem.ResultId.Kind.PLAYLIST;
        }

        /**
         * Every state other than LIVE passes.
         */
        public static boolean isNotLive(MediaItem item) {
            return item.getSnippet().getLiveBroadcastContent() != Snippet.LiveBroadcastContent.LIVE;
        }

        private void markLoading(Disposable d) { loading = true; }

        public void setQuery(String query) {
            this.query = query;
        }

        public boolean isLoading() { return loading; }

        public static void handleError(Throwable e) {
            Logger2.logError(e, "");
        }
    }

    /**
     * Clears old requests and results before storing the new query and calling the task's clear;
     * the adapter is told the whole list changed.
     */
    public void search(String query) {
        disposables.clear();
        items.clear();
        adapter.notifyDataSetChanged();
        searchTask.setQuery(query);
        searchTask.clear();
    }

    /**
     * Same as search, but replaces the types first, so the next request asks only for the given
     * types.
     */
    public void searchByTypes(String query, SearchType ... types) {
        disposables.clear();
        items.clear();
        adapter.notifyDataSetChanged();
        searchTask.setQuery(query);
        searchTask.setTypes(types);
        searchTask.clear();
    }

    public boolean isLoading() { return searchTask.isLoading(); }


    public void loadNextPage() { searchTask.applyIfPresent(); }

    public abstract static class DurationFormatter {
        /**
         * Matches only the time part of an ISO 8601 duration, with one or two digits in each of
         * the optional hours, minutes and seconds fields.
         */
        public static final Pattern durationPattern = Pattern.compile("^PT(?:(\\d{1,2})H)?(?:(\\d{1,2})M)?(?:(\\d{1,2})S)?");

        /**
         * Worked examples: PT1H2M3S gives 01:02:03, PT4M5S gives 04:05, PT45S gives 00:45 and PT2H
         * gives 02:00:00; a string not starting with PT gives null.
         */
        public static String formatIsoDuration(String isoTime) {
            String format;
            Matcher matcher = durationPattern.matcher(isoTime);
            // Since every group is optional, any string beginning with PT matches; a bare PT, or a
            // three-digit field such as PT100M, matches only the prefix and yields 00:00.
            if (!matcher.find()) {
                return null;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Hours appear only when present, which is why results have either two or three
            // fields.
            if (matcher.group(1) != null) {
                format = String.format("%02d:", Integer.valueOf(matcher.group(1)));
                stringBuilder.append(format);
            }
            // Minutes and seconds are always written, zero-padded, with a colon between them.
            for (int i = 2; i <= matcher.groupCount(); i++) {
                String group = matcher.group(i);

                //空格串接補零, 沒在group找到比對內容用00取代
                if (group == null) {
                    stringBuilder.append("00");
                } else {
                    stringBuilder.append(String.format("%02d", Integer.valueOf(group)));
                }

                if (i != matcher.groupCount()) {
                    stringBuilder.append(':');
                }
            }
            return stringBuilder.toString();
        }

        /**
         * Reads three fields as hours, minutes and seconds, and two as minutes and seconds:
         * 01:02:03 gives 3723000 and 04:05 gives 245000; fewer than two fields throws.
         */
        public static int toMillis(String stringTime) {
            String[] units = stringTime.split(":");
            int seconds;
            if (units.length > 2) {
                seconds = (Integer.valueOf(units[0])*60*60) + (Integer.valueOf(units[1])*60) + (Integer.valueOf(units[2]));
            } else  {
                seconds = (Integer.valueOf(units[0])*60) + (Integer.valueOf(units[1]));
            }
            // The largest formatted value, 99:59:59, is 359999000 ms and fits in an int.
            return (0 + seconds)*1000;
        }

        /**
         * Rejects null, the result of a non-matching string, and 00:00, the result of a bare PT.
         */
        public static boolean isValidDuration(String rawDuration) {
            if (rawDuration == null) return false;
            if (rawDuration.equals("00:00")) return false;
            return true;
        }
    }

    /**
     * Lifecycle callbacks other than onDestroy just defer to the interface's empty defaults.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Disposes every request chain, so anything added to disposables afterwards is disposed at
        // once.
        disposeAll();
    }

    /**
     * Base observer for follow-up requests: errors are only logged, and completion removes it from
     * disposables, to which each such observer is added.
     */
    public abstract class MediaItemObserver extends DisposableObserver {

        @Override
        public void onError(Throwable e) {
            LogUtils.e("MediaItem", e);
        }

        @Override
        public void onComplete() {
            disposables.remove(this);
        }
    }

    /**
     * Builds a chat playlist entry from a song and returns the chat room's Completable for adding
     * it; the song's duration text must already be in mm:ss or hh:mm:ss form for toMillis.
     */
    public final Completable insertSongToChat(SongItem songItem) {
        String youtubeDuration = SongItem.durationTextOf(songItem);
        int durationInMillis = DurationFormatter.toMillis(youtubeDuration);
        MediaItem mediaItem = SongItem.mediaItemOf(songItem);
        String channelTitle = mediaItem.getSnippet().getChannelTitle();
        // No singer is sent; the channel title travels separately.
        String singerName = "";
        String songName = mediaItem.getSnippet().getTitle();
        // Uses the default thumbnail, unlike the row, which falls back to other sizes.
        String albumCover = mediaItem.getSnippet().getThumbnails().getDefault().getUrl();
        String videoId = songItem.getMediaItem().getId().getVideoId();
        MDNightClubPlayItem item = new MDNightClubPlayItem(channelTitle, durationInMillis, singerName, songName, albumCover, videoId);
        return NightClubChatRoom.Companion.getInstance().updatePlayList(Collections.singletonList(item));
    }

    /**
     * Passes the id to the view as a message; the view decides what opening it means.
     */
    public final void openPlaylist(String playlistId) {
        view.onMessage(playlistId);
    }
}
