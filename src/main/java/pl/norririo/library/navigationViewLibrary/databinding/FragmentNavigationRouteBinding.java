package pl.norririo.library.navigationViewLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.library.navigationViewLibrary.R;
import pl.norririo.library.navigationViewLibrary.navigationViews.AttractionView;
import pl.norririo.library.navigationViewLibrary.navigationViews.BottomPanelView;
import pl.norririo.library.navigationViewLibrary.navigationViews.TopPanelView;

/**
 * Typed references to the views of the navigation route screen, each found once by id when the
 * binding is made.
 */
public final class FragmentNavigationRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttractionView attractionView;

  @NonNull
  public final BottomPanelView bottomStatusBar;

  @NonNull
  public final FloatingActionButton centerCamera;

  @NonNull
  public final TopPanelView navigationTopPanel;

  @NonNull
  public final TextView turnBackInfo;

  /**
   * Private, so every instance comes from inflate or bind, which first check that all five views
   * exist.
   */
  private FragmentNavigationRouteBinding(@NonNull ConstraintLayout rootView, @NonNull AttractionView attractionView, @NonNull BottomPanelView bottomStatusBar, @NonNull FloatingActionButton centerCamera, @NonNull TopPanelView navigationTopPanel, @NonNull TextView turnBackInfo) {
    this.rootView = rootView;
    this.attractionView = attractionView;
    this.bottomStatusBar = bottomStatusBar;
    this.centerCamera = centerCamera;
    this.navigationTopPanel = navigationTopPanel;
    this.turnBackInfo = turnBackInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied until it is added
    // to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout's own root rather
    // than the parent; addView then attaches it.
    View root = inflater.inflate(R.layout.fragment_navigation_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationRouteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves the block with id holding the view that was not found, skipping the
    // constructor.
    missingId: {
      id = R.id.attraction_View;
      AttractionView attractionView = ViewBindings.findChildViewById(rootView, id);
      if (attractionView == null) {
        break missingId;
      }

      id = R.id.bottom_status_bar;
      BottomPanelView bottomStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomStatusBar == null) {
        break missingId;
      }

      id = R.id.center_camera;
      FloatingActionButton centerCamera = ViewBindings.findChildViewById(rootView, id);
      if (centerCamera == null) {
        break missingId;
      }

      id = R.id.navigation_top_panel;
      TopPanelView navigationTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (navigationTopPanel == null) {
        break missingId;
      }

      id = R.id.turn_back_info;
      TextView turnBackInfo = ViewBindings.findChildViewById(rootView, id);
      if (turnBackInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentNavigationRouteBinding((ConstraintLayout) rootView, attractionView, bottomStatusBar, centerCamera, navigationTopPanel, turnBackInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
