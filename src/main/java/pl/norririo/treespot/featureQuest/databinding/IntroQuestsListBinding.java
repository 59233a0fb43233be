/*
 * Holds the views of the intro_quests_list layout. The inflate overloads inflate the layout and
 * pass the root to bind. bind looks up three children by id and reuses the root itself as the
 * recommended list layout. A missing child makes bind throw a NullPointerException naming its id,
 * so a returned binding has no null fields.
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

public final class IntroQuestsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout allQuests;

  @NonNull
  public final QuestList questsList;

  @NonNull
  public final TextView questsText;

  /**
   * The same object as rootView, since bind assigns the root here rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout recommendedListLayout;

  private IntroQuestsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout allQuests, @NonNull QuestList questsList, @NonNull TextView questsText,
      @NonNull ConstraintLayout recommendedListLayout) {
    this.rootView = rootView;
    this.allQuests = allQuests;
    this.questsList = questsList;
    this.questsText = questsText;
    this.recommendedListLayout = recommendedListLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroQuestsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the layout root are not applied as layout params,
    // and the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroQuestsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching is done separately below.
    // attachToParent set to true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.intro_quests_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroQuestsListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Three lookups in fixed order; a break leaves id holding the first missing view's id, for
    // example R.id.quests_list when all_quests was found but quests_list was not.
    missingId: {
      id = R.id.all_quests;
      FrameLayout allQuests = ViewBindings.findChildViewById(rootView, id);
      if (allQuests == null) {
        break missingId;
      }

      id = R.id.quests_list;
      QuestList questsList = ViewBindings.findChildViewById(rootView, id);
      if (questsList == null) {
        break missingId;
      }

      id = R.id.quests_text;
      TextView questsText = ViewBindings.findChildViewById(rootView, id);
      if (questsText == null) {
        break missingId;
      }

      // No lookup is needed, so this step cannot break; a root that is not a ConstraintLayout
      // throws ClassCastException here instead.
      ConstraintLayout recommendedListLayout = (ConstraintLayout) rootView;

      return new IntroQuestsListBinding((ConstraintLayout) rootView, allQuests, questsList,
          questsText, recommendedListLayout);
    }
    // Turns the stored numeric id into its package:type/name form so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
