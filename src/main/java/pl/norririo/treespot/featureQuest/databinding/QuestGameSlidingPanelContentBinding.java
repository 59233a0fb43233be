/*
 * Binds the quest_game_sliding_panel_content layout: a FrameLayout root holding one required
 * FrameLayout, description_fragment_container. inflate builds the layout and then calls bind. bind
 * finds that single child and throws a NullPointerException naming its resource when the child is
 * absent.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureQuest.R;

public final class QuestGameSlidingPanelContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout descriptionFragmentContainer;

  private QuestGameSlidingPanelContentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout descriptionFragmentContainer) {
    this.rootView = rootView;
    this.descriptionFragmentContainer = descriptionFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestGameSlidingPanelContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestGameSlidingPanelContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for the root's layout params and attaching happens below. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.quest_game_sliding_panel_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestGameSlidingPanelContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.description_fragment_container;
      // Assigning the generic lookup result to FrameLayout casts it, so a child with this id that
      // is not a FrameLayout throws ClassCastException rather than returning null.
      FrameLayout descriptionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFragmentContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new QuestGameSlidingPanelContentBinding((FrameLayout) rootView,
          descriptionFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
