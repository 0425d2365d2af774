/*
 * Holds references to the views of the dialog_anniversary_mision layout: seven numbered sets of
 * reward image, reward-get image, day label and reward label, plus the complete, daily, sign-in
 * and close views. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up each child by id in a fixed order, stops at the first one that is absent and throws
 * with its name, and otherwise hands every view to the constructor. An instance keeps only final
 * references into one inflated tree, so another tree needs another bind call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class AnniversaryMissionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind assigns both from a cast of the one passed view rather
   * than from a child lookup.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * The per-day views come in sets of seven, numbered 1 to 7, and each is bound from the id that
   * carries the same digit.
   */
  @NonNull
  public final ImageView rewardGetImage1;

  @NonNull
  public final ImageView rewardGetImage2;

  @NonNull
  public final ImageView rewardGetImage3;

  @NonNull
  public final ImageView rewardGetImage4;

  @NonNull
  public final ImageView rewardGetImage5;

  @NonNull
  public final ImageView rewardGetImage6;

  @NonNull
  public final ImageView rewardGetImage7;

  @NonNull
  public final ImageView rewardImage1;

  @NonNull
  public final ImageView rewardImage2;

  @NonNull
  public final ImageView rewardImage3;

  @NonNull
  public final ImageView rewardImage4;

  @NonNull
  public final ImageView rewardImage5;

  @NonNull
  public final ImageView rewardImage6;

  @NonNull
  public final ImageView rewardImage7;

  @NonNull
  public final LinearLayout completeLayout;

  @NonNull
  public final LinearLayout dailyLayout;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final TextView day1Text;

  @NonNull
  public final TextView day2Text;

  @NonNull
  public final TextView day3Text;

  @NonNull
  public final TextView day4Text;

  @NonNull
  public final TextView day5Text;

  @NonNull
  public final TextView day6Text;

  @NonNull
  public final TextView day7Text;

  /**
   * Declared with the card view type but bound from the id textView_has_sign_in, so the layout
   * must put that id on a view of this type.
   */
  @NonNull
  public final MMNoPaddingCardView signInStatusCard;

  @NonNull
  public final TextView reward1Text;

  @NonNull
  public final TextView reward2Text;

  @NonNull
  public final TextView reward3Text;

  @NonNull
  public final TextView reward4Text;

  @NonNull
  public final TextView reward5Text;

  @NonNull
  public final TextView reward6Text;

  @NonNull
  public final TextView reward7Text;

  @NonNull
  public final TextView signInText;

  /**
   * Typed as a plain View, so a view of any class with the id view_close satisfies bind.
   */
  @NonNull
  public final View closeView;

  /**
   * Stores the views without checking them. Parameter order differs from field order: reward
   * images come before reward-get images, and root follows the two linear layouts. Most parameters
   * share a type, so a call that swaps two of them still compiles but binds the wrong views;
   * bind's call follows this order.
   */
  public AnniversaryMissionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView rewardImage1, @NonNull ImageView rewardImage2,
      @NonNull ImageView rewardImage3, @NonNull ImageView rewardImage4,
      @NonNull ImageView rewardImage5, @NonNull ImageView rewardImage6,
      @NonNull ImageView rewardImage7, @NonNull ImageView rewardGetImage1,
      @NonNull ImageView rewardGetImage2, @NonNull ImageView rewardGetImage3,
      @NonNull ImageView rewardGetImage4, @NonNull ImageView rewardGetImage5,
      @NonNull ImageView rewardGetImage6, @NonNull ImageView rewardGetImage7,
      @NonNull LinearLayout completeLayout, @NonNull LinearLayout dailyLayout,
      @NonNull RelativeLayout root, @NonNull TextView completeText,
      @NonNull TextView day1Text, @NonNull TextView day2Text, @NonNull TextView day3Text,
      @NonNull TextView day4Text, @NonNull TextView day5Text, @NonNull TextView day6Text,
      @NonNull TextView day7Text, @NonNull MMNoPaddingCardView signInStatusCard,
      @NonNull TextView reward1Text, @NonNull TextView reward2Text, @NonNull TextView reward3Text,
      @NonNull TextView reward4Text, @NonNull TextView reward5Text, @NonNull TextView reward6Text,
      @NonNull TextView reward7Text, @NonNull TextView signInText, @NonNull View closeView) {
    this.rootView = rootView;
    this.root = root;
    this.rewardGetImage1 = rewardGetImage1;
    this.rewardGetImage2 = rewardGetImage2;
    this.rewardGetImage3 = rewardGetImage3;
    this.rewardGetImage4 = rewardGetImage4;
    this.rewardGetImage5 = rewardGetImage5;
    this.rewardGetImage6 = rewardGetImage6;
    this.rewardGetImage7 = rewardGetImage7;
    this.rewardImage1 = rewardImage1;
    this.rewardImage2 = rewardImage2;
    this.rewardImage3 = rewardImage3;
    this.rewardImage4 = rewardImage4;
    this.rewardImage5 = rewardImage5;
    this.rewardImage6 = rewardImage6;
    this.rewardImage7 = rewardImage7;
    this.completeLayout = completeLayout;
    this.dailyLayout = dailyLayout;
    this.completeText = completeText;
    this.day1Text = day1Text;
    this.day2Text = day2Text;
    this.day3Text = day3Text;
    this.day4Text = day4Text;
    this.day5Text = day5Text;
    this.day6Text = day6Text;
    this.day7Text = day7Text;
    this.signInStatusCard = signInStatusCard;
    this.reward1Text = reward1Text;
    this.reward2Text = reward2Text;
    this.reward3Text = reward3Text;
    this.reward4Text = reward4Text;
    this.reward5Text = reward5Text;
    this.reward6Text = reward6Text;
    this.reward7Text = reward7Text;
    this.signInText = signInText;
    this.closeView = closeView;
  }

  /**
   * Returns the one RelativeLayout held in both rootView and root, which is what callers that only
   * see the ViewBinding interface receive.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller places it.
   */
  @NonNull
  public static AnniversaryMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnniversaryMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout parameters
    // for that parent while still returning the root itself, which bind needs; a null parent
    // builds none.
    View root = inflater.inflate(R.layout.dialog_anniversary_mision, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs at once on the fresh root, so a layout lacking any required id fails here and
    // not at a later use of a field.
    return bind(root);
  }

  /**
   * Accepts any inflated tree, not only one made by inflate, provided its top view is a
   * RelativeLayout and every required id exists below it.
   */
  @NonNull
  public static AnniversaryMissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it; only a
    // run in which all lookups succeed reaches the return inside.
    missingId: {
      id = R.id.imageView_reward1;
      // findChildViewById searches the views under rootView and returns null when none has the id;
      // the result is cast to the declared type at this assignment.
      ImageView rewardImage1 = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage1 == null) {
        // When the break fires, id still holds the id just tried, and the code after the block
        // turns it into a resource name.
        break missingId;
      }

      id = R.id.imageView_reward2;
      ImageView rewardImage2 = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage2 == null) {
        break missingId;
      }

      id = R.id.imageView_reward3;
      ImageView rewardImage3 = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage3 == null) {
        break missingId;
      }

      id = R.id.imageView_reward4;
      ImageView rewardImage4 = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage4 == null) {
        break missingId;
      }

      id = R.id.imageView_reward5;
      ImageView rewardImage5 = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage5 == null) {
        break missingId;
      }

      id = R.id.imageView_reward6;
      ImageView rewardImage6 = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage6 == null) {
        break missingId;
      }

      id = R.id.imageView_reward7;
      ImageView rewardImage7 = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage7 == null) {
        break missingId;
      }

      id = R.id.imageView_reward_get1;
      ImageView rewardGetImage1 = ViewBindings.findChildViewById(rootView, id);
      if (rewardGetImage1 == null) {
        break missingId;
      }

      id = R.id.imageView_reward_get2;
      ImageView rewardGetImage2 = ViewBindings.findChildViewById(rootView, id);
      if (rewardGetImage2 == null) {
        break missingId;
      }

      id = R.id.imageView_reward_get3;
      ImageView rewardGetImage3 = ViewBindings.findChildViewById(rootView, id);
      if (rewardGetImage3 == null) {
        break missingId;
      }

      id = R.id.imageView_reward_get4;
      ImageView rewardGetImage4 = ViewBindings.findChildViewById(rootView, id);
      if (rewardGetImage4 == null) {
        break missingId;
      }

      id = R.id.imageView_reward_get5;
      ImageView rewardGetImage5 = ViewBindings.findChildViewById(rootView, id);
      if (rewardGetImage5 == null) {
        break missingId;
      }

      id = R.id.imageView_reward_get6;
      ImageView rewardGetImage6 = ViewBindings.findChildViewById(rootView, id);
      if (rewardGetImage6 == null) {
        break missingId;
      }

      id = R.id.imageView_reward_get7;
      ImageView rewardGetImage7 = ViewBindings.findChildViewById(rootView, id);
      if (rewardGetImage7 == null) {
        break missingId;
      }

      id = R.id.linearLayout_complete;
      LinearLayout completeLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_daily;
      LinearLayout dailyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyLayout == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups, so a root that is not a RelativeLayout
      // throws ClassCastException only after the sixteen earlier lookups have passed.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.textView_complete;
      TextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.textView_day1;
      TextView day1Text = ViewBindings.findChildViewById(rootView, id);
      if (day1Text == null) {
        break missingId;
      }

      id = R.id.textView_day2;
      TextView day2Text = ViewBindings.findChildViewById(rootView, id);
      if (day2Text == null) {
        break missingId;
      }

      id = R.id.textView_day3;
      TextView day3Text = ViewBindings.findChildViewById(rootView, id);
      if (day3Text == null) {
        break missingId;
      }

      id = R.id.textView_day4;
      TextView day4Text = ViewBindings.findChildViewById(rootView, id);
      if (day4Text == null) {
        break missingId;
      }

      id = R.id.textView_day5;
      TextView day5Text = ViewBindings.findChildViewById(rootView, id);
      if (day5Text == null) {
        break missingId;
      }

      id = R.id.textView_day6;
      TextView day6Text = ViewBindings.findChildViewById(rootView, id);
      if (day6Text == null) {
        break missingId;
      }

      id = R.id.textView_day7;
      TextView day7Text = ViewBindings.findChildViewById(rootView, id);
      if (day7Text == null) {
        break missingId;
      }

      id = R.id.textView_has_sign_in;
      // The result is cast to the card view type at this assignment, so a view of another class
      // with this id throws ClassCastException instead of reaching the missing-view message.
      MMNoPaddingCardView signInStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (signInStatusCard == null) {
        break missingId;
      }

      id = R.id.textView_reward1;
      TextView reward1Text = ViewBindings.findChildViewById(rootView, id);
      if (reward1Text == null) {
        break missingId;
      }

      id = R.id.textView_reward2;
      TextView reward2Text = ViewBindings.findChildViewById(rootView, id);
      if (reward2Text == null) {
        break missingId;
      }

      id = R.id.textView_reward3;
      TextView reward3Text = ViewBindings.findChildViewById(rootView, id);
      if (reward3Text == null) {
        break missingId;
      }

      id = R.id.textView_reward4;
      TextView reward4Text = ViewBindings.findChildViewById(rootView, id);
      if (reward4Text == null) {
        break missingId;
      }

      id = R.id.textView_reward5;
      TextView reward5Text = ViewBindings.findChildViewById(rootView, id);
      if (reward5Text == null) {
        break missingId;
      }

      id = R.id.textView_reward6;
      TextView reward6Text = ViewBindings.findChildViewById(rootView, id);
      if (reward6Text == null) {
        break missingId;
      }

      id = R.id.textView_reward7;
      TextView reward7Text = ViewBindings.findChildViewById(rootView, id);
      if (reward7Text == null) {
        break missingId;
      }

      id = R.id.textView_sign_in;
      TextView signInText = ViewBindings.findChildViewById(rootView, id);
      if (signInText == null) {
        break missingId;
      }

      id = R.id.view_close;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeed; the arguments follow the constructor's parameter
      // order, not the field order.
      return new AnniversaryMissionBinding((RelativeLayout) rootView, rewardImage1, rewardImage2,
          rewardImage3, rewardImage4, rewardImage5, rewardImage6, rewardImage7, rewardGetImage1,
          rewardGetImage2, rewardGetImage3, rewardGetImage4, rewardGetImage5, rewardGetImage6,
          rewardGetImage7, completeLayout, dailyLayout, root, completeText, day1Text, day2Text,
          day3Text, day4Text, day5Text, day6Text, day7Text, signInStatusCard, reward1Text,
          reward2Text, reward3Text, reward4Text, reward5Text, reward6Text, reward7Text, signInText,
          closeView);
    }
    // Only the first absent id in lookup order is reported: with both textView_day3 and view_close
    // missing, the break after textView_day3 fires first, so id holds that value and the message
    // names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is raised as an exception rather than a null return, so callers get either a binding
    // with every field set or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
