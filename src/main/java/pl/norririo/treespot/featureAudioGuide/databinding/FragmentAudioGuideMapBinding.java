/*
 * Holds typed references to the views of the fragment_audio_guide_map layout under its FrameLayout
 * root: the user location button, the map layer button, a progress bar and the Mapbox map view.
 * inflate creates the layout and passes it to bind, which finds the four views by id in order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package pl.norririo.treespot.featureAudioGuide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.mapboxEngine.MapboxView;
import pl.norririo.treespot.featureAudioGuide.R;

public final class FragmentAudioGuideMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UserLocationButton locationButton;

  @NonNull
  public final ImageButton mapLayerButton;

  @NonNull
  public final ProgressBar mapProgress;

  @NonNull
  public final MapboxView mapView;

  private FragmentAudioGuideMapBinding(@NonNull FrameLayout rootView, @NonNull UserLocationButton locationButton, @NonNull ImageButton mapLayerButton, @NonNull ProgressBar mapProgress, @NonNull MapboxView mapView) {
    this.rootView = rootView;
    this.locationButton = locationButton;
    this.mapLayerButton = mapLayerButton;
    this.mapProgress = mapProgress;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioGuideMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioGuideMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_guide_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioGuideMapBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out and skips the constructor; id keeps the last id tried, so if
    // map_progress is missing the message names map_progress and map_view is never looked up.
    missingId: {
      id = R.id.location_button;
      UserLocationButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.map_layer_button;
      ImageButton mapLayerButton = ViewBindings.findChildViewById(rootView, id);
      if (mapLayerButton == null) {
        break missingId;
      }

      id = R.id.map_progress;
      ProgressBar mapProgress = ViewBindings.findChildViewById(rootView, id);
      if (mapProgress == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapboxView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Control reaches this only when all four views were found; a root that is not a FrameLayout
      // fails the cast.
      return new FragmentAudioGuideMapBinding((FrameLayout) rootView, locationButton, mapLayerButton, mapProgress, mapView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
