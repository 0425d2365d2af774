/*
 * Binds the pairing screen layout: a root CoordinatorLayout plus 25 required descendants,
 * including radio buttons, a range seek bar, a scroll view, a toolbar and many text and layout
 * views. Callers get an instance from inflate, which inflates the layout and delegates to bind, or
 * from bind on an existing root. bind fills all fields in one pass and either returns a fully
 * populated binding or throws, naming the first missing id. rootView and contentLayout are the
 * same object, so code may use either.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.dating.util.MMRangeSeekBar;

public final class MainHomePairBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the same cast as contentLayout.
   */
  public final CoordinatorLayout rootView;

  public final AppCompatButton pairButton;

  /**
   * Not looked up by id: bind takes it from the root itself, because findChildViewById only
   * searches below the root.
   */
  public final CoordinatorLayout contentLayout;

  public final RelativeLayout characterCheckLayout;

  public final RelativeLayout interestCheckLayout;

  public final RelativeLayout signCheckLayout;

  /**
   * The three radio buttons and radioGroup are found independently by id; bind does not check that
   * the buttons sit inside that group.
   */
  public final RadioButton allRadioButton;

  public final RadioButton femaleRadioButton;

  public final RadioButton maleRadioButton;

  public final RadioGroup radioGroup;

  public final MMRangeSeekBar rangeSeekBar;

  public final RelativeLayout pairCharacterLayout;

  public final RelativeLayout pairInterestLayout;

  public final RelativeLayout signLayout;

  public final ScrollView scrollView;

  public final TextView characterCancelText;

  public final TextView characterMoneyText;

  public final TextView interestCancelText;

  public final TextView interestMoneyText;

  public final TextView pairStatusText;

  public final TextView pairStatusTitleText;

  public final TextView selectCharacterText;

  public final TextView selectInterestText;

  public final TextView selectSignText;

  public final TextView signCancelText;

  public final TextView signMoneyText;

  public final Toolbar toolbar;

  /**
   * Takes 27 references in the order bind passes them. Reordering parameters of the same type,
   * such as the many TextViews, would silently swap fields, with no compile error.
   */
  public MainHomePairBinding(CoordinatorLayout rootView,
      AppCompatButton pairButton, CoordinatorLayout contentLayout,
      RelativeLayout characterCheckLayout, RelativeLayout interestCheckLayout,
      RelativeLayout signCheckLayout, RadioButton allRadioButton,
      RadioButton femaleRadioButton, RadioButton maleRadioButton,
      RadioGroup radioGroup, MMRangeSeekBar rangeSeekBar,
      RelativeLayout pairCharacterLayout, RelativeLayout pairInterestLayout,
      RelativeLayout signLayout, ScrollView scrollView,
      TextView characterCancelText, TextView characterMoneyText,
      TextView interestCancelText, TextView interestMoneyText,
      TextView pairStatusText, TextView pairStatusTitleText,
      TextView selectCharacterText, TextView selectInterestText,
      TextView selectSignText, TextView signCancelText,
      TextView signMoneyText, Toolbar toolbar) {
    this.rootView = rootView;
    this.pairButton = pairButton;
    this.contentLayout = contentLayout;
    this.characterCheckLayout = characterCheckLayout;
    this.interestCheckLayout = interestCheckLayout;
    this.signCheckLayout = signCheckLayout;
    this.allRadioButton = allRadioButton;
    this.femaleRadioButton = femaleRadioButton;
    this.maleRadioButton = maleRadioButton;
    this.radioGroup = radioGroup;
    this.rangeSeekBar = rangeSeekBar;
    this.pairCharacterLayout = pairCharacterLayout;
    this.pairInterestLayout = pairInterestLayout;
    this.signLayout = signLayout;
    this.scrollView = scrollView;
    this.characterCancelText = characterCancelText;
    this.characterMoneyText = characterMoneyText;
    this.interestCancelText = interestCancelText;
    this.interestMoneyText = interestMoneyText;
    this.pairStatusText = pairStatusText;
    this.pairStatusTitleText = pairStatusTitleText;
    this.selectCharacterText = selectCharacterText;
    this.selectInterestText = selectInterestText;
    this.selectSignText = selectSignText;
    this.signCancelText = signCancelText;
    this.signMoneyText = signMoneyText;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static MainHomePairBinding inflate(LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  public static MainHomePairBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attachment happens only through the explicit addView below. A
    // true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_mmdating_main_home_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainHomePairBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is reassigned before every lookup. When a break leaves this block, it names the view that
    // failed. Example: if radioButton_male is missing, the seven earlier lookups succeed and the
    // message reports radioButton_male; the remaining lookups are skipped.
    missingId: {
      id = R.id.button_pair;
      // Each lookup is a generic cast, so a view of the wrong class under a matching id throws
      // ClassCastException instead of breaking out.
      AppCompatButton pairButton = ViewBindings.findChildViewById(rootView, id);
      if (pairButton == null) {
        break missingId;
      }

      // The root cast runs after only the first lookup. A root that is not a CoordinatorLayout
      // therefore throws ClassCastException here, not the missing-view error, even when later
      // views are also absent.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.linearLayout_character_check;
      RelativeLayout characterCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (characterCheckLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_interest_check;
      RelativeLayout interestCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (interestCheckLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_sign_check;
      RelativeLayout signCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (signCheckLayout == null) {
        break missingId;
      }

      id = R.id.radioButton_all;
      RadioButton allRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (allRadioButton == null) {
        break missingId;
      }

      id = R.id.radioButton_female;
      RadioButton femaleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (femaleRadioButton == null) {
        break missingId;
      }

      id = R.id.radioButton_male;
      RadioButton maleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (maleRadioButton == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      // The group itself must also be present; finding its buttons is not enough to pass.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // MMRangeSeekBar is an app-defined view class, so the layout must declare that exact class for
      // this lookup to succeed.
      id = R.id.rangeSeekBar;
      MMRangeSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = R.id.relativeLayout_pair_character;
      RelativeLayout pairCharacterLayout = ViewBindings.findChildViewById(rootView, id);
      if (pairCharacterLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout_pair_interest;
      RelativeLayout pairInterestLayout = ViewBindings.findChildViewById(rootView, id);
      if (pairInterestLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout_sign;
      RelativeLayout signLayout = ViewBindings.findChildViewById(rootView, id);
      if (signLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The lookup reaches views at any depth, so children nested inside this scroll view can
      // still be found from the root.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView_character_cancel;
      TextView characterCancelText = ViewBindings.findChildViewById(rootView, id);
      if (characterCancelText == null) {
        break missingId;
      }

      id = R.id.textView_character_money;
      TextView characterMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (characterMoneyText == null) {
        break missingId;
      }

      id = R.id.textView_interest_cancel;
      TextView interestCancelText = ViewBindings.findChildViewById(rootView, id);
      if (interestCancelText == null) {
        break missingId;
      }

      id = R.id.textView_interest_money;
      TextView interestMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (interestMoneyText == null) {
        break missingId;
      }

      id = R.id.textView_pair_status;
      TextView pairStatusText = ViewBindings.findChildViewById(rootView, id);
      if (pairStatusText == null) {
        break missingId;
      }

      id = R.id.textView_pair_status_title;
      TextView pairStatusTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pairStatusTitleText == null) {
        break missingId;
      }

      id = R.id.textView_select_character;
      TextView selectCharacterText = ViewBindings.findChildViewById(rootView, id);
      if (selectCharacterText == null) {
        break missingId;
      }

      id = R.id.textView_select_interest;
      TextView selectInterestText = ViewBindings.findChildViewById(rootView, id);
      if (selectInterestText == null) {
        break missingId;
      }

      id = R.id.textView_select_sign;
      TextView selectSignText = ViewBindings.findChildViewById(rootView, id);
      if (selectSignText == null) {
        break missingId;
      }

      id = R.id.textView_sign_cancel;
      TextView signCancelText = ViewBindings.findChildViewById(rootView, id);
      if (signCancelText == null) {
        break missingId;
      }

      id = R.id.textView_sign_money;
      TextView signMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (signMoneyText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The layout's toolbar must be the AppCompat Toolbar class or a subclass; a framework
      // toolbar would fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes rootView again as the first argument, so rootView and contentLayout end up
      // referencing one view.
      return new MainHomePairBinding((CoordinatorLayout) rootView, pairButton, contentLayout,
          characterCheckLayout, interestCheckLayout, signCheckLayout, allRadioButton,
          femaleRadioButton, maleRadioButton, radioGroup, rangeSeekBar, pairCharacterLayout,
          pairInterestLayout, signLayout, scrollView, characterCancelText, characterMoneyText,
          interestCancelText, interestMoneyText, pairStatusText, pairStatusTitleText,
          selectCharacterText, selectInterestText, selectSignText, signCancelText, signMoneyText,
          toolbar);
    }
    // getResourceName gives the readable package:type/entry form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
