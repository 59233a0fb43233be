/*
 * Binds the views of the continue_quests layout into typed fields so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind, which looks up each required child by id and creates the holder. bind also accepts a tree
 * that was inflated elsewhere. A missing child stops construction with an exception naming its
 * resource id, so every field is non-null once an instance exists.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureQuest.R;
import pl.norririo.treespot.questCommon.quest.list.QuestList;

public final class ContinueQuestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout allStartedQuests;

  @NonNull
  public final TextView continueGameText;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child.
   */
  @NonNull
  public final ConstraintLayout recommendedListLayout;

  @NonNull
  public final QuestList startedQuestsList;

  private ContinueQuestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout allStartedQuests, @NonNull TextView continueGameText,
      @NonNull ConstraintLayout recommendedListLayout, @NonNull QuestList startedQuestsList) {
    this.rootView = rootView;
    this.allStartedQuests = allStartedQuests;
    this.continueGameText = continueGameText;
    this.recommendedListLayout = recommendedListLayout;
    this.startedQuestsList = startedQuestsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinueQuestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinueQuestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the root is added afterwards
    // with addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.continue_quests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinueQuestsBinding bind(@NonNull View rootView) {
    // Each step stores its id before the lookup, so an early break leaves this variable naming the
    // view that was not found. Because the lookups run in a fixed order, only the first missing
    // view is reported.
    int id;
    missingId: {
      id = R.id.all_started_quests;
      FrameLayout allStartedQuests = ViewBindings.findChildViewById(rootView, id);
      if (allStartedQuests == null) {
        break missingId;
      }

      id = R.id.continue_game_text;
      TextView continueGameText = ViewBindings.findChildViewById(rootView, id);
      if (continueGameText == null) {
        break missingId;
      }

      ConstraintLayout recommendedListLayout = (ConstraintLayout) rootView;

      id = R.id.started_quests_list;
      QuestList startedQuestsList = ViewBindings.findChildViewById(rootView, id);
      if (startedQuestsList == null) {
        break missingId;
      }

      return new ContinueQuestsBinding((ConstraintLayout) rootView, allStartedQuests,
          continueGameText, recommendedListLayout, startedQuestsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
