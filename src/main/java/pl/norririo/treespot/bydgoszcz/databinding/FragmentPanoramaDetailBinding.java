/*
 * Binds the fragment_panorama_detail layout's PanoramaView and ProgressBar to final fields by the
 * same path: inflate builds the tree, then bind looks up both children and builds the binding only
 * if both exist, otherwise it throws naming the missing id.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.panoramaView.PanoramaView;
import pl.norririo.treespot.bydgoszcz.R;

public final class FragmentPanoramaDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PanoramaView panoramaView;

  @NonNull
  public final ProgressBar progress;

  private FragmentPanoramaDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull PanoramaView panoramaView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.panoramaView = panoramaView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanoramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanoramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself, then
    // attaches it to parent only when asked.
    View root = inflater.inflate(R.layout.fragment_panorama_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoramaDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // Lookup order decides the reported id: if both views are absent, panorama_view is named,
      // since its check runs first.
      id = R.id.panorama_view;
      PanoramaView panoramaView = ViewBindings.findChildViewById(rootView, id);
      if (panoramaView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check; a layout with a different root type
      // throws ClassCastException here.
      return new FragmentPanoramaDetailBinding((ConstraintLayout) rootView, panoramaView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time with its resource name, instead of surfacing later as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
