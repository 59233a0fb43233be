/*
 * Binds a small layout with a ConstraintLayout root and two SecondaryCardTextView children, with
 * ids quest_duration and quest_length. Besides standalone use through the inflate overloads,
 * RowQuestBinding.bind calls bind on the view it finds under item_quest_info. That view must
 * therefore be a ConstraintLayout containing both ids.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.textView.SecondaryCardTextView;
import pl.norririo.treespot.featureQuest.R;

public final class RowQuestInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a custom text view class; if the view found under quest_duration is of another class,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SecondaryCardTextView questDuration;

  @NonNull
  public final SecondaryCardTextView questLength;

  private RowQuestInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryCardTextView questDuration, @NonNull SecondaryCardTextView questLength) {
    this.rootView = rootView;
    this.questDuration = questDuration;
    this.questLength = questLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowQuestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowQuestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_quest_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowQuestInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // RowQuestInfoDetailBinding uses the same ids, but each lookup searches only below the given
      // root, so each binding gets the views of its own tree.
      id = R.id.quest_duration;
      SecondaryCardTextView questDuration = ViewBindings.findChildViewById(rootView, id);
      if (questDuration == null) {
        break missingId;
      }

      id = R.id.quest_length;
      SecondaryCardTextView questLength = ViewBindings.findChildViewById(rootView, id);
      if (questLength == null) {
        break missingId;
      }

      // When called from RowQuestBinding, rootView here is the included view, not the row's card,
      // so this cast checks the included layout's top view.
      return new RowQuestInfoBinding((ConstraintLayout) rootView, questDuration, questLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
