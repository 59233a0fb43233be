/*
 * Binds the view_quest_profile_progress layout to typed fields for the level image, the level name
 * and the next-level text. inflate creates the view tree and passes its root to bind, which
 * resolves the three children by id and wraps them with the root. Any absent child makes bind
 * throw, so callers either get every field filled or no binding at all.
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

public final class ViewQuestProfileProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLevel;

  @NonNull
  public final TextView levelName;

  @NonNull
  public final TextView nextLevelText;

  private ViewQuestProfileProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageLevel, @NonNull TextView levelName,
      @NonNull TextView nextLevelText) {
    this.rootView = rootView;
    this.imageLevel = imageLevel;
    this.levelName = levelName;
    this.nextLevelText = nextLevelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuestProfileProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuestProfileProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root rather than parent. addView then
    // attaches it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_quest_profile_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuestProfileProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.image_level;
      ImageView imageLevel = ViewBindings.findChildViewById(rootView, id);
      if (imageLevel == null) {
        break missingId;
      }

      id = R.id.level_name;
      TextView levelName = ViewBindings.findChildViewById(rootView, id);
      if (levelName == null) {
        break missingId;
      }

      id = R.id.next_level_text;
      TextView nextLevelText = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelText == null) {
        break missingId;
      }

      // All three lookups succeeded here. rootView must itself be a ConstraintLayout or the cast
      // throws.
      return new ViewQuestProfileProgressBinding((ConstraintLayout) rootView, imageLevel, levelName,
          nextLevelText);
    }
    // Lookups run in field order, so when several children are absent the message names only the
    // first. For example, if both level_name and next_level_text are missing, only level_name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
