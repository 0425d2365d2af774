/*
 * Inflates the view_recycle_game_all layout and binds its RelativeLayout root and four children to
 * final fields. inflate adds the root to the parent only when asked, then calls bind. bind
 * resolves the rounded image first and the three TextViews after it. Any absent id ends binding
 * with a NullPointerException naming that id, so a partly built binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class GameAllItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final RoundedImageView gameAllImage;

  public final TextView gameAllText;

  public final TextView gameCategoryText;

  public final TextView moneyText;

  public GameAllItemBinding(RelativeLayout rootView,
      RoundedImageView gameAllImage, TextView gameAllText,
      TextView gameCategoryText, TextView moneyText) {
    this.rootView = rootView;
    this.gameAllImage = gameAllImage;
    this.gameAllText = gameAllText;
    this.gameCategoryText = gameCategoryText;
    this.moneyText = moneyText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static GameAllItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the addView below is the only attach and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_recycle_game_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GameAllItemBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.roundImageView_game_all;
      RoundedImageView gameAllImage = ViewBindings.findChildViewById(rootView, id);
      if (gameAllImage == null) {
        break missingId;
      }

      id = R.id.textView_game_all;
      TextView gameAllText = ViewBindings.findChildViewById(rootView, id);
      if (gameAllText == null) {
        break missingId;
      }

      id = R.id.textView_game_category;
      TextView gameCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (gameCategoryText == null) {
        break missingId;
      }

      id = R.id.textView_money;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      return new GameAllItemBinding((RelativeLayout) rootView, gameAllImage, gameAllText,
          gameCategoryText, moneyText);
    }
    // For example, if textView_money is absent, the first three lookups succeed and the message
    // names textView_money.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
