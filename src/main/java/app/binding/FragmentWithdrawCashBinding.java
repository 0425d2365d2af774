/*
 * Binds the fragment_withdraw_cash layout, giving typed access to its RelativeLayout root and
 * thirteen children. These are text views, linear layouts, two MMNoPaddingCardView cards, a
 * RecyclerView, a SwipeRefreshLayout, an image and a RelativeLayout. inflate creates the tree and
 * always hands the root to bind. bind resolves the children in a fixed order and builds the
 * binding only once every one is found; otherwise it throws with the resource name of the first
 * missing id. The fields are final and set once.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class FragmentWithdrawCashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayoutCash;

  @NonNull
  public final LinearLayout linearLayoutDiamond;

  @NonNull
  public final MMNoPaddingCardView mmNoPaddingCardViewButton;

  /**
   * Same type as mmNoPaddingCardViewButton; only the resource id tells the two cards apart.
   */
  @NonNull
  public final MMNoPaddingCardView mmNoPaddingCardViewMoney;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewButton;

  @NonNull
  public final TextView textViewCashDescription;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewRemainCash;

  @NonNull
  public final TextView textViewRemainDiamond;

  /**
   * Held as a RelativeLayout, so the view found under view_action must be one, or bind fails when
   * it assigns the lookup result.
   */
  @NonNull
  public final RelativeLayout viewAction;

  /**
   * Only stores the given views; nothing here checks that they come from one tree, so direct
   * callers must keep them consistent.
   */
  public FragmentWithdrawCashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayoutCash,
      @NonNull LinearLayout linearLayoutDiamond,
      @NonNull MMNoPaddingCardView mmNoPaddingCardViewButton,
      @NonNull MMNoPaddingCardView mmNoPaddingCardViewMoney, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textViewButton,
      @NonNull TextView textViewCashDescription, @NonNull TextView textViewDescription,
      @NonNull TextView textViewRemainCash, @NonNull TextView textViewRemainDiamond,
      @NonNull RelativeLayout viewAction) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayoutCash = linearLayoutCash;
    this.linearLayoutDiamond = linearLayoutDiamond;
    this.mmNoPaddingCardViewButton = mmNoPaddingCardViewButton;
    this.mmNoPaddingCardViewMoney = mmNoPaddingCardViewMoney;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewButton = textViewButton;
    this.textViewCashDescription = textViewCashDescription;
    this.textViewDescription = textViewDescription;
    this.textViewRemainCash = textViewRemainCash;
    this.textViewRemainDiamond = textViewRemainDiamond;
    this.viewAction = viewAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the add happens explicitly below, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_withdraw_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawCashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the id being searched. A failed check then breaks out with
    // id still naming that view, which is what the exception below reports. With thirteen checks,
    // only the first failure is ever seen.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout_cash;
      LinearLayout linearLayoutCash = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCash == null) {
        break missingId;
      }

      id = R.id.linearLayout_diamond;
      LinearLayout linearLayoutDiamond = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDiamond == null) {
        break missingId;
      }

      // Both cards share the type MMNoPaddingCardView, so if the two ids were swapped in the
      // layout, binding would still succeed but the fields would be exchanged.
      id = R.id.mmNoPaddingCardView_button;
      MMNoPaddingCardView mmNoPaddingCardViewButton = ViewBindings.findChildViewById(rootView, id);
      if (mmNoPaddingCardViewButton == null) {
        break missingId;
      }

      id = R.id.mmNoPaddingCardView_money;
      MMNoPaddingCardView mmNoPaddingCardViewMoney = ViewBindings.findChildViewById(rootView, id);
      if (mmNoPaddingCardViewMoney == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textView_button;
      TextView textViewButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewButton == null) {
        break missingId;
      }

      id = R.id.textView_cash_description;
      TextView textViewCashDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewCashDescription == null) {
        break missingId;
      }

      id = R.id.textView_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textView_remain_cash;
      TextView textViewRemainCash = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemainCash == null) {
        break missingId;
      }

      id = R.id.textView_remain_diamond;
      TextView textViewRemainDiamond = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemainDiamond == null) {
        break missingId;
      }

      id = R.id.view_action;
      RelativeLayout viewAction = ViewBindings.findChildViewById(rootView, id);
      if (viewAction == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups pass, so a missing child is reported
      // before a root of the wrong type.
      return new FragmentWithdrawCashBinding((RelativeLayout) rootView, imageView,
          linearLayoutCash, linearLayoutDiamond, mmNoPaddingCardViewButton,
          mmNoPaddingCardViewMoney, recyclerView, swipeRefreshLayout, textViewButton,
          textViewCashDescription, textViewDescription, textViewRemainCash, textViewRemainDiamond,
          viewAction);
    }
    // Reached only through a break; e.g. a missing view_action gives a message ending in
    // id/view_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
