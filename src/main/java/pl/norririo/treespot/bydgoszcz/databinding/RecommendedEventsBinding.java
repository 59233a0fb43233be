/*
 * Gives typed access to the views of the recommended_events layout: a label, a see-more button and
 * an event list. inflate produces the root and hands it to bind, which checks that every required
 * child is present before it builds the object. Callers holding an already inflated view can call
 * bind directly. The references are final and fixed at construction.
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
import pl.norririo.treespot.commonModel.model.event.AppEventList;

public final class RecommendedEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventThumbnailLabel;

  @NonNull
  public final FrameLayout recommendedEventListSeeMoreButton;

  @NonNull
  public final AppEventList recommendedEventsList;

  private RecommendedEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView eventThumbnailLabel,
      @NonNull FrameLayout recommendedEventListSeeMoreButton,
      @NonNull AppEventList recommendedEventsList) {
    this.rootView = rootView;
    this.eventThumbnailLabel = eventThumbnailLabel;
    this.recommendedEventListSeeMoreButton = recommendedEventListSeeMoreButton;
    this.recommendedEventsList = recommendedEventsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still gets layout params suited to parent; it is
    // added by hand only when asked, and that add needs parent to be non-null.
    View root = inflater.inflate(R.layout.recommended_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedEventsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null, so when several views are absent
    // only the earliest, here event_thumbnail_label before the button and list, is reported.
    missingId: {
      id = R.id.event_thumbnail_label;
      TextView eventThumbnailLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventThumbnailLabel == null) {
        break missingId;
      }

      id = R.id.recommended_event_list_see_more_button;
      FrameLayout recommendedEventListSeeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedEventListSeeMoreButton == null) {
        break missingId;
      }

      id = R.id.recommended_events_list;
      AppEventList recommendedEventsList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedEventsList == null) {
        break missingId;
      }

      return new RecommendedEventsBinding((ConstraintLayout) rootView, eventThumbnailLabel,
          recommendedEventListSeeMoreButton, recommendedEventsList);
    }
    // id still holds the value of the failed lookup, so the message names exactly the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
