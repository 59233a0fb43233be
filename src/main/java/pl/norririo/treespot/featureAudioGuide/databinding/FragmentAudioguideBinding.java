/*
 * Holds typed references to the views of the fragment_audioguide layout: a CoordinatorLayout root
 * with a bottom app bar, a content frame and a frame used as the trip list bottom sheet. The
 * static inflate methods build the layout and pass it to bind, which finds the three children by
 * id and throws a NullPointerException with the resource name of the first missing one.
 */
package pl.norririo.treespot.featureAudioGuide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.featureAudioGuide.R;

public final class FragmentAudioguideBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout tripListBottomSheet;

  private FragmentAudioguideBinding(@NonNull CoordinatorLayout rootView, @NonNull BottomAppBar bottomAppBar, @NonNull FrameLayout contentLayout, @NonNull FrameLayout tripListBottomSheet) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.contentLayout = contentLayout;
    this.tripListBottomSheet = tripListBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioguideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioguideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audioguide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioguideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bottom_app_bar, content_layout, trip_list_bottom_sheet; a null
    // result breaks out with id set to the view that was not found.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.trip_list_bottom_sheet;
      FrameLayout tripListBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (tripListBottomSheet == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout.
      return new FragmentAudioguideBinding((CoordinatorLayout) rootView, bottomAppBar, contentLayout, tripListBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
