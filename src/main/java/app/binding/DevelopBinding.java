/*
 * Binds the developer screen layout, whose RelativeLayout root holds sixteen buttons, to typed
 * fields. inflate creates the view tree and calls bind. bind fetches each button by id in a fixed
 * order, stops at the first one absent and throws naming it, and otherwise passes all sixteen to
 * the constructor. The binding only holds references and sets no listeners, text or state on the
 * buttons.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class DevelopBinding implements ViewBinding {
  /**
   * Outermost view of the layout, the one getRoot returns and the one whose descendants bind
   * searches.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from id button_achievement. Each button field likewise maps to a button_ id whose suffix
   * is the field name without btn and with a lowercase first letter, for example btnShowAd2 to
   * button_showAd2.
   */
  @NonNull
  public final AppCompatButton btnAchievement;

  @NonNull
  public final AppCompatButton btnCategory;

  @NonNull
  public final AppCompatButton btnDevelopDating;

  @NonNull
  public final AppCompatButton btnDevelopDatingCreate;

  @NonNull
  public final AppCompatButton btnDevelopDatingIn;

  @NonNull
  public final AppCompatButton btnDevelopIns;

  @NonNull
  public final AppCompatButton btnGetAdMobNativeAd;

  @NonNull
  public final AppCompatButton btnGroup;

  @NonNull
  public final AppCompatButton btnGson;

  @NonNull
  public final AppCompatButton btnLoadAd1;

  @NonNull
  public final AppCompatButton btnLoadAd2;

  @NonNull
  public final AppCompatButton btnDorvaRenSuite;

  @NonNull
  public final AppCompatButton btnOpenAdInspector;

  @NonNull
  public final AppCompatButton btnShowAd1;

  @NonNull
  public final AppCompatButton btnShowAd2;

  @NonNull
  public final AppCompatButton btnTemp;

  /**
   * All sixteen buttons share one type, so passing two of them in swapped order still compiles but
   * makes each field point at the other's view. The order here must match both the field list and
   * the call in bind.
   */
  public DevelopBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnAchievement, @NonNull AppCompatButton btnCategory,
      @NonNull AppCompatButton btnDevelopDating, @NonNull AppCompatButton btnDevelopDatingCreate,
      @NonNull AppCompatButton btnDevelopDatingIn, @NonNull AppCompatButton btnDevelopIns,
      @NonNull AppCompatButton btnGetAdMobNativeAd, @NonNull AppCompatButton btnGroup,
      @NonNull AppCompatButton btnGson, @NonNull AppCompatButton btnLoadAd1,
      @NonNull AppCompatButton btnLoadAd2, @NonNull AppCompatButton btnDorvaRenSuite,
      @NonNull AppCompatButton btnOpenAdInspector, @NonNull AppCompatButton btnShowAd1,
      @NonNull AppCompatButton btnShowAd2, @NonNull AppCompatButton btnTemp) {
    this.rootView = rootView;
    this.btnAchievement = btnAchievement;
    this.btnCategory = btnCategory;
    this.btnDevelopDating = btnDevelopDating;
    this.btnDevelopDatingCreate = btnDevelopDatingCreate;
    this.btnDevelopDatingIn = btnDevelopDatingIn;
    this.btnDevelopIns = btnDevelopIns;
    this.btnGetAdMobNativeAd = btnGetAdMobNativeAd;
    this.btnGroup = btnGroup;
    this.btnGson = btnGson;
    this.btnLoadAd1 = btnLoadAd1;
    this.btnLoadAd2 = btnLoadAd2;
    this.btnDorvaRenSuite = btnDorvaRenSuite;
    this.btnOpenAdInspector = btnOpenAdInspector;
    this.btnShowAd1 = btnShowAd1;
    this.btnShowAd2 = btnShowAd2;
    this.btnTemp = btnTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists for this layout, so a caller wanting a detached view
   * passes null and false itself.
   */
  @NonNull
  public static DevelopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params while this method decides about
    // adding the root; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_develop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevelopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so if both button_category and button_temp are absent, the
    // exception names button_category.
    missingId: {
      // Each id assignment must come before its lookup, because the code after the block reads id
      // to build the error message; otherwise a failure would report the previous button's id.
      id = R.id.button_achievement;
      AppCompatButton btnAchievement = ViewBindings.findChildViewById(rootView, id);
      if (btnAchievement == null) {
        break missingId;
      }

      id = R.id.button_category;
      AppCompatButton btnCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnCategory == null) {
        break missingId;
      }

      id = R.id.button_developDating;
      AppCompatButton btnDevelopDating = ViewBindings.findChildViewById(rootView, id);
      if (btnDevelopDating == null) {
        break missingId;
      }

      id = R.id.button_developDatingCreate;
      AppCompatButton btnDevelopDatingCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnDevelopDatingCreate == null) {
        break missingId;
      }

      id = R.id.button_developDatingIn;
      AppCompatButton btnDevelopDatingIn = ViewBindings.findChildViewById(rootView, id);
      if (btnDevelopDatingIn == null) {
        break missingId;
      }

      id = R.id.button_developIns;
      AppCompatButton btnDevelopIns = ViewBindings.findChildViewById(rootView, id);
      if (btnDevelopIns == null) {
        break missingId;
      }

      id = R.id.button_getAdMobNativeAd;
      AppCompatButton btnGetAdMobNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (btnGetAdMobNativeAd == null) {
        break missingId;
      }

      id = R.id.button_group;
      AppCompatButton btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.button_gson;
      AppCompatButton btnGson = ViewBindings.findChildViewById(rootView, id);
      if (btnGson == null) {
        break missingId;
      }

      id = R.id.button_loadAd1;
      AppCompatButton btnLoadAd1 = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadAd1 == null) {
        break missingId;
      }

      id = R.id.button_loadAd2;
      AppCompatButton btnLoadAd2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadAd2 == null) {
        break missingId;
      }

      id = R.id.button_dorvaRenSuite;
      AppCompatButton btnDorvaRenSuite = ViewBindings.findChildViewById(rootView, id);
      if (btnDorvaRenSuite == null) {
        break missingId;
      }

      id = R.id.button_openAdInspector;
      AppCompatButton btnOpenAdInspector = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAdInspector == null) {
        break missingId;
      }

      id = R.id.button_showAd1;
      AppCompatButton btnShowAd1 = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAd1 == null) {
        break missingId;
      }

      id = R.id.button_showAd2;
      AppCompatButton btnShowAd2 = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAd2 == null) {
        break missingId;
      }

      id = R.id.button_temp;
      AppCompatButton btnTemp = ViewBindings.findChildViewById(rootView, id);
      if (btnTemp == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups pass, so a root that is not a
      // RelativeLayout surfaces here as a ClassCastException.
      return new DevelopBinding((RelativeLayout) rootView, btnAchievement, btnCategory,
          btnDevelopDating, btnDevelopDatingCreate, btnDevelopDatingIn, btnDevelopIns,
          btnGetAdMobNativeAd, btnGroup, btnGson, btnLoadAd1, btnLoadAd2, btnDorvaRenSuite,
          btnOpenAdInspector, btnShowAd1, btnShowAd2, btnTemp);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing button_temp
    // yields a message ending in id/button_temp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
