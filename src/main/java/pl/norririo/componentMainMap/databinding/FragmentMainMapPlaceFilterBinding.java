/*
 * Binds the fragment_main_map_place_filter layout to typed fields: a LinearLayout root holding a
 * CategoryHierarchyList and two MaterialButtons with IDs select_all and deselect_all. A caller
 * either inflates through an overload that ends in bind, or passes an already inflated view to
 * bind. bind looks up all three children by ID and throws if any is absent.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.componentMainMap.R;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;

public final class FragmentMainMapPlaceFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final MaterialButton deselectAll;

  @NonNull
  public final MaterialButton selectAll;

  private FragmentMainMapPlaceFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout, @NonNull MaterialButton deselectAll,
      @NonNull MaterialButton selectAll) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.deselectAll = deselectAll;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapPlaceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and no attach, so the returned root belongs to no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapPlaceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, because addView below does the attaching. That
    // call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_map_place_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapPlaceFilterBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, and the first one that returns null breaks out of the block while
    // id still holds its ID.
    missingId: {
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.deselect_all;
      MaterialButton deselectAll = ViewBindings.findChildViewById(rootView, id);
      if (deselectAll == null) {
        break missingId;
      }

      id = R.id.select_all;
      MaterialButton selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // Because of this cast, bind also needs the root to be a LinearLayout, or it throws
      // ClassCastException.
      return new FragmentMainMapPlaceFilterBinding((LinearLayout) rootView, categoriesLayout,
          deselectAll, selectAll);
    }
    // The numeric ID is turned into its resource name so the exception names the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
