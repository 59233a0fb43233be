/*
 * Holds the four views of the quest game map layout. inflate builds the layout and calls bind.
 * bind finds the location button, hint button, layer button and map view in that order and creates
 * the binding only when all four exist. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.mapboxEngine.MapboxView;
import pl.norririo.treespot.featureQuest.R;

public final class FragmentQuestGameMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserLocationButton locationButton;

  @NonNull
  public final ImageButton mapHintButton;

  @NonNull
  public final ImageButton mapLayerButton;

  @NonNull
  public final MapboxView mapView;

  /**
   * Private, so every instance comes from bind with non-null views.
   */
  private FragmentQuestGameMapBinding(@NonNull ConstraintLayout rootView, @NonNull UserLocationButton locationButton, @NonNull ImageButton mapHintButton, @NonNull ImageButton mapLayerButton, @NonNull MapboxView mapView) {
    this.rootView = rootView;
    this.locationButton = locationButton;
    this.mapHintButton = mapHintButton;
    this.mapLayerButton = mapLayerButton;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestGameMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestGameMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quest_game_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestGameMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block with id set to the missing view's id, for example map_view
    // when only the map view is absent.
    missingId: {
      id = R.id.location_button;
      UserLocationButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.map_hint_button;
      ImageButton mapHintButton = ViewBindings.findChildViewById(rootView, id);
      if (mapHintButton == null) {
        break missingId;
      }

      id = R.id.map_layer_button;
      ImageButton mapLayerButton = ViewBindings.findChildViewById(rootView, id);
      if (mapLayerButton == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapboxView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so rootView must be that layout's root.
      return new FragmentQuestGameMapBinding((ConstraintLayout) rootView, locationButton, mapHintButton, mapLayerButton, mapView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
