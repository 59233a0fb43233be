/*
 * Gives typed access to the recommended_places layout: a label, a see-more button, a place list,
 * and the layout container. Either inflate overload passes the new root to bind, which finds the
 * children and builds the instance. bind also works on a view inflated elsewhere.
 * recommendedListLayout and the private root refer to the same view object, so callers can reach
 * the container through either one.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.commonModel.model.place.AppPlaceList;

public final class RecommendedPlacesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recommendedListLabel;

  /**
   * This is the root itself, not a child found by lookup, so it can never be the cause of a
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout recommendedListLayout;

  @NonNull
  public final FrameLayout recommendedListSeeMoreButton;

  @NonNull
  public final AppPlaceList recommendedPlacesList;

  private RecommendedPlacesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recommendedListLabel,
      @NonNull ConstraintLayout recommendedListLayout,
      @NonNull FrameLayout recommendedListSeeMoreButton,
      @NonNull AppPlaceList recommendedPlacesList) {
    this.rootView = rootView;
    this.recommendedListLabel = recommendedListLabel;
    this.recommendedListLayout = recommendedListLayout;
    this.recommendedListSeeMoreButton = recommendedListSeeMoreButton;
    this.recommendedPlacesList = recommendedPlacesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; attaching is done separately, so a true flag with
    // a null parent cannot be supported.
    View root = inflater.inflate(R.layout.recommended_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedPlacesBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves the block with id still set to that view's id. For example, a
    // missing recommended_places_list is reported only after the label and button were found.
    missingId: {
      id = R.id.recommended_list_label;
      TextView recommendedListLabel = ViewBindings.findChildViewById(rootView, id);
      if (recommendedListLabel == null) {
        break missingId;
      }

      // The root is used as the layout view, with no id lookup, so it is cast here and cast again
      // on return.
      ConstraintLayout recommendedListLayout = (ConstraintLayout) rootView;

      id = R.id.recommended_list_see_more_button;
      FrameLayout recommendedListSeeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedListSeeMoreButton == null) {
        break missingId;
      }

      id = R.id.recommended_places_list;
      AppPlaceList recommendedPlacesList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedPlacesList == null) {
        break missingId;
      }

      return new RecommendedPlacesBinding((ConstraintLayout) rootView, recommendedListLabel,
          recommendedListLayout, recommendedListSeeMoreButton, recommendedPlacesList);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
