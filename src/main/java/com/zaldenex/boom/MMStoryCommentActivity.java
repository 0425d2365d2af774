/*
 * Shows a post's comment thread, with a header button for loading earlier comments,
 * pull-to-refresh, and an input bar for text, sticker and image comments. Callers pass the post
 * through the static sharedPost field and its id through the intent. onCreate takes over that post
 * and either loads its comments at once or, when no usable post arrived, fetches the post first.
 * Sending goes through CommentPresenter, whose callback onCommentPosted appends the new comment,
 * clears the input and scrolls down. Tapping reply on another user's comment tags that user in the
 * input and makes them the reply target until the tag label is tapped.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import recycler.BbBoxAdapterWrapper;
import recycler.RecyclerUtil;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldenex.boom.api.BaseImageActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.custom_view.MMInputView;
import com.zaldenex.boom.model.MDComment;
import com.zaldenex.boom.model.MDPost;
import com.zaldenex.boom.model.MDSticker;
import com.zaldenex.boom.model.MDTagUserIndex;
import com.rd.utils.DensityUtils;
import com.sunhapper.spedittool.view.SpEditText.SpData;

import java.util.ArrayList;
import java.util.List;

import d.a.a.b.n;
import kotlin.Unit;

public class MMStoryCommentActivity extends BaseImageActivity
{
    @BindView(R.id.toolbar)              Toolbar           mToolbar;
    @BindView(R.id.textView_tagName)     TextView          mTextViewTagName;
    @BindView(R.id.recyclerView)         RecyclerView      mRecyclerView;
    @BindView(R.id.swipRefreshLayout)    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.view_commentTool)     View              mViewCommentTool;
    @BindView(R.id.input)                MMInputView       mmInputView;

    /* Post handed over by the static starters, taken over in onCreate */
    static MDPost sharedPost;
    MDPost post;
    PostCommentAdapter postAdapter;
    private TextView showEarlierButton;
    private LinearLayout headerView;
    private BbBoxAdapterWrapper wrapperAdapter;
    private CommentPresenter presenter;

    /**
     * The post goes into sharedPost because only the id travels in the intent. If start is called
     * again before onCreate runs, the second post replaces the first.
     */
    public static void start(final int postId, MDPost post, final Context context)
    {
        sharedPost = post;

        Intent intent = new Intent(context, MMStoryCommentActivity.class);
        intent.putExtra("EXTRA_POST_ID", postId);
        context.startActivity(intent);
    }

    /**
     * Works like start, plus a flag that adds an always-shown item to the options menu.
     */
    public static void startWithOriginalButton(final int postId, MDPost post, final Context context, boolean showButton)
    {
        sharedPost = post;

        Intent intent = new Intent(context, MMStoryCommentActivity.class);
        intent.putExtra("EXTRA_POST_ID", postId);
        intent.putExtra("EXTRA_SHOW_ORIGINAL_POST_BUTTON", showButton);
        context.startActivity(intent);
    }

    Context mContext = this;
    int     postId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_story_comment);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");

        // Clearing sharedPost after copying it means only this onCreate gets the post. If the
        // activity is recreated, it finds null and reloads the post by id.
        post = sharedPost;
        sharedPost = null;

        mTextViewTagName.setVisibility(View.GONE);
        postId = getIntent().getIntExtra("EXTRA_POST_ID", 0);
        showOriginalPostButton = getIntent().getBooleanExtra("EXTRA_SHOW_ORIGINAL_POST_BUTTON", false);

        // The presenter is built for postId and gets onCommentPosted as its callback for posted
        // comments.
        presenter = new CommentPresenter(postId, this, this::onCommentPosted);

        showEarlierButton = new TextView(this);
        showEarlierButton.setTextColor(ContextCompat.getColor(mContext, R.color.mm_purple_9055a2));
        showEarlierButton.setText("顯示先前的留言");
        showEarlierButton.setPadding(DensityUtils.dpToPx(15), DensityUtils.dpToPx(12), 0, DensityUtils.dpToPx(12));
        showEarlierButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        showEarlierButton.setOnClickListener(this::onShowEarlierClick);

        // The button sits in a vertical LinearLayout, which RecyclerUtil installs as the list's
        // header.
        headerView = new LinearLayout(mContext);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.addView(showEarlierButton);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
        postAdapter = new PostCommentAdapter(mContext);
        // The wrapper holds the header, so positions in the wrapper and in the comment adapter can
        // differ by the header count.
        wrapperAdapter = new BbBoxAdapterWrapper(postAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(wrapperAdapter);
        mRecyclerView.setItemAnimator(new n());
        RecyclerUtil.setHeaderView(mRecyclerView, headerView);

        mSwipeRefreshLayout.setOnRefreshListener(this::refreshPost);
        mSwipeRefreshLayout.setEnabled(true);

        // When the adapter reports the last page, updateEarlierVisibility hides the button.
        postAdapter.setOnLastPageListener(this::updateEarlierVisibility);

        // An id of 0 counts as no usable post. A handed-over post has its comments loaded at once;
        // otherwise an empty MDPost is created and refreshPost fetches the post by id.
        if(post != null && post.getId() != 0)
        {
            postAdapter.setPostData(post);
            updateCommentToolVisibility();
            refreshComments();
        }
        else
        {
            post = new MDPost();
            refreshPost();
        }

        // post is non-null here in both branches, so its group and data can be passed on.
        mmInputView.setGroup(post.getGroup());
        postAdapter.setPostData(post);

        postAdapter.setOnReplyListener(this::onReplyRequested);
        mTextViewTagName.setOnClickListener(this::clearReplyTag);
        mmInputView.setOnStickerSelectedListener(this::onStickerSelected);
        mmInputView.setOnPhotoButtonClickListener(this::onPhotoClicked);
        mmInputView.setInputListener(this::onSubmit);
    }

    private void onCommentPosted(MDComment comment)
    {
        postAdapter.addComment(comment);
        mmInputView.getInputEditText().setText("");
        // Scrolls to the wrapper's item count minus the header count; for example, 11 minus 1
        // gives position 10.
        mRecyclerView.scrollToPosition(wrapperAdapter.getItemCount() - RecyclerUtil.headerCount(mRecyclerView));
    }

    private void onShowEarlierClick(View v)
    {
        postAdapter.loadPreviousComments();
    }

    private Unit updateEarlierVisibility(Boolean isLast)
    {
        showEarlierButton.setVisibility(isLast ? View.GONE : View.VISIBLE);
        return null;
    }

    /**
     * Tagging happens only when the comment's author id differs from the signed-in user's uid.
     */
    private void onReplyRequested(final MDComment comment)
    {
        /* Do not tag self */
        if(comment.getUser().getId().equals(FirebaseAuth.getInstance().getUid())) return;


        // "@" plus the name goes to the label. It also goes into the input, with a trailing space,
        // as a colored special span whose custom data is the user id; onSubmit later reads that id
        // back.
        String tagName = '@' + comment.getUser().getName();
        mTextViewTagName.setText(tagName);
        mTextViewTagName.setVisibility(View.VISIBLE);
        mmInputView.spEditText.insertSpecialStr(tagName + " ", true, comment.getUser().getId()
        , new ForegroundColorSpan(getResources().getColor(R.color.mm_purple_9055a2)), "");

        // The reply target stays set until clearReplyTag passes null.
        presenter.setReplyUserId(comment.getUser().getId());
    }

    /**
     * Only the label and the reply target are cleared; a tag already inserted in the input text
     * stays.
     */
    private void clearReplyTag(View v)
    {
        mTextViewTagName.setText("");
        mTextViewTagName.setVisibility(View.GONE);
        presenter.setReplyUserId(null);
    }

    /**
     * Closes the input panel before sending the sticker id, and returns Unit.INSTANCE as the
     * Kotlin callback expects.
     */
    private Unit onStickerSelected(MDSticker sticker)
    {


        mmInputView.closeInputPanel();


        presenter.sendSticker(sticker.getId());
        return Unit.INSTANCE;
    }

    private void onPhotoClicked(View v)
    {
        imageComment(v);
    }

    /**
     * Each special span in the input becomes an MDTagUserIndex with an inclusive end and the user
     * id stored at insertion. For example, start 0 and end 5 become 0 to 4.
     */
    private boolean onSubmit(CharSequence text)
    {
        ArrayList<MDTagUserIndex> tags = new ArrayList<>();
        for(SpData data : mmInputView.spEditText.getSpDatas())
        {
            tags.add(new MDTagUserIndex(data.getStart(), data.getEnd() - 1, data.getCustomData().toString()));
        }

        presenter.sendComment(text.toString(), tags);
        return false;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    boolean showOriginalPostButton = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater();

        // The always-visible item is added only when the flag is set, and its clicks go to
        // OriginalPostMenuListener. True is returned either way, so the menu is shown.
        if (showOriginalPostButton) {
            MenuItem originalItem = menu.add("原文");
            originalItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            originalItem.setOnMenuItemClickListener(new OriginalPostMenuListener(this));
        }

        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mmInputView.refreshInputState();

        // With a usable post, the adapter gets the post again and redraws every row.
        if(post != null && post.getId() != 0)
        {
            postAdapter.setPostData(post);
            postAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the comment tool when the signed-in uid is in the post's block list. For example, uid
     * "u1" with block list ["u1"] gives GONE.
     */
    final void updateCommentToolVisibility() {
        String currentUserId = FirebaseAuth.getInstance().getUid();

        List<String> blockUserIds = post.getBlockUserIds();
        mViewCommentTool.setVisibility(blockUserIds.contains(currentUserId) ? View.GONE : View.VISIBLE);
    }

    /**
     * Turns the spinner on and requests the post by postId. The result is delivered on the main
     * thread to a PostContentCallback that holds this activity.
     */
    private void refreshPost()
    {
        mSwipeRefreshLayout.setRefreshing(true);
        MMAPI.getInstance().getPostContent(postId, true)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .for_(new PostContentCallback(this));
    }

    final void refreshComments() {
        mSwipeRefreshLayout.setRefreshing(true);
        postAdapter.loadComments(mSwipeRefreshLayout);
    }

    /**
     * Only opens the picker; onImageSelected passes a chosen image's uri to the presenter to send.
     */
    public void imageComment(View view) {
        pickImage();
    }

    @Override
    public void onImageSelected(Uri uri) {
        presenter.sendImage(uri);
    }



    @Override
    public void onImageCancelled(Uri uri)
    {

    }
}
