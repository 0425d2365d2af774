/*
 * Binds a reward list item: a LinearLayout root with a card, a user photo view, two text views and
 * a RelativeLayout content area. inflate builds the item from its layout and passes the root to
 * bind. bind looks up the five children by ID in order and throws on the first absent one;
 * otherwise it constructs the binding with final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;
import com.zaldenex.boom.custom_view.MMUserPhotoView;

/**
 * A view binding class for the XML layout file {@code res/layout/view_recycle_post_money_reward.xml}.
 */
public final class ViewRecyclePostMoneyRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MMNoPaddingCardView cardView;

  @NonNull
  public final MMUserPhotoView userPhoto;

  @NonNull
  public final TextView rewardMoney;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RelativeLayout content;

  /**
   * Stores the six references as given, with no checks; only bind guarantees they come from one
   * tree.
   */
  public ViewRecyclePostMoneyRewardBinding(@NonNull LinearLayout rootView,
      @NonNull MMNoPaddingCardView cardView, @NonNull MMUserPhotoView userPhoto,
      @NonNull TextView rewardMoney, @NonNull TextView userName, @NonNull RelativeLayout content) {
    this.root = rootView;
    this.cardView = cardView;
    this.userPhoto = userPhoto;
    this.rewardMoney = rewardMoney;
    this.userName = userName;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewRecyclePostMoneyRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the item root, which bind casts to
    // LinearLayout. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_recycle_post_money_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecyclePostMoneyRewardBinding bind(@NonNull View rootView) {
    int id;
    // Every check breaks to the same error path with id unchanged. For a layout lacking
    // textView_rewardMoney, the message names that ID and the last two lookups never run.
    missingId: {
      id = R.id.cardView;
      MMNoPaddingCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.mmUserPhotoView;
      MMUserPhotoView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.textView_rewardMoney;
      TextView rewardMoney = ViewBindings.findChildViewById(rootView, id);
      if (rewardMoney == null) {
        break missingId;
      }

      id = R.id.textView_userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.view_content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups pass; any other root type throws
      // ClassCastException here.
      return new ViewRecyclePostMoneyRewardBinding((LinearLayout) rootView, cardView, userPhoto,
          rewardMoney, userName, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
