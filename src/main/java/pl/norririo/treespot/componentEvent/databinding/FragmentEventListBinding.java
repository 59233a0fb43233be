/*
 * Binds the event list fragment's layout to typed fields. The inflate overloads build the view
 * tree from the layout resource and pass it to bind. bind resolves each required child by id in a
 * fixed order, then hands them all to the private constructor. If any child is absent, bind stops
 * at the first one and throws a NullPointerException naming its resource, so a binding only exists
 * when every field is non-null. The root must be a ConstraintLayout, and it is stored both as the
 * root and as evensRoot.
 */
package pl.norririo.treespot.componentEvent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.treespot.commonModel.model.event.AppEventList;
import pl.norririo.treespot.commonUi.CollapsingFilterView;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.componentEvent.R;

public final class FragmentEventListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  /**
   * Not looked up by id: bind reuses the root view itself, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout evensRoot;

  @NonNull
  public final AppEventList eventsEventList;

  @NonNull
  public final CollapsingFilterView filterView;

  @NonNull
  public final FloatingActionButton openCalendar;

  @NonNull
  public final StatusBarView statusBarBackground;

  private FragmentEventListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList,
      @NonNull ConstraintLayout evensRoot, @NonNull AppEventList eventsEventList,
      @NonNull CollapsingFilterView filterView, @NonNull FloatingActionButton openCalendar,
      @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.evensRoot = evensRoot;
    this.eventsEventList = eventsEventList;
    this.filterView = filterView;
    this.openCalendar = openCalendar;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent; callers that need
    // them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching is done by addView below, which dereferences parent, so a null parent is only
    // valid when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception below.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      // The root itself is used instead of a lookup; this cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout evensRoot = (ConstraintLayout) rootView;

      id = R.id.events_event_list;
      AppEventList eventsEventList = ViewBindings.findChildViewById(rootView, id);
      if (eventsEventList == null) {
        break missingId;
      }

      id = R.id.filter_view;
      CollapsingFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.open_calendar;
      FloatingActionButton openCalendar = ViewBindings.findChildViewById(rootView, id);
      if (openCalendar == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      return new FragmentEventListBinding((ConstraintLayout) rootView, bottomAppBar, emptyList,
          evensRoot, eventsEventList, filterView, openCalendar, statusBarBackground);
    }
    // Reached only through a break, when id holds the last id tried. For example, if filter_view
    // is absent after bottom_app_bar, empty_list and events_event_list were found, the message
    // names filter_view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
