/*
 * Binds the views of the fragment_map_trip_modifiers layout to typed final fields. inflate builds
 * the view tree and hands its root to bind, which looks up eight required children by id and
 * passes them with the root to the private constructor. A binding therefore exists only once every
 * child was found, so callers can use each public field without a null check. getRoot returns the
 * same ConstraintLayout that bind received, for use as the fragment's content view.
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
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker;

public final class FragmentMapTripModifiersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList categoriesLayout;

  @NonNull
  public final ProgressRangePicker mapTripDurationPicker;

  @NonNull
  public final TextView mapTripDurationPickerLabel;

  @NonNull
  public final TextView mapTripModifiersCategoriesLabel;

  @NonNull
  public final MaterialButton mapTripModifiersClearButton;

  @NonNull
  public final MaterialButton mapTripModifiersConfirm;

  /**
   * This picker and mapTripDurationPicker are two separate views bound by different ids, each with
   * its own TextView label.
   */
  @NonNull
  public final ProgressRangePicker mapTripRangePicker;

  @NonNull
  public final TextView mapTripRangePickerLabel;

  private FragmentMapTripModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList categoriesLayout,
      @NonNull ProgressRangePicker mapTripDurationPicker,
      @NonNull TextView mapTripDurationPickerLabel,
      @NonNull TextView mapTripModifiersCategoriesLabel,
      @NonNull MaterialButton mapTripModifiersClearButton,
      @NonNull MaterialButton mapTripModifiersConfirm,
      @NonNull ProgressRangePicker mapTripRangePicker, @NonNull TextView mapTripRangePickerLabel) {
    // Stores references without checks; the non-null guarantee comes from bind, the only caller of
    // this private constructor.
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.mapTripDurationPicker = mapTripDurationPicker;
    this.mapTripDurationPickerLabel = mapTripDurationPickerLabel;
    this.mapTripModifiersCategoriesLabel = mapTripModifiersCategoriesLabel;
    this.mapTripModifiersClearButton = mapTripModifiersClearButton;
    this.mapTripModifiersConfirm = mapTripModifiersConfirm;
    this.mapTripRangePicker = mapTripRangePicker;
    this.mapTripRangePickerLabel = mapTripRangePickerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapTripModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container, so the caller must attach
    // it where a container can supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapTripModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, while parent still supplies LayoutParams; attaching happens separately below so bind
    // receives that root.
    View root = inflater.inflate(R.layout.fragment_map_trip_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapTripModifiersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // id is assigned before each lookup, so a null result breaks out with id naming that view;
      // if categories_layout is absent, the error names it even when later views are also absent.
      id = R.id.categories_layout;
      CategoryHierarchyList categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.map_trip_duration_picker;
      ProgressRangePicker mapTripDurationPicker = ViewBindings.findChildViewById(rootView, id);
      if (mapTripDurationPicker == null) {
        break missingId;
      }

      id = R.id.map_trip_duration_picker_label;
      TextView mapTripDurationPickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapTripDurationPickerLabel == null) {
        break missingId;
      }

      id = R.id.map_trip_modifiers_categories_label;
      TextView mapTripModifiersCategoriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapTripModifiersCategoriesLabel == null) {
        break missingId;
      }

      id = R.id.map_trip_modifiers_clear_button;
      MaterialButton mapTripModifiersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (mapTripModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.map_trip_modifiers_confirm;
      MaterialButton mapTripModifiersConfirm = ViewBindings.findChildViewById(rootView, id);
      if (mapTripModifiersConfirm == null) {
        break missingId;
      }

      id = R.id.map_trip_range_picker;
      ProgressRangePicker mapTripRangePicker = ViewBindings.findChildViewById(rootView, id);
      if (mapTripRangePicker == null) {
        break missingId;
      }

      id = R.id.map_trip_range_picker_label;
      TextView mapTripRangePickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapTripRangePickerLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new FragmentMapTripModifiersBinding((ConstraintLayout) rootView, categoriesLayout,
          mapTripDurationPicker, mapTripDurationPickerLabel, mapTripModifiersCategoriesLabel,
          mapTripModifiersClearButton, mapTripModifiersConfirm, mapTripRangePicker,
          mapTripRangePickerLabel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in, for example, id/map_trip_range_picker instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
