/*
 * Binds the quest_info_window layout, a ConstraintLayout root with a game name text and a game
 * photo image. bind looks up game_name first and then game_photo, and builds the binding only when
 * both exist. Otherwise it throws a NullPointerException naming the missing id.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureQuest.R;

public final class QuestInfoWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ImageView gamePhoto;

  private QuestInfoWindowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView gameName,
      @NonNull ImageView gamePhoto) {
    this.rootView = rootView;
    this.gameName = gameName;
    this.gamePhoto = gamePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached, and addView below does the
    // attaching. A null parent with attachToParent true therefore throws.
    View root = inflater.inflate(R.layout.quest_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestInfoWindowBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // If both children are missing, only game_name is reported, because the block exits at the
    // first failed lookup.
    missingId: {
      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.game_photo;
      ImageView gamePhoto = ViewBindings.findChildViewById(rootView, id);
      if (gamePhoto == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new QuestInfoWindowBinding((ConstraintLayout) rootView, gameName, gamePhoto);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
