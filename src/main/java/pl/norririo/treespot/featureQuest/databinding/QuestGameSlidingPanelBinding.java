/*
 * Wraps the quest_game_sliding_panel layout, whose root is a FullScreenAwareSlidingPanel. The
 * binding exposes only that root, because no child views are looked up.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.framework.treespot_quest_framework.view.FullScreenAwareSlidingPanel;
import pl.norririo.treespot.featureQuest.R;

public final class QuestGameSlidingPanelBinding implements ViewBinding {
  @NonNull
  private final FullScreenAwareSlidingPanel rootView;

  private QuestGameSlidingPanelBinding(@NonNull FullScreenAwareSlidingPanel rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FullScreenAwareSlidingPanel getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestGameSlidingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestGameSlidingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and attaching is done by hand. With attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.quest_game_sliding_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestGameSlidingPanelBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null rootView is rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException on this cast.
    return new QuestGameSlidingPanelBinding((FullScreenAwareSlidingPanel) rootView);
  }
}
