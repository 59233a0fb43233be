/*
 * Holds typed references to the views of the fragment_place_modifiers layout. The root is a
 * ConstraintLayout; the children are a category hierarchy list, a confirm button, a clear button,
 * a sort option group and a status bar view. Both inflate methods inflate the layout and hand its
 * root to bind. bind finds each child by id and builds the binding once all five are present;
 * otherwise it throws, naming the first id it could not find. Callers use getRoot as the
 * fragment's view and read the public fields.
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
import pl.norririo.treespot.commonUi.checkableText.CheckableTextGroup;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;

public final class FragmentPlaceModifiersBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot. bind casts the given root to ConstraintLayout,
   * so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final MaterialButton modifiersConfirm;

  @NonNull
  public final MaterialButton placeModifiersClearButton;

  @NonNull
  public final CheckableTextGroup placeModifiersSortLayout;

  @NonNull
  public final StatusBarView statusBarBackground;

  /**
   * Private, so instances come from bind, which has found every view before calling this.
   */
  private FragmentPlaceModifiersBinding(@NonNull ConstraintLayout rootView, @NonNull CategoryHierarchyList categoriesLayout, @NonNull MaterialButton modifiersConfirm, @NonNull MaterialButton placeModifiersClearButton, @NonNull CheckableTextGroup placeModifiersSortLayout, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.modifiersConfirm = modifiersConfirm;
    this.placeModifiersClearButton = placeModifiersClearButton;
    this.placeModifiersSortLayout = placeModifiersSortLayout;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. The parent only supplies layout params here; attaching is done by hand below, so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_place_modifiers, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with a null parent this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceModifiersBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block and skips the return, reaching the throw with id set to
    // the view that was not found. For example, if only the clear button is absent, id ends as
    // R.id.place_modifiers_clear_button.
    missingId: {
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.modifiers_confirm;
      MaterialButton modifiersConfirm = ViewBindings.findChildViewById(rootView, id);
      if (modifiersConfirm == null) {
        break missingId;
      }

      id = R.id.place_modifiers_clear_button;
      MaterialButton placeModifiersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (placeModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.place_modifiers_sort_layout;
      CheckableTextGroup placeModifiersSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeModifiersSortLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, as when bind is given
      // some other view.
      return new FragmentPlaceModifiersBinding((ConstraintLayout) rootView, categoriesLayout, modifiersConfirm, placeModifiersClearButton, placeModifiersSortLayout, statusBarBackground);
    }
    // getResourceName turns the int id into its readable package:type/name form for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
