/*
 * Loads notifications page by page from MMAPI and shows each one as a clickable row.
 * createObservable fetches the first page, and createPageObservable continues from the created
 * time of the last loaded item. Both unwrap the array from the API result for LoadMoreAdapter,
 * which holds the item list that the binding code reads through getItems. bindNotification picks
 * the row's avatar by action type. It also sets a click handler that opens the notification's URL
 * or an intent built from its action type. The handler tries this app's package first and falls
 * back to any app.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.DateUtils;
import app.list.LoadMoreAdapter;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.custom_view.MMUserPhotoView;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.MDNotification;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import notification.NotificationCache;
import text.StringUtils;

public class MMNotificationRecyclerViewAdapter extends LoadMoreAdapter {

  public final Context context;
  public final LayoutInflater inflater;
  /**
   * Sent as the type argument of every list request. The constructor sets it, so rows of one
   * adapter all come from one notification type.
   */
  public int notificationType = 0;

  public MMNotificationRecyclerViewAdapter(Context context, int type) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    notificationType = type;
  }

  @Override
  public Observable createObservable() {
    // The first page uses cursor 0 and a page size of 10. When the host is MMMainActivity, each
    // emitted result also asks NotificationCache to refetch the unread count.
    return MMAPI.getEndpointInstance().getNotificationList(0L, 10, notificationType).doOnNext(r -> {
      if (context instanceof MMMainActivity) {
        NotificationCache.getInstance().fetchUnreadCount();
      }
    }).map(APIArrayResultKT::getArray);
  }

  @Override
  public Observable createPageObservable() {
    // Reads the last item at index getItemCount() - 1, so that index must hold a loaded
    // MDNotification. Its created time becomes the cursor, so the next 10 items follow it.
    long separateTime = ((MDNotification) getItems().get(getItemCount() - 1)).getCreatedTime();
    return MMAPI.getEndpointInstance().getNotificationList(separateTime, 10, notificationType)
      .observeOn(AndroidSchedulers.mainThread()).map(APIArrayResultKT::getArray);
  }

  @Override public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The parent is passed only for layout params; attachToRoot is false because RecyclerView
    // attaches the row itself.
    return new NormalViewHolder(inflater.inflate(R.layout.view_recycle_notification, parent, false));
  }

  @Override public void bindItem(RecyclerView.ViewHolder holder, int position) {
    bindNotification((NormalViewHolder) holder, position);
  }

  public void bindNotification(NormalViewHolder holder, int position) {
    MDNotification notification = (MDNotification) getItems().get(position);
    String senderName = "";
    switch (notification.getActionType()) {
      case 1: {
        senderName = notification.getContent();
        break;
      }
      case 0: {
        senderName = context.getString(R.string.boom);
        break;
      }
    }
    // The time text comes from the notification's created time, formatted by DateUtils with this
    // context.
    holder.mTextViewCommentTime.setText(DateUtils.formatTimeMillis(notification.getCreatedTime(), context));
    holder.mTextViewUserName.setText(notification.getContent());

    // Types 10 and 13 show a fixed drawable instead of a user photo. Any pending Picasso load into
    // the avatar is cancelled first, so a recycled row's earlier request cannot later replace the
    // drawable.
    if (notification.getActionType() == 10 || notification.getActionType() == 13) {
      if (notification.getActionType() == 13) {
        holder.mmUserPhotoView.bindFirebaseUser("", true);
        Picasso.get().cancelRequest(holder.mmUserPhotoView.avatarView);
        holder.mmUserPhotoView.avatarView.setImageResource(R.drawable.notification_avatar_system);
      } else {
        holder.mmUserPhotoView.bindFirebaseUser("", true);
        Picasso.get().cancelRequest(holder.mmUserPhotoView.avatarView);
        holder.mmUserPhotoView.avatarView.setImageResource(R.drawable.notification_avatar_boom);
      }
    } else {
      // Every other type loads the avatar of the user held in the notification's action uid.
      holder.mmUserPhotoView.bindFirebaseUser(notification.getActionFirebaseUid(), true);
    }

    // A new listener is set on each bind and replaces the old one of a recycled row. It captures
    // this position's notification.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A non-empty URL wins over the action type. The VIEW intent is first limited to this
        // app's package. If starting it throws, the package is cleared and the start is retried so
        // any app can take it. An exception from the retry is not caught.
        if (!StringUtils.isEmpty(notification.getUrl())) {
          Intent marketIntent = new Intent(Intent.ACTION_VIEW);
          marketIntent.setData(Uri.parse(notification.getUrl()));
          marketIntent.setPackage(MMApplication.getAppContext().getPackageName());
          try {
            MMNotificationRecyclerViewAdapter.this.context.startActivity(marketIntent);
          } catch (Exception ex) {
            marketIntent.setPackage(null);
            MMNotificationRecyclerViewAdapter.this.context.startActivity(marketIntent);
          }
        } else {
          Intent actionIntent = null;

          // Types 0, 1, 2 and 4 open the post by its id, 3 opens the actor's profile, and 10 opens
          // the violation screen. Any other type, 13 included, returns, so the click does nothing.
          switch (notification.getActionType()) {
            case 0:
              actionIntent = MMSchemaUrlLinkActivity.postIntentByNumber(notification.getPostId());
              break;
            case 1:
              actionIntent = MMSchemaUrlLinkActivity.postIntentByNumber(notification.getPostId());
              break;
            case 2:
              actionIntent = MMSchemaUrlLinkActivity.postIntentByNumber(notification.getPostId());
              break;
            case 3:
              actionIntent = MMSchemaUrlLinkActivity.userProfileIntent(notification.getActionFirebaseUid());
              break;
            case 4:
              actionIntent = MMSchemaUrlLinkActivity.postIntentByNumber(notification.getPostId());
              break;
            case 10:
              actionIntent = MMSchemaUrlLinkActivity.violationIntent();
              break;
            default:
              return;
          }

          // The built intent is first opened inside this app's own package, like the URL above.
          if (actionIntent != null) {
            actionIntent.setPackage(MMApplication.getAppContext().getPackageName());
            try {
              MMNotificationRecyclerViewAdapter.this.context.startActivity(actionIntent);
            } catch (Exception ex) {
              actionIntent.setPackage(null);
              MMNotificationRecyclerViewAdapter.this.context.startActivity(actionIntent);
            }
          }
        }
      }
    });
  }

  /**
   * ButterKnife.bind fills the three annotated fields from the row view through the generated
   * binding class.
   */
  public class NormalViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.mmUserPhotoView) MMUserPhotoView mmUserPhotoView;
    @BindView(R.id.textView_userName) TextView mTextViewUserName;
    @BindView(R.id.textView_commentTime) TextView mTextViewCommentTime;

    public NormalViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
