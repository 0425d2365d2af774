/*
 * Binds the activity_wallet_setting layout to seventeen required fields besides the root. Sixteen
 * of them come from lookups: an app bar, a refresh container, eight texts, a toolbar, a card, two
 * empty-state layouts and two progress containers. The coordinator is the root itself. Either
 * inflate overload creates the tree and calls bind. bind looks up the app bar, then takes the root
 * as the coordinator, then resolves the other fifteen children in a fixed order, throwing on the
 * first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.appbar.AppBarLayout;

public final class WalletSettingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Not a child lookup: bind assigns the root view cast to CoordinatorLayout, so this is the same
   * object as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView accountStatusText;

  @NonNull
  public final TextView addAccountText;

  @NonNull
  public final TextView addIdentityText;

  @NonNull
  public final TextView bankAccountText;

  @NonNull
  public final TextView bankNameText;

  @NonNull
  public final TextView identityCodeText;

  @NonNull
  public final TextView identityStatusText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView actionCard;

  /**
   * Required like every other field: bind fails if view_noAccount is absent from the tree,
   * whatever its visibility.
   */
  @NonNull
  public final RelativeLayout noAccountLayout;

  @NonNull
  public final RelativeLayout noIdentityLayout;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final FrameLayout progressIdentityLayout;

  /**
   * Takes every view ready-made and checks nothing; bind is the path that guarantees the fields
   * are non-null.
   */
  public WalletSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView accountStatusText,
      @NonNull TextView addAccountText, @NonNull TextView addIdentityText,
      @NonNull TextView bankAccountText, @NonNull TextView bankNameText,
      @NonNull TextView identityCodeText, @NonNull TextView identityStatusText,
      @NonNull TextView userNameText, @NonNull Toolbar toolbar, @NonNull CardView actionCard,
      @NonNull RelativeLayout noAccountLayout, @NonNull RelativeLayout noIdentityLayout,
      @NonNull FrameLayout progressLayout, @NonNull FrameLayout progressIdentityLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.accountStatusText = accountStatusText;
    this.addAccountText = addAccountText;
    this.addIdentityText = addIdentityText;
    this.bankAccountText = bankAccountText;
    this.bankNameText = bankNameText;
    this.identityCodeText = identityCodeText;
    this.identityStatusText = identityStatusText;
    this.userNameText = userNameText;
    this.toolbar = toolbar;
    this.actionCard = actionCard;
    this.noAccountLayout = noAccountLayout;
    this.noIdentityLayout = noIdentityLayout;
    this.progressLayout = progressLayout;
    this.progressIdentityLayout = progressIdentityLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent, so the flag stays false and
    // the root is added manually. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_wallet_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar is checked before the root is cast, so a missing app bar is reported as a
      // NullPointerException even when the root is also not a CoordinatorLayout.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-id error, if the root has another
      // type. It can only be reached once the app bar has been found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textView_accountStatus;
      TextView accountStatusText = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusText == null) {
        break missingId;
      }

      id = R.id.textView_addAccount;
      TextView addAccountText = ViewBindings.findChildViewById(rootView, id);
      if (addAccountText == null) {
        break missingId;
      }

      id = R.id.textView_addIdentity;
      TextView addIdentityText = ViewBindings.findChildViewById(rootView, id);
      if (addIdentityText == null) {
        break missingId;
      }

      // The bank text ids use capitalised names, textView_BankAccount and textView_BankName, which
      // must match the layout exactly.
      id = R.id.textView_BankAccount;
      TextView bankAccountText = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountText == null) {
        break missingId;
      }

      id = R.id.textView_BankName;
      TextView bankNameText = ViewBindings.findChildViewById(rootView, id);
      if (bankNameText == null) {
        break missingId;
      }

      id = R.id.textView_identityCode;
      TextView identityCodeText = ViewBindings.findChildViewById(rootView, id);
      if (identityCodeText == null) {
        break missingId;
      }

      id = R.id.textView_identityStatus;
      TextView identityStatusText = ViewBindings.findChildViewById(rootView, id);
      if (identityStatusText == null) {
        break missingId;
      }

      id = R.id.textView_userName;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Required as a CardView; a view of another class under view_action fails the implicit cast.
      id = R.id.view_action;
      CardView actionCard = ViewBindings.findChildViewById(rootView, id);
      if (actionCard == null) {
        break missingId;
      }

      id = R.id.view_noAccount;
      RelativeLayout noAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAccountLayout == null) {
        break missingId;
      }

      id = R.id.view_noIdentity;
      RelativeLayout noIdentityLayout = ViewBindings.findChildViewById(rootView, id);
      if (noIdentityLayout == null) {
        break missingId;
      }

      id = R.id.view_progress;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor means all sixteen searched views
      // exist.
      id = R.id.view_progressIdentity;
      FrameLayout progressIdentityLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressIdentityLayout == null) {
        break missingId;
      }

      // rootView is cast again here for the root field; both casts yield the same object that
      // coordinator holds.
      return new WalletSettingBinding((CoordinatorLayout) rootView, appBarLayout, coordinator,
          swipeRefreshLayout, accountStatusText, addAccountText, addIdentityText, bankAccountText,
          bankNameText, identityCodeText, identityStatusText, userNameText, toolbar, actionCard,
          noAccountLayout, noIdentityLayout, progressLayout, progressIdentityLayout);
    }
    // For example, when only textView_userName is absent, the nine earlier lookups pass, id is
    // R.id.textView_userName, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
