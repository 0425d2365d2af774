/*
 * Holds typed references to the views of the activity_group_edit_post_video_rule layout, so
 * callers avoid repeated lookups. Both inflate overloads end in bind. Inflation happens without
 * attaching, the root is added to a parent only when asked, and the result is handed to bind. bind
 * looks up each required child by id in a fixed order and throws at the first one that is absent;
 * otherwise it passes every view to the constructor. All fields are final and set once, and bind
 * gives root and container the same CoordinatorLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

/**
 * ViewBinding for {@code activity_group_edit_post_video_rule.xml}.
 */
public final class GroupEditPostVideoRuleBinding implements ViewBinding {
  /**
   * Returned by getRoot; when built by bind this is the very object also stored in container.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final CheckBox cbAdmin;

  @NonNull
  public final CheckBox cbManager;

  @NonNull
  public final CheckBox cbMember;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final TextView adminDescription;

  @NonNull
  public final TextView adminTitle;

  /**
   * Looked up by R.id.textView_ModeratorDescription; resource ids are case-sensitive, so the
   * capital M must match the layout id exactly.
   */
  @NonNull
  public final TextView moderatorDescription;

  @NonNull
  public final TextView moderatorTitle;

  @NonNull
  public final TextView normalUserDescription;

  @NonNull
  public final TextView normalUserTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewAdmin;

  @NonNull
  public final LinearLayout viewManager;

  @NonNull
  public final LinearLayout viewMember;

  public GroupEditPostVideoRuleBinding(@NonNull CoordinatorLayout root, @NonNull CheckBox cbAdmin,
      @NonNull CheckBox cbManager, @NonNull CheckBox cbMember,
      @NonNull CoordinatorLayout container, @NonNull TextView adminDescription,
      @NonNull TextView adminTitle, @NonNull TextView moderatorDescription,
      @NonNull TextView moderatorTitle, @NonNull TextView normalUserDescription,
      @NonNull TextView normalUserTitle, @NonNull Toolbar toolbar,
      @NonNull LinearLayout viewAdmin, @NonNull LinearLayout viewManager,
      @NonNull LinearLayout viewMember) {
    this.root = root;
    this.cbAdmin = cbAdmin;
    this.cbManager = cbManager;
    this.cbMember = cbMember;
    this.container = container;
    this.adminDescription = adminDescription;
    this.adminTitle = adminTitle;
    this.moderatorDescription = moderatorDescription;
    this.moderatorTitle = moderatorTitle;
    this.normalUserDescription = normalUserDescription;
    this.normalUserTitle = normalUserTitle;
    this.toolbar = toolbar;
    this.viewAdmin = viewAdmin;
    this.viewManager = viewManager;
    this.viewMember = viewMember;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static GroupEditPostVideoRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEditPostVideoRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent;
    // the parent, if given, still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_group_edit_post_video_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEditPostVideoRuleBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; reaching the
    // return means every child was found.
    missingId: {
      id = R.id.cb_admin;
      // findChildViewById searches beneath rootView and returns null when no view has the id,
      // which triggers the break.
      CheckBox cbAdmin = ViewBindings.findChildViewById(rootView, id);
      if (cbAdmin == null) {
        break missingId;
      }

      id = R.id.cb_manager;
      CheckBox cbManager = ViewBindings.findChildViewById(rootView, id);
      if (cbManager == null) {
        break missingId;
      }

      id = R.id.cb_member;
      CheckBox cbMember = ViewBindings.findChildViewById(rootView, id);
      if (cbMember == null) {
        break missingId;
      }

      // This cast sits between lookups: a root that is not a CoordinatorLayout throws
      // ClassCastException here once the three check boxes are found, before any text view is
      // checked.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.textView_adminDescription;
      TextView adminDescription = ViewBindings.findChildViewById(rootView, id);
      if (adminDescription == null) {
        break missingId;
      }

      id = R.id.textView_adminTitle;
      TextView adminTitle = ViewBindings.findChildViewById(rootView, id);
      if (adminTitle == null) {
        break missingId;
      }

      id = R.id.textView_ModeratorDescription;
      TextView moderatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (moderatorDescription == null) {
        break missingId;
      }

      id = R.id.textView_ModeratorTitle;
      TextView moderatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (moderatorTitle == null) {
        break missingId;
      }

      id = R.id.textView_normalUserDescription;
      TextView normalUserDescription = ViewBindings.findChildViewById(rootView, id);
      if (normalUserDescription == null) {
        break missingId;
      }

      id = R.id.textView_normalUserTitle;
      TextView normalUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalUserTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_admin;
      LinearLayout viewAdmin = ViewBindings.findChildViewById(rootView, id);
      if (viewAdmin == null) {
        break missingId;
      }

      id = R.id.view_manager;
      LinearLayout viewManager = ViewBindings.findChildViewById(rootView, id);
      if (viewManager == null) {
        break missingId;
      }

      id = R.id.view_member;
      LinearLayout viewMember = ViewBindings.findChildViewById(rootView, id);
      if (viewMember == null) {
        break missingId;
      }

      // Casts rootView again for the root parameter, which is why root and container hold one
      // reference.
      return new GroupEditPostVideoRuleBinding((CoordinatorLayout) rootView, cbAdmin, cbManager,
          cbMember, container, adminDescription, adminTitle, moderatorDescription, moderatorTitle,
          normalUserDescription, normalUserTitle, toolbar, viewAdmin, viewManager, viewMember);
    }
    // Example: if cb_admin and cb_manager are found but cb_member is not, id still equals
    // R.id.cb_member, and getResourceName yields a name of the form package:id/cb_member for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any looked-up view therefore fails at bind time instead of leaving a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
