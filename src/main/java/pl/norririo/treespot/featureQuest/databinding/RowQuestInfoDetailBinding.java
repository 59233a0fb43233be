/*
 * Binds a layout with a ConstraintLayout root and two AppCompatTextView children under the ids
 * quest_duration and quest_length. The inflate overloads inflate the layout, attach it only when
 * asked, and pass the root to bind. bind finds both views in that order or throws naming the first
 * missing id.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureQuest.R;

public final class RowQuestInfoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same id as in RowQuestInfoBinding but typed as AppCompatTextView; a view of another class
   * under this id makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView questDuration;

  @NonNull
  public final AppCompatTextView questLength;

  private RowQuestInfoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView questDuration, @NonNull AppCompatTextView questLength) {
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
  public static RowQuestInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowQuestInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachment off means parent only provides layout params; a
    // null parent is allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.row_quest_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowQuestInfoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.quest_duration;
      AppCompatTextView questDuration = ViewBindings.findChildViewById(rootView, id);
      if (questDuration == null) {
        break missingId;
      }

      id = R.id.quest_length;
      AppCompatTextView questLength = ViewBindings.findChildViewById(rootView, id);
      if (questLength == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after both lookups succeed.
      return new RowQuestInfoDetailBinding((ConstraintLayout) rootView, questDuration, questLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
