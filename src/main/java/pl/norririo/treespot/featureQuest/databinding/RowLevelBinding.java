/*
 * Binds a row layout with a FrameLayout root and five views: three TextViews, an ImageView and a
 * plain View with id line_bottom. The inflate overloads inflate the layout, attach it only when
 * asked, and pass the root to bind. bind looks the five ids up in a fixed order, then either
 * builds the binding or throws naming the first missing one.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureQuest.R;

public final class RowLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView games;

  @NonNull
  public final TextView gamesText;

  @NonNull
  public final TextView levelName;

  @NonNull
  public final ImageView levelPhoto;

  /**
   * Typed only as View, so the layout may use any view class under this id; callers get no
   * subclass methods without a cast.
   */
  @NonNull
  public final View lineBottom;

  private RowLevelBinding(@NonNull FrameLayout rootView, @NonNull TextView games,
      @NonNull TextView gamesText, @NonNull TextView levelName, @NonNull ImageView levelPhoto,
      @NonNull View lineBottom) {
    this.rootView = rootView;
    this.games = games;
    this.gamesText = gamesText;
    this.levelName = levelName;
    this.levelPhoto = levelPhoto;
    this.lineBottom = lineBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; false here keeps the addView below as the single point
    // of attachment.
    View root = inflater.inflate(R.layout.row_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: with both games and level_photo
      // missing, the message names games.
      id = R.id.games;
      TextView games = ViewBindings.findChildViewById(rootView, id);
      if (games == null) {
        break missingId;
      }

      id = R.id.games_text;
      TextView gamesText = ViewBindings.findChildViewById(rootView, id);
      if (gamesText == null) {
        break missingId;
      }

      id = R.id.level_name;
      TextView levelName = ViewBindings.findChildViewById(rootView, id);
      if (levelName == null) {
        break missingId;
      }

      id = R.id.level_photo;
      ImageView levelPhoto = ViewBindings.findChildViewById(rootView, id);
      if (levelPhoto == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five views were found.
      return new RowLevelBinding((FrameLayout) rootView, games, gamesText, levelName, levelPhoto,
          lineBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
