/*
 * Loads pages of songs from a YouTube playlist into a list shown by a RecyclerView adapter, and
 * sends those songs to the chat room's play list. For each page, SongLoader first fetches the
 * playlist items, then fetches content details for their video ids. It joins the two into
 * SongItems and pushes them through a subject onto the main thread, where they are appended to the
 * songs list that the adapter also reads. isLoading is set when the playlist request is subscribed
 * and cleared when the joined items complete or a request fails; queueAllSongs and saveAllSongs
 * refuse to run while it is set.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.bumptech.glide.Glide;
import com.zaldenex.boom.chat.NightClubChatRoom;
import com.zaldenex.boom.model.chat.MDNightClubPlayItem;

import app.image.ToastUtils;
import com.trello.rxlifecycle3.LifecycleProvider;
import app.network.LoadingHelper;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NightClubSongsPresenter implements LifecycleObserver {
    public final String logTag = "SongList";
    /**
     * A single service instance is used for both the playlist request and the content-detail
     * request.
     */
    public MyYouTubeApiService youtubeApi = MyYouTubeApiService.Companion.getInstance();

    public SongLoader loader;
    /**
     * Holds in-flight outer request observers; each ResultObserver removes itself here when it
     * completes.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The adapter is given this same list, so songs added by SongLoader appear in getItemCount
     * without any copying.
     */
    public List<SongItem> songs = new ArrayList<>();
    public LifecycleProviderOwner view;
    /**
     * Taken from the owner at construction; its bindUntilEvent cuts off both requests when the
     * lifecycle reaches ON_PAUSE.
     */
    public final LifecycleProvider repository;
    public SongListAdapter adapter;

    public NightClubSongsPresenter(LifecycleProviderOwner view) {
        loader = new SongLoader();
        adapter = new SongListAdapter(songs);
        this.view = view;
        repository = view.getPresenter();
    }

    public boolean isLoading() {
        return loader.isLoading();
    }

    public void startLoading() {
        loader.applyIfPresent();
    }

    public void stopLoading() {
        loader.clear();
    }


    /**
     * Removes itself from the composite on completion so finished requests do not build up. Errors
     * are logged and clear the loading flag, and on error it stays in the composite.
     */
    public abstract class ResultObserver extends DisposableObserver<MyYouTubeApiService.Model.Result> {
        @Override
        public void onNext(MyYouTubeApiService.Model.Result result) {
            onResult(result);
        }

        @Override
        public void onError(Throwable error) {
            com.blankj.utilcode.util.LogUtils.e(logTag, error);
            // Clearing the flag here lets queueAllSongs and saveAllSongs run again after a failed
            // request.
            loader.isLoading = false;
        }

        @Override
        public void onComplete() {
            disposables.remove(this);
        }

        public abstract void onResult(MyYouTubeApiService.Model.Result result);

    }

    /**
     * Each apply call fetches one page, using argument as the page token for the playlist request;
     * the next page's token from the result is handed to setText.
     */
    public class SongLoader extends BaseSearchTask {
        /**
         * Set when the playlist request is subscribed, and cleared either on the main thread when
         * the joined songs complete or on the computation thread when a request errors.
         */
        public boolean isLoading = false;
        public String playlistId;

        public boolean isLoading() {
            return isLoading;
        }

        @Override
        public void apply(String argument) {
            // A new subject is made for each page. It is subscribed before any request starts, so
            // no joined item is missed. observeOn moves items to the main thread, where addSong
            // changes the shared list and notifies the adapter. Items whose duration fails
            // isValidDuration, or that have no content details, are dropped.
            Subject<SongItem> source = PublishSubject.create();
            source.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(songItem -> NightClubPlaylistPresenter.DurationFormatter.isValidDuration(songItem.duration)
                            && songItem.contentDetail != null)
                    .doOnComplete(() -> isLoading = false)
                    .subscribe(this::addSong);

            // The cast holds because subscribeWith returns the ResultObserver it was given, which
            // is a DisposableObserver, so it can sit in the composite.
            Disposable resultObserver =
                    (Disposable) youtubeApi.getPlaylistItems(YoutubeQueryOption.Part.SNIPPET,
                            playlistId,
                            argument,
                            getPageSize())
                            .doOnSubscribe(this::onLoadStart)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .compose(repository.bindUntilEvent(Lifecycle.Event.ON_PAUSE))
                            .subscribeWith(new ResultObserver() {
                                @Override
                                public void onResult(MyYouTubeApiService.Model.Result songResult) {
                                    // Passes on the next-page token so that a later apply can ask
                                    // for the following page.
                                    SongLoader.this.setText(songResult.getNextPageToken());

                                    // Joins the video ids with commas for the detail request; for
                                    // example, ids a, b, c give "a,b,c", since no separator is
                                    // added after the last id.
                                    StringBuilder builder = new StringBuilder();
                                    ArrayList<MyYouTubeApiService.Model.SongList> list = songResult.getItems();
                                    for (int i = 0; i < list.size(); i++) {
                                        builder.append(list.get(i).getSnippet().getResourceId().getVideoId());
                                        if (i + 1 != list.size())
                                            builder.append(",");
                                    }

                                    // The playlist items carry no duration, so the content details are fetched separately.
                                    youtubeApi.getVideoContent(YoutubeQueryOption.Part.CONTENT_DETAILS, builder.toString())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(Schedulers.computation())
                                            .compose(repository.bindUntilEvent(Lifecycle.Event.ON_PAUSE))
                                            .subscribe(new ResultObserver() {
                                                @Override
                                                public void onResult(MyYouTubeApiService.Model.Result songResult) {
                                                    // Every detail is compared with every playlist item
                                                    // by video id. The resulting order therefore follows
                                                    // the detail list rather than the playlist. A
                                                    // playlist item with no matching detail yields no
                                                    // SongItem, and a video id that appears twice in the
                                                    // playlist yields one SongItem for each occurrence.
                                                    ArrayList<MyYouTubeApiService.Model.SongContentDetails> content = songResult.getItems();

                                                    for (int i = 0; i < content.size(); i++) {
                                                        for (int j = 0; j < list.size(); j++) {
                                                            MyYouTubeApiService.Model.SongContentDetails detail = content.get(i);

                                                            MyYouTubeApiService.Model.SongSnippet snippet =
                                                                    list.get(j).getSnippet();

                                                            if (snippet.getResourceId().getVideoId().equals(detail.id)) {
                                                                source.onNext(
                                                                        new SongItem(snippet, detail.getContentDetails()));
                                                            }
                                                        }
                                                    }

                                                    // isLoading is cleared on the main thread once all
                                                    // songs are added. A ON_PAUSE cut-off leaves it
                                                    // true, and then queueAllSongs and saveAllSongs
                                                    // keep refusing.
                                                    source.onComplete();
                                                }
                                            });
                                }
                            });

            // Only the outer observer enters the composite; the inner detail observer is
            // subscribed directly, so its own onComplete finds nothing to remove.
            disposables.add(resultObserver);
        }

        /**
         * Runs at subscription, before the request goes out, so isLoading stays true for the whole
         * round trip.
         */
        private void onLoadStart(Disposable disposable) {
            isLoading = true;
        }

        /**
         * Sent as the page size of each playlist request.
         */
        public Integer getPageSize() {
            return 25;
        }

        public void setPlaylistId(String playlistId) {
            this.playlistId = playlistId;
        }

        /**
         * Called on the main thread once for each joined item, in the order the details arrived.
         */
        private void addSong(SongItem songItem) {
            songs.add(songItem);
            // Runs after the add, so getItemCount is already the new size, one past the index of
            // the inserted item. The previous last row is no longer the footer.
            int position = adapter.getItemCount() - 1;
            adapter.notifyItemInserted(position);
            // The first song has no earlier row, so the check skips the refresh; otherwise the
            // former last row is rebound so that it loses its footer view type.
            if (position > 0)
                adapter.notifyItemChanged(position - 1);
        }
    }

    /**
     * Every row shows a song. The view type only changes padding: position 0 gets extra top
     * padding and the last row gets extra bottom padding.
     */
    public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.ViewHolder> {
        public final int typeHeader = 1;
        public final int typeFooter = 2;
        public List<SongItem> songs;

        public SongListAdapter(List<SongItem> songs) {
            this.songs = songs;
        }

        @Override
        public int getItemViewType(int position) {
            // The header is checked first, so when there is only one song its single row is a
            // header and gets only the top padding.
            if (position == 0)
                return typeHeader;
            if (position == songs.size() - 1)
                return typeFooter;

            // Middle rows use the base class's default type 0.
            return super.getItemViewType(position);
        }

        public void bindSong(ViewHolder holder, int position) {
            SongItem songItem = songs.get(position);
            MyYouTubeApiService.Model.Snippet snippet = songItem.snippet;
            MyYouTubeApiService.Model.Snippet.Thumbnail thumbnails = snippet.getThumbnails();
            Context context = holder.itemView.getContext();

            // Thumbnail sizes are tried in the order default, standard, medium, high, maxres, and
            // the first one present is loaded.
            if (thumbnails != null) {
                MyYouTubeApiService.Model.Snippet.Thumbnail.ThumbnailType thumbnailType;

                if (thumbnails.getDefault() != null)
                    thumbnailType = thumbnails.getDefault();
                else if (thumbnails.getStandard() != null)
                    thumbnailType = thumbnails.getStandard();
                else if (thumbnails.getMedium() != null)
                    thumbnailType = thumbnails.getMedium();
                else if (thumbnails.getHigh() != null)
                    thumbnailType = thumbnails.getHigh();
                else if (thumbnails.getMaxres() != null)
                    thumbnailType = thumbnails.getMaxres();
                else
                    thumbnailType = null;

                Glide
                        .with(context)
                        .load(thumbnailType.getUrl())
                        .into(holder.ivCover);
            }

            holder.tvTitle.setText(snippet.getTitle());
            holder.tvChannel.setText(snippet.getChannelTitle());

            String duration = NightClubPlaylistPresenter.DurationFormatter.formatIsoDuration(songItem.contentDetail.duration);
            holder.tvDuration.setText(duration);

            // The listener is set again on every bind, so a recycled holder always opens the menu
            // for the song it now shows.
            holder.itemView.setOnClickListener((view) -> showOptionsMenu(context, holder, snippet, songItem, view));
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.view_recycle_night_club_song, parent, false);

            // Only the top side (header) or bottom side (footer) is replaced with the same
            // dimension; the other three sides keep the layout's values. Holders are reused only
            // for rows of the same view type, so this padding stays correct after recycling.
            if (viewType == typeHeader) {
                int paddingLeft = view.getPaddingLeft();
                int paddingTop = view.getResources().getDimensionPixelSize(R.dimen.view_recycle_padding_night_club_playlist);
                int paddingRight = view.getPaddingRight();
                int paddingBottom = view.getPaddingBottom();

                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }

            if (viewType == typeFooter) {
                int paddingLeft = view.getPaddingLeft();
                int paddingTop = view.getPaddingTop();
                int paddingRight = view.getPaddingRight();
                int paddingBottom = view.getResources().getDimensionPixelSize(R.dimen.view_recycle_padding_night_club_playlist);

                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindSong(holder, position);
        }

        private void showOptionsMenu(Context context,
                                     final ViewHolder holder,
                                     final MyYouTubeApiService.Model.Snippet snippet,
                                     final SongItem songItem,
                                     View view) {
            Context wrapper = new ContextThemeWrapper(context, R.style.NightClubPopupMenu);
            // The theme wrapper styles the popup, which is anchored to the whole row and aligned
            // to its end edge.
            PopupMenu menu = new PopupMenu(wrapper, holder.itemView, Gravity.END);
            menu.inflate(R.menu.menu_song_options);
            menu.setOnMenuItemClickListener((item) -> onMenuItemClick(snippet, songItem, holder, item));

            menu.show();
        }

        private boolean onMenuItemClick(final MyYouTubeApiService.Model.Snippet snippet,
                                        final SongItem songItem,
                                        final ViewHolder holder,
                                        MenuItem item) {
            // Returning false leaves any item other than add-to-playlist unhandled.
            if (item.getItemId() != R.id.actionAddToPlaylist) {
                return false;
            }

            // Unlike bindSong, this uses only the default thumbnail.
            String thumbnailUrl = snippet.getThumbnails().getDefault().getUrl();
            MDNightClubPlayItem playItem = new MDNightClubPlayItem(snippet.getChannelTitle(),
                    NightClubPlaylistPresenter.DurationFormatter.toMillis(songItem.duration),
                    "",
                    snippet.getTitle(),
                    thumbnailUrl,
                    songItem.snippet.getResourceId().getVideoId());

            // Sends a one-item list to the chat room. The loading dialog shows on subscribe and
            // hides on success or error; an error shows a connection-error toast.
            queueAll(new LinkedList<>(Collections.singletonList(playItem)))
                    .doOnSubscribe((d) -> showProgress(holder, d))
                    .doOnTerminate(this::hideProgress)
                    .subscribe(this::showAddedToast, this::logError);
            return true;
        }

        private void showProgress(final ViewHolder holder, Disposable d) {
            LoadingHelper.show(holder.itemView.getContext());
        }

        private void hideProgress() {
            LoadingHelper.dismiss();

        }

        private void showAddedToast() {
            ToastUtils.showMessage("已新增到播放清單");
        }

        private void logError(Throwable e) {
            ToastUtils.showConnectionError();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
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

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public SongListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Fails at once while a page is loading. Otherwise the songs are copied when this method is
     * called, not when it is subscribed, so later main-thread additions cannot change the list
     * being converted. Each song becomes a play item on an I/O thread, and the whole list goes to
     * the chat room in a single updatePlayList call.
     */
    public Completable queueAllSongs() {
        if (isLoading())
            return Completable.error(new IllegalStateException("還在Loading"));

        return Observable
                .fromIterable(new ArrayList<>(songs))
                .subscribeOn(Schedulers.io())
                .map(NightClubSongsPresenter::toPlayItem)
                .toList()
                .flatMapCompletable(NightClubSongsPresenter::queueSongs);
    }

    public static CompletableSource queueSongs(List<MDNightClubPlayItem> songs) {
        return NightClubChatRoom.Companion.getInstance().updatePlayList(songs);
    }

    public final Completable queueAll(List<MDNightClubPlayItem> newQueue) {
        return NightClubChatRoom.Companion.getInstance().updatePlayList(newQueue);
    }

    /**
     * Uses the same loading check and snapshot as queueAllSongs, but the converted list goes to
     * replacePlayList instead of updatePlayList.
     */
    public Completable saveAllSongs() {
        if (isLoading())
            return Completable.error(new IllegalStateException("還在Loading"));

        return Observable
                .fromIterable(new ArrayList<>(songs))
                .subscribeOn(Schedulers.io())
                .map(NightClubSongsPresenter::toPlayItemCopy)
                .toList()
                .flatMapCompletable(NightClubSongsPresenter::saveSongs);
    }

    public static CompletableSource saveSongs(List<MDNightClubPlayItem> songs) {
        return NightClubChatRoom.Companion.getInstance().replacePlayList(songs);
    }

    /**
     * Builds a play item from the same fields, in the same order, as toPlayItem.
     */
    public static MDNightClubPlayItem toPlayItemCopy(final SongItem songItem) {
        return new MDNightClubPlayItem(
                songItem.snippet.getChannelTitle(),
                NightClubPlaylistPresenter.DurationFormatter.toMillis(songItem.duration),
                "",
                songItem.snippet.getTitle(),
                songItem.snippet.getThumbnails().getDefault().getUrl(),
                songItem.snippet.getResourceId().videoId
        );
    }

    public static MDNightClubPlayItem toPlayItem(final SongItem songItem) {
        return new MDNightClubPlayItem(
                songItem.snippet.getChannelTitle(),
                NightClubPlaylistPresenter.DurationFormatter.toMillis(songItem.duration),
                "",
                songItem.snippet.getTitle(),
                songItem.snippet.getThumbnails().getDefault().getUrl(),
                songItem.snippet.getResourceId().videoId);
    }

    /**
     * The loader reads this id when each playlist request is built, so a new id applies from the
     * next apply call.
     */
    public void setPlaylistId(String playlistId) {
        loader.setPlaylistId(playlistId);
    }
}
