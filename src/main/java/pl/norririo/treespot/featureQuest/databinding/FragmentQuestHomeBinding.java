/*
 * Wraps the fragment_quest_home layout in an object whose fields point straight at its views, so
 * callers reach them without repeated id lookups. Either inflate overload builds the layout and
 * passes its root to bind. bind finds each required view by id, wraps the four included
 * sub-layouts in their own binding objects, and constructs the instance only when every lookup
 * succeeds. If any view is absent, bind throws a NullPointerException naming that id. The layout
 * root must be a CoordinatorLayout, because bind casts it to one.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.featureQuest.R;

/**
 * The constructor is private, so instances come only from bind, which checks every view for null
 * first; every public field is therefore non-null and never reassigned.
 */
public final class FragmentQuestHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Holds the binding object for the included continue_quests layout, not the raw view found under
   * that id; intro_quests_list, layout_user_account and ranking_layout are held the same way.
   */
  @NonNull
  public final ContinueQuestsBinding continueQuests;

  @NonNull
  public final IntroQuestsListBinding introQuestsList;

  @NonNull
  public final LayoutUserAccountBinding layoutUserAccount;

  @NonNull
  public final NestedScrollView questHomeScrollView;

  @NonNull
  public final FloatingActionButton questsMapBtn;

  @NonNull
  public final LayoutRankingHomeBinding rankingLayout;

  @NonNull
  public final StatusBarView statusBarBackground;

  private FragmentQuestHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ContinueQuestsBinding continueQuests,
      @NonNull IntroQuestsListBinding introQuestsList,
      @NonNull LayoutUserAccountBinding layoutUserAccount,
      @NonNull NestedScrollView questHomeScrollView,
      @NonNull FloatingActionButton questsMapBtn, @NonNull LayoutRankingHomeBinding rankingLayout,
      @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.continueQuests = continueQuests;
    this.introQuestsList = introQuestsList;
    this.layoutUserAccount = layoutUserAccount;
    this.questHomeScrollView = questHomeScrollView;
    this.questsMapBtn = questsMapBtn;
    this.rankingLayout = rankingLayout;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentQuestHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // is always false here and, when requested, done by hand below, so bind sees the same root
    // either way. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_quest_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw at its end, and id still holds the id
    // that failed. For example, if bottom_app_bar is found but continue_quests is not, the message
    // names continue_quests. Lookups run in this fixed order, so when several views are missing
    // only the first is reported.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.continue_quests;
      View continueQuests = ViewBindings.findChildViewById(rootView, id);
      if (continueQuests == null) {
        break missingId;
      }
      // The found view is handed straight to the nested binding's bind, so the included layout is
      // bound before the remaining lookups run.
      ContinueQuestsBinding binding_continueQuests = ContinueQuestsBinding.bind(continueQuests);

      id = R.id.intro_quests_list;
      View introQuestsList = ViewBindings.findChildViewById(rootView, id);
      if (introQuestsList == null) {
        break missingId;
      }
      IntroQuestsListBinding binding_introQuestsList = IntroQuestsListBinding.bind(introQuestsList);

      id = R.id.layout_user_account;
      View layoutUserAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAccount == null) {
        break missingId;
      }
      LayoutUserAccountBinding binding_layoutUserAccount = LayoutUserAccountBinding.bind(layoutUserAccount);

      id = R.id.quest_home_scroll_view;
      NestedScrollView questHomeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (questHomeScrollView == null) {
        break missingId;
      }

      id = R.id.quests_map_btn;
      FloatingActionButton questsMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (questsMapBtn == null) {
        break missingId;
      }

      id = R.id.ranking_layout;
      View rankingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankingLayout == null) {
        break missingId;
      }
      LayoutRankingHomeBinding binding_rankingLayout = LayoutRankingHomeBinding.bind(rankingLayout);

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast fails with a ClassCastException if
      // the layout's root is not a CoordinatorLayout.
      return new FragmentQuestHomeBinding((CoordinatorLayout) rootView, bottomAppBar,
          binding_continueQuests, binding_introQuestsList, binding_layoutUserAccount,
          questHomeScrollView, questsMapBtn, binding_rankingLayout, statusBarBackground);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message shows a
    // name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
