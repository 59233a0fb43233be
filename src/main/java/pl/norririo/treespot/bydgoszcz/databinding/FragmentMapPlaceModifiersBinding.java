/*
 * Binds the fragment_map_place_modifiers layout. inflate builds the view tree and hands its root
 * to bind, which looks up the category list, then the clear button, then the confirm button, and
 * builds the holder only when all three exist. The first missing view stops the lookups and is
 * reported by resource name in a NullPointerException.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;

public final class FragmentMapPlaceModifiersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final MaterialButton mapPlaceModifiersClearButton;

  @NonNull
  public final MaterialButton modifiersConfirm;

  /**
   * Private, so holders come only from bind after all three views are found.
   */
  private FragmentMapPlaceModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout,
      @NonNull MaterialButton mapPlaceModifiersClearButton,
      @NonNull MaterialButton modifiersConfirm) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.mapPlaceModifiersClearButton = mapPlaceModifiersClearButton;
    this.modifiersConfirm = modifiersConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapPlaceModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapPlaceModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_map_place_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapPlaceModifiersBinding bind(@NonNull View rootView) {
    int id;
    // id always names the current lookup, so a break leaves it on the first view not found. With
    // only modifiers_confirm absent, id ends as R.id.modifiers_confirm.
    missingId: {
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.map_place_modifiers_clear_button;
      MaterialButton mapPlaceModifiersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.modifiers_confirm;
      MaterialButton modifiersConfirm = ViewBindings.findChildViewById(rootView, id);
      if (modifiersConfirm == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root. Any other root type throws ClassCastException here,
      // after all three lookups have succeeded.
      return new FragmentMapPlaceModifiersBinding((ConstraintLayout) rootView, categoriesLayout,
          mapPlaceModifiersClearButton, modifiersConfirm);
    }
    // getResourceName turns the integer id into its full name, such as
    // <package>:id/modifiers_confirm, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
