/*
 * Turns the home screen layout into one object with a typed field for each of its views, so
 * callers never look views up themselves. The usual path is inflate, which loads the layout and
 * passes the root to bind. bind finds each required child by id, wraps the nested top-button
 * layout in its own binding, and hands everything to the private constructor. If any required view
 * is missing, bind throws instead of returning a partly filled object. All references are final,
 * so an instance only ever describes the one view tree it was built from.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.bydgoszcz.ui.home.button.HomeButton;
import pl.norririo.treespot.bydgoszcz.ui.home.search.SearchView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final View circleCenter;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final HomeButton homeArticles;

  @NonNull
  public final Group homeButtons;

  @NonNull
  public final HomeButton homeEvents;

  /**
   * This holds the same object as rootView, the inflated root itself, exposed under the layout's
   * own id for that root.
   */
  @NonNull
  public final ConstraintLayout homeFragmentRoot;

  @NonNull
  public final HomeButton homeMap;

  @NonNull
  public final HomeButton homePlaces;

  @NonNull
  public final HomeButton homePlanner;

  @NonNull
  public final HomeButton homePublicTransport;

  @NonNull
  public final HomeButton homeQuests;

  /**
   * This is a nested binding rather than a raw view, because the top buttons come from an included
   * layout with its own binding class.
   */
  @NonNull
  public final HomeTopButtonsBinding homeTopButtons;

  @NonNull
  public final HomeButton homeTrips;

  @NonNull
  public final SearchView searchView;

  /**
   * The constructor only stores references and does no lookups. Being private, it forces every
   * instance through bind, so a non-null check has already passed for each view.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull ImageView circle, @NonNull View circleCenter, @NonNull Guideline guideline,
      @NonNull HomeButton homeArticles, @NonNull Group homeButtons, @NonNull HomeButton homeEvents,
      @NonNull ConstraintLayout homeFragmentRoot, @NonNull HomeButton homeMap,
      @NonNull HomeButton homePlaces, @NonNull HomeButton homePlanner,
      @NonNull HomeButton homePublicTransport, @NonNull HomeButton homeQuests,
      @NonNull HomeTopButtonsBinding homeTopButtons, @NonNull HomeButton homeTrips,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.background = background;
    this.circle = circle;
    this.circleCenter = circleCenter;
    this.guideline = guideline;
    this.homeArticles = homeArticles;
    this.homeButtons = homeButtons;
    this.homeEvents = homeEvents;
    this.homeFragmentRoot = homeFragmentRoot;
    this.homeMap = homeMap;
    this.homePlaces = homePlaces;
    this.homePlanner = homePlanner;
    this.homePublicTransport = homePublicTransport;
    this.homeQuests = homeQuests;
    this.homeTopButtons = homeTopButtons;
    this.homeTrips = homeTrips;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false so that the layout's own root is
    // returned, not the parent, and is then added by hand when requested. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the resource being searched, and a failed lookup breaks out
    // of this labelled block. The code after the block then knows which view was missing. For
    // example, if circle_center is absent, the loop exits with id equal to R.id.circle_center, and
    // the error names that resource.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.circle_center;
      View circleCenter = ViewBindings.findChildViewById(rootView, id);
      if (circleCenter == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.home_articles;
      HomeButton homeArticles = ViewBindings.findChildViewById(rootView, id);
      if (homeArticles == null) {
        break missingId;
      }

      id = R.id.home_buttons;
      Group homeButtons = ViewBindings.findChildViewById(rootView, id);
      if (homeButtons == null) {
        break missingId;
      }

      id = R.id.home_events;
      HomeButton homeEvents = ViewBindings.findChildViewById(rootView, id);
      if (homeEvents == null) {
        break missingId;
      }

      // The root is cast instead of searched for, since the root is this view, so there is no null
      // check. A root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout homeFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.home_map;
      HomeButton homeMap = ViewBindings.findChildViewById(rootView, id);
      if (homeMap == null) {
        break missingId;
      }

      id = R.id.home_places;
      HomeButton homePlaces = ViewBindings.findChildViewById(rootView, id);
      if (homePlaces == null) {
        break missingId;
      }

      id = R.id.home_planner;
      HomeButton homePlanner = ViewBindings.findChildViewById(rootView, id);
      if (homePlanner == null) {
        break missingId;
      }

      id = R.id.home_public_transport;
      HomeButton homePublicTransport = ViewBindings.findChildViewById(rootView, id);
      if (homePublicTransport == null) {
        break missingId;
      }

      id = R.id.home_quests;
      HomeButton homeQuests = ViewBindings.findChildViewById(rootView, id);
      if (homeQuests == null) {
        break missingId;
      }

      id = R.id.home_top_buttons;
      View homeTopButtons = ViewBindings.findChildViewById(rootView, id);
      if (homeTopButtons == null) {
        break missingId;
      }
      // The included layout is bound before the remaining lookups continue, so a failure inside it
      // surfaces before later views are checked.
      HomeTopButtonsBinding binding_homeTopButtons = HomeTopButtonsBinding.bind(homeTopButtons);

      id = R.id.home_trips;
      HomeButton homeTrips = ViewBindings.findChildViewById(rootView, id);
      if (homeTrips == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, background, circle, circleCenter,
          guideline, homeArticles, homeButtons, homeEvents, homeFragmentRoot, homeMap, homePlaces,
          homePlanner, homePublicTransport, homeQuests, binding_homeTopButtons, homeTrips,
          searchView);
    }
    // Only reached via a break, so id names the first missing view. getResourceName gives the full
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
