package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zaldenex.boom.ads.MMMopubAdManager;
import com.zaldenex.boom.api.MMAPI;
import app.network.BaseActivity;
import com.zaldenex.boom.api.MMFavor;
import com.zaldenex.boom.custom_view.MMFacebookNativeAdPostView;
import com.zaldenex.boom.custom_view.MMInputView;
import com.zaldenex.boom.custom_view.MMPostView;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.BaseApiResult;
import com.zaldenex.boom.model.MDAecdl;
import com.zaldenex.boom.model.MDComment;
import com.zaldenex.boom.model.MDEGroupStatus;
import com.zaldenex.boom.model.MDPost;
import com.zaldenex.boom.model.MDSticker;
import com.zaldenex.boom.model.MDTagUserIndex;
import com.orhanobut.logger.Logger;
import com.sunhapper.spedittool.view.SpEditText;

import animator.CustomItemAnimator;
import app.ads.AecdlManager;
import app.ads.NativeAdLoader;
import app.network.ApiResultObserver;
import config.AppConfigHolder;
import recycler.BbBoxAdapterWrapper;
import recycler.RecyclerUtil;
import util.DimenUtil;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;


public class MMPostContentActivity extends BaseActivity {
    public Context context = this;
    public static MDPost pendingPost;

    @Nullable
    public MenuItem reportMenuItem;

    @BindView(R.id.mm_toolbar) public Toolbar mToolbar;

    @BindView(R.id.mm_post_input_view) public MMInputView mmInputView;
    @BindView(R.id.mm_ac_post_comment_tool_layout) public View mViewCommentTool;

    @BindView(R.id.mm_tv_tag_name) public TextView mTextViewTagName;
    @BindView(R.id.mm_rv_mm_activity_post_content) public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshView) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.view_pager) public ViewPager mViewPager;
    public MMPostView postView;
    public LinearLayout contentLayout;

    public Integer postId = null;
    public String hashPostId = null;
    public CommentInputHelper commentPresenter;

    public LinearLayoutManager mainLayoutManager;

    public CommentRecyclerAdapter commentListAdapter;
    public CommentRecyclerAdapter hotCommentAdapter;
    public BbBoxAdapterWrapper wrappedCommentAdapter;
    public PostListAdapter recommendAdapter;
    public MMFacebookNativeAdPostView facebookFooterAd;
    public MMFacebookNativeAdPostView recommendFacebookAd;

    public ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();
    public LinearLayout adContainer;
    public LinearLayout adFooterLayout;
    public boolean footerAdsLoaded = false;
    public static boolean isPublic;
    @Nullable
    public MDPost currentPost = null;
    public int targetCommentId;

    public static Intent createIntentByPostId(Context context, int postId, @Nullable MDPost post) {
        Intent intent = new Intent(context, MMPostContentActivity.class);
        intent.putExtra("EXTRA_POST_ID", postId);
        return intent;
    }

    public static void launchWithPost(int postId, @NonNull MDPost post, Context context) {
        pendingPost = post;
        context.startActivity(createIntentByPostId(context, postId, null));
    }

    public static void launchByHash(String hash, Context context) {
        context.startActivity(createIntentByHash(context, hash));
    }

    public static void launchByHashAndComment(String hash, Context context, @NonNull Integer targetCommentId) {
        context.startActivity(createIntentByHashAndComment(context, hash, targetCommentId));
    }

    public static Intent createIntentByHash(@NonNull Context context, @NonNull String hash) {
        Intent intent = new Intent(context, MMPostContentActivity.class);
        intent.putExtra("EXTRA_HASH_POST_ID", hash);
        return intent;
    }

    public static Intent createIntentByHashAndComment(@NonNull Context context, @NonNull String hash, @NonNull Integer targetCommentId) {
        Intent intent = new Intent(context, MMPostContentActivity.class);
        intent.putExtra("EXTRA_HASH_POST_ID", hash);
        intent.putExtra("EXTRA_TARGET_COMMENT_ID", targetCommentId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_content);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(this::onBackClick);

        mmInputView.getOnInputWindowChange();

        // The post handed over by launchWithPost is taken once and the static is cleared, so a
        // later launch by id or hash never picks up a stale post.
        currentPost = pendingPost;
        pendingPost = null;
        if (getIntent().hasExtra("EXTRA_POST_ID")) {
            postId = getIntent().getIntExtra("EXTRA_POST_ID", 0);
        }
        if (getIntent().hasExtra("EXTRA_HASH_POST_ID")) {
            hashPostId = getIntent().getStringExtra("EXTRA_HASH_POST_ID");
        }
        // A serializable post from the intent is used only when no in-memory post was handed over.
        if (getIntent().hasExtra("EXTRA_POST")) {
            if (currentPost == null) {
                currentPost = (MDPost) getIntent().getSerializableExtra("EXTRA_POST");
            }
        }
        // Zero means no target comment; scrollToTargetComment and loadTargetComment both return
        // early on zero.
        if (getIntent().hasExtra("EXTRA_TARGET_COMMENT_ID")) {
            targetCommentId = getIntent().getIntExtra("EXTRA_TARGET_COMMENT_ID", 0);
        }

        postView = new MMPostView(context);
        postView.setCardElevation(0f);
        postView.setAllPostContentVisible(true);

        reverseOrderHeader = createReverseOrderHeader(this);
        reverseOrderHeader.setOnClickListener(this::onReverseOrderHeaderClick);

        facebookFooterAd = new MMFacebookNativeAdPostView(context, 101);
        facebookFooterAd.setVisibility(View.GONE);

        adContainer = new LinearLayout(this);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        adContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        recommendFacebookAd = new MMFacebookNativeAdPostView(context, 102);
        recommendFacebookAd.setVisibility(View.GONE);
        adContainer.addView(recommendFacebookAd);

        hotCommentAdapter = new CommentRecyclerAdapter(context, 3);
        hotCommentAdapter.setReversed(false);
        hotCommentAdapter.setLoadMoreListener(this::updateHotCommentVisibility);

        hotCommentRecyclerView = new RecyclerView(this);
        hotCommentRecyclerView.setClipToPadding(false);
        hotCommentRecyclerView.setClipChildren(false);
        hotCommentRecyclerView.setItemAnimator(null);
        LinearLayoutManager linearLayoutManagerAll = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        hotCommentRecyclerView.setLayoutManager(linearLayoutManagerAll);
        hotCommentRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hotCommentRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        hotCommentRecyclerView.setAdapter(hotCommentAdapter);
        hotCommentRecyclerView.setVisibility(View.GONE);

        recommendRecyclerView = new RecyclerView(this);
        recommendRecyclerView.setItemAnimator(null);
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recommendRecyclerView.setLayoutManager(recommendLayoutManager);
        recommendRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        recommendRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        recommendRecyclerView.setVisibility(View.GONE);

        recommendLabel = new TextView(this);
        recommendLabel.setText("推薦貼文");
        recommendLabel.setPadding(
                DimenUtil.dp(15), DimenUtil.dp(12),
                0, DimenUtil.dp(12)
        );
        recommendLabel.setTextColor(ContextCompat.getColor(context, R.color.mm_grey_9b9b9b));
        recommendLabel.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        recommendLabel.setVisibility(View.GONE);

        hotCommentLabel = new TextView(this);
        hotCommentLabel.setText("熱門留言");
        hotCommentLabel.setPadding(
                DimenUtil.dp(15), DimenUtil.dp(12),
                0, DimenUtil.dp(12)
        );
        hotCommentLabel.setTextColor(ContextCompat.getColor(context, R.color.mm_grey_9b9b9b));
        hotCommentLabel.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        hotCommentLabel.setVisibility(View.GONE);

        contentLayout = new LinearLayout(context);
        contentLayout.setClipChildren(false);
        contentLayout.setClipToPadding(false);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(postView);

        contentLayout.addView(recommendLabel);
        contentLayout.addView(adContainer, -1, -1);
        contentLayout.addView(recommendRecyclerView);

        contentLayout.addView(hotCommentLabel);
        contentLayout.addView(hotCommentRecyclerView);
        contentLayout.addView(createSortHeader(this));
        contentLayout.addView(reverseOrderHeader);

        adFooterLayout = new LinearLayout(context);
        adFooterLayout.setOrientation(LinearLayout.VERTICAL);
        adFooterLayout.addView(facebookFooterAd);

        mTextViewTagName.setVisibility(View.GONE);
        mainLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        mSwipeRefreshLayout.setEnabled(true);

        commentListAdapter = new CommentRecyclerAdapter(context, 0);
        commentListAdapter.setReversed(MMFavor.getInstance().setting.getReverseCommentOrder());
        wrappedCommentAdapter = new BbBoxAdapterWrapper(commentListAdapter);
        mRecyclerView.setLayoutManager(mainLayoutManager);
        mRecyclerView.setAdapter(wrappedCommentAdapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());
        commentListAdapter.setNoMoreListener(this::refreshReverseOrderHeader);
        commentListAdapter.setOnCommentClickListener(new CommentRecyclerAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(MDComment comment) {
                tagUserForReply(comment);
            }
        });

        mmInputView.setOnStickerSelectedListener(this::onStickerSelected);
        mmInputView.setOnPhotoButtonClickListener(this::onPhotoButtonClick);
        mmInputView.setOnInputSendListener(new MMInputView.OnInputSendListener() {

            @Override
            public void onSend(@Nullable String input, @Nullable int imageId, @Nullable String imagePath) {
                // The tag start is one less than the value read from spData, so the stored index
                // is shifted one position back from the span data.
                ArrayList<MDTagUserIndex> userTagList = new ArrayList<>();
                for (SpEditText.SpData spData : mmInputView.getSpEditText().getSpDatas()) {
                    MDTagUserIndex tagUserIndex = new MDTagUserIndex(
                            spData.getStart(), spData.getEnd() - 1, spData.getCustomData().toString()
                    );
                    userTagList.add(tagUserIndex);
                }
                if (commentPresenter == null) {
                    return;
                }
                commentPresenter.sendComment(imageId, imagePath, input, userTagList, mmInputView.isAnonymousChecked());
            }
        });

        refreshCommentOrder();
        loadPost(false);
    }

    public View reverseOrderHeader;
    public RecyclerView hotCommentRecyclerView;
    public TextView hotCommentLabel;
    public TextView recommendLabel;
    public RecyclerView recommendRecyclerView;

    @Override
    public void onImageImported(Uri uri) {
        mmInputView.showSticker(null, uri.toString());
    }

    @Override
    public void onImageCaptured(Uri uri) {}

    /**
     * stackFromEnd is turned off first so a refresh lays the list out from the top.
     */
    private void onRefresh() {
        mainLayoutManager.setStackFromEnd(false);
        loadPost(true);
    }

    private void onPhotoButtonClick(View view) {
        pickImage();
    }

    private Unit onStickerSelected(MDSticker sticker) {
        Logger.d("貼圖選擇在這嗎");
        mmInputView.showSticker(sticker, sticker.getImageUri());
        return Unit.INSTANCE;
    }

    /**
     * Both label and list are hidden when the adapter reports zero items so no empty section
     * shows.
     */
    private void updateHotCommentVisibility(int itemCount) {
        hotCommentLabel.setVisibility((itemCount == 0) ? View.GONE : View.VISIBLE);
        hotCommentRecyclerView.setVisibility((itemCount == 0) ? View.GONE : View.VISIBLE);
    }

    private void updateRecommendVisibility(int itemCount) {
        recommendLabel.setVisibility((itemCount == 0) ? View.GONE : View.VISIBLE);
        recommendRecyclerView.setVisibility((itemCount == 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the refresh spinner; the comment list load receives mSwipeRefreshLayout, and the error
     * path hides it.
     */
    public final void loadPost(Boolean force) {
        mSwipeRefreshLayout.setRefreshing(true);
        fetchPost(force)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .andThen(Completable.fromAction(new Action() {
                    // currentPost must already be set by onPostLoaded at this point; this step
                    // also attaches contentLayout and adFooterLayout to the list.
                    @Override
                    public void run() throws Exception {
                        postView.setPostData(currentPost);

                        if (!TextUtils.isEmpty(currentPost.getTitle())) {
                            getSupportActionBar().setTitle(currentPost.getTitle());
                        }
                        RecyclerUtil.setHeaderView(mRecyclerView, contentLayout);
                        RecyclerUtil.INSTANCE.addFooterView(mRecyclerView, adFooterLayout);
                    }
                }))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::loadRecommendations, this::onPostLoadError);
    }

    // Combines the post handed over in memory with the one fetched from the API.
    public final Completable fetchPost(Boolean force) {
        Observable<MDPost> cachedApi = Observable.create(emitter -> emitCachedPost(force, emitter));
        // A hash launch has no numeric id, so the hash request is used only while postId is null;
        // after the first load postId is set and later reloads use the numeric id.
        Observable<MDPost> networkApi = (postId == null ?
                MMAPI.getEndpointInstance().getPostContent(hashPostId, null) :
                MMAPI.getEndpointInstance().getPostContent(postId.intValue(), null)
        )
                .lift(new ObservableOperator<APIObjectResultKT<MDPost>, APIObjectResultKT<MDPost>>() {
                    @Override
                    public Observer<? super APIObjectResultKT<MDPost>> apply(final Observer<? super APIObjectResultKT<MDPost>> catch_) throws Exception {
                        return new ApiResultObserver<APIObjectResultKT<MDPost>>(null) {
                            @Override
                            public void handleSuccess(APIObjectResultKT<MDPost> value) {
                                catch_.onNext(value);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                catch_.onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                catch_.onError(e);
                            }

                            @Override
                            public void onResult(APIObjectResultKT<MDPost> result) {
                                super.onResult(result);
                                // A result code of 3002 closes the screen; the error or data still
                                // reaches the downstream observer through the calls above.
                                if (result.getCode() == 3002) {
                                    MMPostContentActivity.this.finish();
                                }
                            }
                        };
                    }
                })
                .map(APIObjectResultKT::getData);
        // The in-memory copy and the network result both pass through onPostLoaded, so it can run
        // twice for one load; every step there must tolerate being repeated on the same post.
        return Completable.fromObservable(cachedApi.concatWith(networkApi)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(this::onPostLoaded));
    }

    /**
     * Runs only after the post has loaded, so currentPost and its group are non-null here.
     */
    private void loadRecommendations() throws Exception {
        updateCommentToolVisibility();
        recommendAdapter = PostListAdapter.FACTORY.newPostListWithAds(this,
                currentPost.getId(),
                currentPost.getGroup().getId());
        recommendAdapter.setLoadMoreListener(this::updateRecommendVisibility);
        recommendRecyclerView.setAdapter(recommendAdapter);

        hotCommentAdapter.setPost(currentPost);
        // Three loads run together: recommendations, hot comments and the main list.
        // Recommendations run only when the matching group or non-group flag is 1 and the remote
        // A/B flag is true; hot comments run only when enabled and the comment count is strictly
        // greater than the configured threshold, e.g. threshold 10 needs 11 comments. A skipped
        // load is replaced by a value that does nothing, so the target-comment scroll still runs
        // after the others.
        Completable.mergeArray(
                (MMFavor.getInstance().setting.getAppConfig().getPost().getAndroidPostRecommendIsEnable() == 1 && currentPost.getGroup().getId()
                        != 0 ||
                        MMFavor.getInstance().setting.getAppConfig().getPost().getAndroidPostNonGroupRecommendIsEnable() == 1
                                && currentPost.getGroup().getId() == 0
                ) && FirebaseRemoteConfig.getInstance().getBoolean("ab_test_android_post_recommend")
                        ? recommendAdapter.loadDataDefault(null).ignoreElements().onErrorComplete() : Completable.complete(),
               MMFavor.getInstance().setting.getAppConfig().getPost().getAndroidPostContentHotComment()
                       && currentPost.getCommentCount() >
                       MMFavor.getInstance().setting.getAppConfig().getPost().getPostAndroidShowHotCommentWhenCommentCountBiggerThen() ? hotCommentAdapter.loadDataDefault(null).ignoreElements().onErrorComplete() : Completable.complete(),
                commentListAdapter.loadDataDefault(mSwipeRefreshLayout).ignoreElements()
        )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::retryScrollToComment, throwable -> Logger.e(throwable, ""));
        // An anonymous post shows the anonymous checkbox; for the author's own anonymous post it
        // starts checked.
        mmInputView.setAnonymousCheckBoxVisibility(currentPost.isAnonymous());
        if (currentPost.isAnonymous() && currentPost.isMe()) {
            mmInputView.setAnonymousChecked(true);
        }
    }

    private void retryScrollToComment() throws Exception {
        scrollToTargetComment(true);
    }

    /**
     * Emits the held post first only when one exists, force is false and isPublic is set, so a
     * pull-to-refresh or a non-public post always waits for the network result. It always
     * completes, even when nothing was emitted.
     */
    private void emitCachedPost(Boolean force, ObservableEmitter<MDPost> emitter) throws Exception {
        if (currentPost != null && !force && isPublic) {
            emitter.onNext(currentPost);
        }
        emitter.onComplete();
    }

    private void onPostLoadError(Throwable throwable) throws Exception {
        mSwipeRefreshLayout.setRefreshing(false);
        Logger.e(throwable, "");
    }

    /**
     * On a second call, fill merges the new data into the existing object rather than replacing
     * it, so references held by the adapters and postView stay valid. postId is copied back from
     * the post because a hash-only launch starts with postId null.
     */
    private void onPostLoaded(MDPost post) throws Exception {
        if (currentPost == null) {
            currentPost = post;
        } else {
            currentPost.fill(post);
        }
        postId = currentPost.getId();
        mmInputView.insertGroup(currentPost.getGroup());

        updateReportMenu();

        // Must follow the postId assignment above, since ensureCommentPresenter throws while
        // postId is null.
        ensureCommentPresenter();

        commentListAdapter.setPost(currentPost);

        updateCommentToolVisibility();

        // Ads load unless the post is flagged by safe search, in which case the remote config
        // switch decides.
        if (!currentPost.getSafeSearch() || AppConfigHolder.getInstance().getConfig().getAd().getAdAndroidPostUnsafeSearchIsEnable()) {
            loadAds();
        }
    }

    /**
     * The menu may be created before or after the post loads, so both onCreateOptionsMenu and
     * onPostLoaded call this; it is a no-op until the menu item exists.
     */
    public final void updateReportMenu() {
        if (reportMenuItem == null) {
            return;
        }
        if (currentPost != null) {
            boolean isVisible = false;
            // Only the two group statuses checked here see the report item; any other status or a
            // missing post hides it.
            if (currentPost.getGroup().getStatus() == MDEGroupStatus.板主_3
                    || currentPost.getGroup().getStatus() == MDEGroupStatus.管理員_4) {
                isVisible = true;
            }
            reportMenuItem.setVisible(isVisible);
        } else {
            reportMenuItem.setVisible(false);
        }
    }

    /**
     * Scrolls to the target comment once it is in the adapter and clears the id so it runs at most
     * once. If absent and reload is true, the comment is fetched and added, then this is called
     * again with reload false so a missing comment cannot trigger a loop of fetches.
     */
    public final void scrollToTargetComment(Boolean reload) {
        if (targetCommentId == 0) {
            return;
        }
        Pair<Integer, MDComment> locatedTarget = commentListAdapter.findCommentById(targetCommentId);
        if (locatedTarget != null) {
            // The adapter position is offset by a count taken from the RecyclerView, since the
            // wrapping adapter places header rows before the comments.
            mRecyclerView.smoothScrollToPosition(locatedTarget.getFirst() + RecyclerUtil.headerCount(mRecyclerView));
            tagUserForReply(locatedTarget.getSecond());
            targetCommentId = 0;
        } else if (reload) {
            loadTargetComment();
        }
    }

    public final void loadTargetComment() {
        if (targetCommentId == 0) {
            return;
        }
        MMAPI.getEndpointInstance().getCommentContent(targetCommentId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiResultObserver<APIObjectResultKT<MDComment>>(null) {
                    @Override
                    public void handleSuccess(APIObjectResultKT<MDComment> mdCommentAPIObjectResultKT) {
                        MDComment targetComment = mdCommentAPIObjectResultKT.getData();
                        commentListAdapter.addItemReversed(targetComment);
                        scrollToTargetComment(false);
                    }
                });
    }

    /**
     * Replying to one's own comment does nothing. The name label is updated before the duplicate
     * check, but a user already tagged in the input is not inserted a second time.
     */
    public void tagUserForReply(MDComment comment) {
        if (comment.getUser().getId().equals(FirebaseAuth.getInstance().getUid())) {
            return;
        }
        mTextViewTagName.setText("@" + comment.getUser().getName());
        SpEditText.SpData[] spDatas = mmInputView.getSpEditText().getSpDatas();
        for (SpEditText.SpData spData : spDatas) {
            if (spData.getCustomData().equals(comment.getUser().getId())) {
                return;
            }
        }
        mmInputView.getSpEditText().insertSpecialStr("@" + comment.getUser().getName(), true, comment.getUser().getId(),
                new ForegroundColorSpan(getResources().getColor(R.color.mm_purple_9055a2)), "");
    }

    /**
     * In reverse order the new comment is placed at the end, so the list scrolls to the last item;
     * otherwise it scrolls to the comment's index plus the header rows before it.
     */
    private void onCommentAdded(MDComment comment) {
        commentListAdapter.addItemReversed(comment);
        mmInputView.resetInput();

        if (MMFavor.getInstance().setting.getReverseCommentOrder()) {
            mRecyclerView.scrollToPosition(wrappedCommentAdapter.getItemCount() - 1);
        } else {
            mRecyclerView.scrollToPosition(wrappedCommentAdapter.getHeaderCount() +
                    commentListAdapter.getItems().indexOf(comment));
        }
    }

    /**
     * Users on the post's block list get no comment tool; a null uid is looked up in the list the
     * same way.
     */
    public final void updateCommentToolVisibility() {
        String uid = FirebaseAuth.getInstance().getUid();
        List<String> blockUserIds = currentPost.getBlockUserIds();
        mViewCommentTool.setVisibility(blockUserIds.contains(uid) ? View.GONE : View.VISIBLE);
    }

    private void onBackClick(View view) {
        finish();
    }

    public void imageComment(View view) {
        Logger.d("還是這裡");
        pickImage();
    }

    /**
     * The input view consumes back first, e.g. to close its own panel, before the activity is
     * finished.
     */
    @Override
    public void onBackPressed() {
        if (mmInputView.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report_detail, menu);
        reportMenuItem = menu.findItem(R.id.menu_detail_report);
        updateReportMenu();
        return true;
    }

    /**
     * Each collected native ad is destroyed after the activity itself is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        for (UnifiedNativeAd ad : nativeAds) {
            ad.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_detail_report) {
            MMReprotDetailActivity.start(postId, null, 0, context);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning to the screen redraws the post and comments from currentPost; skipped until a post
     * with a non-zero id exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        mmInputView.updateStickerState();

        if (currentPost != null
                && currentPost.getId() != 0) {
            postView.setPostData(currentPost);
            commentListAdapter.setPost(currentPost);
            commentListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ads are enabled on every call, but the footer and recommendation ads are attached only once,
     * guarded by footerAdsLoaded, because onPostLoaded can run more than once per load.
     */
    public final void loadAds() {
        showRewardedAd(true);

        if (footerAdsLoaded) {
            return;
        }

        footerAdsLoaded = true;
        if (MMFavor.getInstance().setting.getAppConfig().getAd().getAdAndroidPostContentFooterFacebookIsEnable()) {
            facebookFooterAd.setNativeAd(NativeAdLoader.NativeAdCompanion.getInstance().nextNativeAd());
        }

        if (MMFavor.getInstance().setting.getAppConfig().getAd().getAdAndroidPostContentFooterMoPubIsEnable()) {
            View popAd = MMMopubAdManager.Companion.getInstance().popAd(context, 0);
            if (popAd != null) {
                adFooterLayout.addView(popAd);
            }
        }
        if (MMFavor.getInstance().setting.getAppConfig().getAd().getAdAndroidPostContentRecommendFacebookIsEnable()) {
            recommendFacebookAd.setNativeAd(NativeAdLoader.NativeAdCompanion.getInstance().nextNativeAd());
        }
        if (MMFavor.getInstance().setting.getAppConfig().getAd().getAdAndroidPostContentRecommendAdmobIsEnable()) {
            // When no custom ad is available, a MoPub ad is used instead, with a type of 5 when
            // the remote string equals "舊" and 0 otherwise.
            MDAecdl adInfo = AecdlManager.AecdlCompanion.getInstance().getSmallAecdl();
            if (adInfo != null) {
                View content = getLayoutInflater().inflate(R.layout.view_ad_custom_native_post_recommend, null);
                ImageView adImage = content.findViewById(R.id.native_ad_media);
                TextView adTitle = content.findViewById(R.id.native_ad_title);
                TextView adMessage = content.findViewById(R.id.native_ad_body);
                com.squareup.picasso.Picasso.get().load(adInfo.getImage()).fit().centerInside().into(adImage);
                adTitle.setText(adInfo.getTitle());
                adMessage.setText(adInfo.getContent());
                content.setOnClickListener(v -> openAdUrl(adInfo, v));
                adContainer.addView(content);
                // The impression is logged only after the ad view has been added to the container.
                AecdlManager.AecdlCompanion.getInstance().reportImpression(adInfo);
            } else {
                View popAd = MMMopubAdManager.Companion.getInstance().popAd(context, FirebaseRemoteConfig.getInstance().getString("android_post_content_native_ad_type").equals("舊") ? 5 : 0);
                if (popAd != null) {
                    adContainer.addView(popAd);
                    ((ViewGroup.MarginLayoutParams) adContainer.getLayoutParams()).setMargins(0, DimenUtil.dp(10), 0, DimenUtil.dp(10));
                }
            }
        }
    }

    /**
     * Any failure in opening the link is logged, and then no click is recorded.
     */
    private void openAdUrl(MDAecdl adInfo, View v) {
        try {
            String url = adInfo.getUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            // Prefer Chrome, fall back to any browser
            intent.setPackage("com.android.chrome");
            try {
                startActivity(intent);
            } catch (Exception e) {
                // Clearing the package lets any installed browser handle the link when Chrome is
                // missing.
                intent.setPackage(null);
                startActivity(intent);
            }
            AecdlManager.AecdlCompanion.getInstance()
                    .reportClick(adInfo);
        } catch (Exception e) {
            Logger.e(e, "");
        }
    }

    public LinearLayout createSortHeader(Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout linearLayout = new LinearLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 48 dp rounded to pixels: at density 2.0 this is 96.5 truncated to 96.
        layoutParams.height = (int) ((48f * density) + 0.5f);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(DimenUtil.dpToPx(15.0f), 0, DimenUtil.dpToPx(0.0f), 0);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.white));

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        textViewLayoutParams.weight = 1;
        textView.setText("最新留言");
        textView.setTextColor(getResources().getColor(R.color.mm_grey_9b9b9b));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        linearLayout.addView(textView);
        textView.setLayoutParams(textViewLayoutParams);

        RelativeLayout relativeLayout1 = new RelativeLayout(context);
        LinearLayout.LayoutParams linearLayout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(relativeLayout1);
        relativeLayout1.setLayoutParams(linearLayout1);

        View view = new View(context);
        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewLayoutParams.width = (int) ((1 * density) + 0.5f);
        viewLayoutParams.height = (int) ((density * 13.0f) + 0.5f);
        viewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setBackgroundColor(getResources().getColor(R.color.mm_grey_bfbfbf));
        relativeLayout1.addView(view);
        view.setLayoutParams(viewLayoutParams);


        TabLayout tabLayout1 = new TabLayout(context);
        RelativeLayout.LayoutParams textLayoutBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        tabLayout1.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        tabLayout1.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.transparent));
        tabLayout1.setSelectedTabIndicatorHeight(0);
        tabLayout1.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout1.setTabTextColors(ContextCompat.getColor(this, R.color.mm_grey_9b9b9b), ContextCompat.getColor(this, R.color.black));
        relativeLayout1.addView(tabLayout1);
        tabLayout1.setLayoutParams(textLayoutBarParams);

        tabLayout1.addTab(tabLayout1.newTab().setText("新到舊").setTag("新到舊"));
        tabLayout1.addTab(tabLayout1.newTab().setText("舊到新").setTag("舊到新"));
        // Tab 1 is selected when the stored order is reversed, tab 0 otherwise, so the header
        // matches the saved setting.
        tabLayout1.getTabAt(MMFavor.getInstance().setting.getReverseCommentOrder() ? 1 : 0).select();
        // Either tab selection flips the stored setting rather than setting it from the tab, so
        // this relies on the two tabs alternating; reselecting a tab does nothing.
        tabLayout1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MMFavor.getInstance().setting.setReverseCommentOrder(!MMFavor.getInstance().setting.getReverseCommentOrder());
                refreshCommentOrder();
                loadPost(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return linearLayout;
    }

    /**
     * Keeps the header visibility and the adapter order in step with the saved setting; called
     * before the first load and on each tab change.
     */
    public void refreshCommentOrder() {
        boolean reverse = MMFavor.getInstance().setting.getReverseCommentOrder();
        reverseOrderHeader.setVisibility(reverse ? View.VISIBLE : View.GONE);
        commentListAdapter.setReversed(reverse);
    }

    /**
     * Creates the presenter once per activity; later calls keep the first instance and its postId.
     */
    public final void ensureCommentPresenter() {
        if (postId == null) {
            throw new IllegalStateException("沒有postId");
        }
        if (commentPresenter == null) {
            commentPresenter = new CommentInputHelper(currentPost, null, this, this::onCommentAdded);
        }
    }

    public FrameLayout createReverseOrderHeader(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout frameLayout = new FrameLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) ((density * 48f) + 0.5f);
        frameLayout.setBackgroundColor(getResources().getColor(R.color.white));
        frameLayout.setLayoutParams(layoutParams);

        TextView textView = new TextView(context);
        FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        textViewLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(DimenUtil.dpToPx(15.0f), 0, DimenUtil.dpToPx(15.0f), 0);
        textView.setText("顯示先前的留言");
        textView.setTextColor(getResources().getColor(R.color.mm_purple_9055a2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        frameLayout.addView(textView);
        textView.setLayoutParams(textViewLayoutParams);

        return frameLayout;
    }

    /**
     * The header shows only while reverse order is on and the load state reports no change.
     */
    private Unit updateReverseOrderHeader(Boolean changed) {
        reverseOrderHeader.setVisibility((!changed && MMFavor.getInstance().setting.getReverseCommentOrder()) ? View.VISIBLE : View.GONE);
        return null;
    }

    public Unit refreshReverseOrderHeader(Boolean changed) {
        updateReverseOrderHeader(changed);
        return null;
    }

    /**
     * Loads earlier comments and, on success, scrolls past the newly added ones so the visible
     * position is kept.
     */
    private void onReverseOrderHeaderClick(View view) {
        Logger.d(mRecyclerView.getChildAt(0).getTop());
        Logger.d(mRecyclerView.getChildAt(0).getY());
        Logger.d(mRecyclerView.getChildAt(0).getScrollY());
        Logger.d(mRecyclerView.getChildAt(0).getTranslationY());
        mRecyclerView.getChildAt(0).getTop();

        Observable<ArrayList<Object>> observable = commentListAdapter.loadMore();

        // A null result from loadPrevious means nothing is loaded and nothing is scrolled.
        if (observable != null) {
            observable.subscribe(arrayList -> scrollAfterCommentsLoaded(arrayList),
                    throwable -> Logger.e(throwable, ""));
        }
    }

    /**
     * The header row count plus the loaded count, e.g. 2 headers and 20 comments, scrolls to
     * position 22.
     */
    private void scrollAfterCommentsLoaded(ArrayList arrayList) throws Exception {
        mRecyclerView.scrollToPosition(wrappedCommentAdapter.getHeaderCount() + arrayList.size());
    }


}
