/*
 * Wraps the fragment_quest_list layout in an object exposing its title, bottom bar, info text, map
 * button, progress bar, quest list, status bar view and collapsing toolbar. inflate creates the
 * layout and passes the root to bind. bind resolves each view by id in a fixed order and
 * constructs the object only after all eight are found. A missing view stops bind with a
 * NullPointerException naming it. No sub-layouts are wrapped here, and the root must be a
 * ConstraintLayout for the final cast.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.featureQuest.R;
import pl.norririo.treespot.questCommon.quest.list.QuestList;

/**
 * Creation goes only through bind, so all eight public view fields are known non-null and never
 * change after construction.
 */
public final class FragmentQuestListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appBarTitle;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final FloatingActionButton openMapFab;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as the project's QuestList view, so the layout element under quest_list must be that
   * class; the lookup's result is assigned to this type without any further check.
   */
  @NonNull
  public final QuestList questList;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private FragmentQuestListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appBarTitle, @NonNull BottomAppBar bottomAppBar,
      @NonNull TextView infoText, @NonNull FloatingActionButton openMapFab,
      @NonNull ProgressBar progress, @NonNull QuestList questList,
      @NonNull StatusBarView statusBarBackground,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.appBarTitle = appBarTitle;
    this.bottomAppBar = bottomAppBar;
    this.infoText = infoText;
    this.openMapFab = openMapFab;
    this.progress = progress;
    this.questList = questList;
    this.statusBarBackground = statusBarBackground;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates detached; add getRoot() to a container before the views are
   * shown.
   */
  @NonNull
  public static FragmentQuestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for layout params; attaching happens separately
    // below so bind always gets the same root view. If attachToParent is true, a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_quest_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw after this block with id still set to the id that
    // failed. For instance, if app_bar_title, bottom_app_bar and info_text resolve but
    // open_map_fab does not, the error names open_map_fab and the remaining four ids are never
    // searched.
    missingId: {
      id = R.id.app_bar_title;
      TextView appBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appBarTitle == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.open_map_fab;
      FloatingActionButton openMapFab = ViewBindings.findChildViewById(rootView, id);
      if (openMapFab == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.quest_list;
      // The lookup's result is assigned to QuestList; a view of another class under this id would
      // fail that cast rather than return null.
      QuestList questList = ViewBindings.findChildViewById(rootView, id);
      if (questList == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // Only reached with all eight views present; the root cast throws a ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new FragmentQuestListBinding((ConstraintLayout) rootView, appBarTitle, bottomAppBar,
          infoText, openMapFab, progress, questList, statusBarBackground, toolbarCollapsing);
    }
    // Converts the failing id to its resource name so the exception identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
