/*
 * Holds typed references to the views of the fragment_category_list layout, so callers do not have
 * to look views up one at a time. Both inflate overloads build the layout and then delegate to
 * bind, and bind can also be called directly on a tree that is already inflated. bind looks up
 * each required child by ID and wraps the two included layouts in their own binding classes. It
 * then passes everything to the private constructor, or throws a NullPointerException naming the
 * first ID it could not find. The finished object only stores final references and does no further
 * work.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;

/**
 * Every field is final and set once, so an instance keeps pointing at the tree it was built from;
 * inflating again produces a new instance rather than updating this one.
 */
public final class FragmentCategoryListBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton allCategoriesButton;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchyNoncheckable;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchySingleNoncheckable;

  @NonNull
  public final NestedScrollView categoryListRoot;

  /**
   * Holds the binding of the included recommended_events layout rather than a view, so callers go
   * through that nested binding to reach views inside the include.
   */
  @NonNull
  public final RecommendedEventsBinding recommendedEvents;

  @NonNull
  public final FrameLayout recommendedLayout;

  @NonNull
  public final RecommendedPlacesBinding recommendedPlaces;

  @NonNull
  public final StatusBarView statusBarBackground;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private FragmentCategoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton allCategoriesButton, @NonNull BottomAppBar bottomAppBar,
      @NonNull CategoryHierarchyList categoryListHierarchyNoncheckable,
      @NonNull CategoryHierarchyList categoryListHierarchySingleNoncheckable,
      @NonNull NestedScrollView categoryListRoot,
      @NonNull RecommendedEventsBinding recommendedEvents,
      @NonNull FrameLayout recommendedLayout,
      @NonNull RecommendedPlacesBinding recommendedPlaces,
      @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.allCategoriesButton = allCategoriesButton;
    this.bottomAppBar = bottomAppBar;
    this.categoryListHierarchyNoncheckable = categoryListHierarchyNoncheckable;
    this.categoryListHierarchySingleNoncheckable = categoryListHierarchySingleNoncheckable;
    this.categoryListRoot = categoryListRoot;
    this.recommendedEvents = recommendedEvents;
    this.recommendedLayout = recommendedLayout;
    this.recommendedPlaces = recommendedPlaces;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container;
    // the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from it,
    // while attaching is done separately by addView; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed, for the error message.
    int id;
    // Any lookup that returns null breaks out of this block, which skips the constructor call and
    // falls through to the throw; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.all_categories_button;
      // ViewBindings.findChildViewById searches only the descendants of rootView, never rootView
      // itself.
      MaterialButton allCategoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesButton == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_noncheckable;
      CategoryHierarchyList categoryListHierarchyNoncheckable = ViewBindings.findChildViewById(
          rootView, id);
      if (categoryListHierarchyNoncheckable == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_single_noncheckable;
      CategoryHierarchyList categoryListHierarchySingleNoncheckable = ViewBindings.findChildViewById(
          rootView, id);
      if (categoryListHierarchySingleNoncheckable == null) {
        break missingId;
      }

      id = R.id.category_list_root;
      NestedScrollView categoryListRoot = ViewBindings.findChildViewById(rootView, id);
      if (categoryListRoot == null) {
        break missingId;
      }

      id = R.id.recommended_events;
      View recommendedEvents = ViewBindings.findChildViewById(rootView, id);
      if (recommendedEvents == null) {
        break missingId;
      }
      RecommendedEventsBinding binding_recommendedEvents = RecommendedEventsBinding.bind(recommendedEvents);

      id = R.id.recommended_layout;
      FrameLayout recommendedLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendedLayout == null) {
        break missingId;
      }

      id = R.id.recommended_places;
      View recommendedPlaces = ViewBindings.findChildViewById(rootView, id);
      if (recommendedPlaces == null) {
        break missingId;
      }
      RecommendedPlacesBinding binding_recommendedPlaces = RecommendedPlacesBinding.bind(recommendedPlaces);

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // Assumes the layout root is a CoordinatorLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentCategoryListBinding((CoordinatorLayout) rootView, allCategoriesButton,
          bottomAppBar, categoryListHierarchyNoncheckable, categoryListHierarchySingleNoncheckable,
          categoryListRoot, binding_recommendedEvents, recommendedLayout, binding_recommendedPlaces,
          statusBarBackground);
    }
    // For example, if bottom_app_bar is absent, id still holds R.id.bottom_app_bar and
    // getResourceName yields a name of the form package:id/bottom_app_bar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
