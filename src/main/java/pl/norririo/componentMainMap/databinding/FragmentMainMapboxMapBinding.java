/*
 * Wraps the map layout, whose root is a FrameLayout, in an object holding that root and its one
 * required child, the map view. The inflate overloads inflate the layout, optionally add it to a
 * parent, and pass it to bind, which finds the map view by id and throws if it is absent.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.mapboxEngine.MapboxView;

public final class FragmentMainMapboxMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout mapRoot;

  @NonNull
  public final MapboxView mapView;

  private FragmentMainMapboxMapBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mapRoot, @NonNull MapboxView mapView) {
    this.rootView = rootView;
    this.mapRoot = mapRoot;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapboxMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapboxMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the return value the layout root; the parent, when present, still provides
    // layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_mapbox_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapboxMapBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root of the wrong type fails with ClassCastException
    // before a missing map view is ever checked.
    FrameLayout mapRoot = (FrameLayout) rootView;

    int id = R.id.map_view;
    MapboxView mapView = ViewBindings.findChildViewById(rootView, id);
    if (mapView == null) {
      // Turns the numeric id into its package:type/entry name so the exception message names the
      // missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentMainMapboxMapBinding((FrameLayout) rootView, mapRoot, mapView);
  }
}
