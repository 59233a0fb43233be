/*
 * Holds typed references to the views of the trip modifiers layout: a status bar, a category list,
 * two range pickers with their labels, a sort group and clear and confirm buttons. Callers get an
 * instance from one of the inflate methods, which create the view tree and hand it to bind, or
 * call bind directly on a tree they already have. bind looks up each required child by ID, in a
 * fixed order, and builds the object only when all ten are present. If any one is absent, no
 * instance is returned and an exception names the first missing ID.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker;

public final class FragmentTripModifiersBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout, so the layout's root
   * element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CategoryHierarchyList tripCategoriesLayout;

  /**
   * This picker and tripRangePicker have the same type and differ only by the ID bind used to find
   * them.
   */
  @NonNull
  public final ProgressRangePicker tripDurationPicker;

  @NonNull
  public final TextView tripDurationPickerLabel;

  @NonNull
  public final TextView tripModifiersCategoriesLabel;

  @NonNull
  public final MaterialButton tripModifiersClearButton;

  @NonNull
  public final MaterialButton tripModifiersConfirm;

  @NonNull
  public final CheckableTextGroup tripModifiersSortLayout;

  @NonNull
  public final ProgressRangePicker tripRangePicker;

  @NonNull
  public final TextView tripRangePickerLabel;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * succeeded; no public field is ever null.
   */
  private FragmentTripModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusBarView statusBarBackground, @NonNull CategoryHierarchyList tripCategoriesLayout,
      @NonNull ProgressRangePicker tripDurationPicker, @NonNull TextView tripDurationPickerLabel,
      @NonNull TextView tripModifiersCategoriesLabel, @NonNull MaterialButton tripModifiersClearButton,
      @NonNull MaterialButton tripModifiersConfirm,
      @NonNull CheckableTextGroup tripModifiersSortLayout,
      @NonNull ProgressRangePicker tripRangePicker, @NonNull TextView tripRangePickerLabel) {
    this.rootView = rootView;
    this.statusBarBackground = statusBarBackground;
    this.tripCategoriesLayout = tripCategoriesLayout;
    this.tripDurationPicker = tripDurationPicker;
    this.tripDurationPickerLabel = tripDurationPickerLabel;
    this.tripModifiersCategoriesLabel = tripModifiersCategoriesLabel;
    this.tripModifiersClearButton = tripModifiersClearButton;
    this.tripModifiersConfirm = tripModifiersConfirm;
    this.tripModifiersSortLayout = tripModifiersSortLayout;
    this.tripRangePicker = tripRangePicker;
    this.tripRangePickerLabel = tripRangePickerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller is responsible for
    // adding getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params, but attachment is
    // left as false and done by hand below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_trip_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripModifiersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // Labeled block: every failed lookup breaks out of it to the throw at the end, and the only
    // normal exit is the return inside it.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the ID that failed.
      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.trip_categories_layout;
      CategoryHierarchyList tripCategoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.trip_duration_picker;
      ProgressRangePicker tripDurationPicker = ViewBindings.findChildViewById(rootView, id);
      if (tripDurationPicker == null) {
        break missingId;
      }

      id = R.id.trip_duration_picker_label;
      TextView tripDurationPickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripDurationPickerLabel == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_categories_label;
      TextView tripModifiersCategoriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripModifiersCategoriesLabel == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_clear_button;
      MaterialButton tripModifiersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (tripModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_confirm;
      MaterialButton tripModifiersConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tripModifiersConfirm == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_sort_layout;
      CheckableTextGroup tripModifiersSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripModifiersSortLayout == null) {
        break missingId;
      }

      id = R.id.trip_range_picker;
      ProgressRangePicker tripRangePicker = ViewBindings.findChildViewById(rootView, id);
      if (tripRangePicker == null) {
        break missingId;
      }

      id = R.id.trip_range_picker_label;
      TextView tripRangePickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripRangePickerLabel == null) {
        break missingId;
      }

      // Casts the root itself, which bind never looked up; a root of another type throws
      // ClassCastException here instead.
      return new FragmentTripModifiersBinding((ConstraintLayout) rootView, statusBarBackground,
          tripCategoriesLayout, tripDurationPicker, tripDurationPickerLabel,
          tripModifiersCategoriesLabel, tripModifiersClearButton, tripModifiersConfirm,
          tripModifiersSortLayout, tripRangePicker, tripRangePickerLabel);
    }
    // Turns the numeric ID into its full resource name, for example package:id/trip_range_picker
    // when that picker is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
