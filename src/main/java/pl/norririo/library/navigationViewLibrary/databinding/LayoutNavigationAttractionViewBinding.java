/*
 * Binding for layout_navigation_attraction_view, the attraction popup's views: a ConstraintLayout
 * root with six required children, running from the popup container and its image to the progress
 * bar, the text, the close button and the see-more text. inflate builds the views and hands them
 * to bind, which fails fast with a NullPointerException naming the first absent id. A caller
 * holding an instance can therefore use every field without null checks.
 */
package pl.norririo.library.navigationViewLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.navigationViewLibrary.R;

public final class LayoutNavigationAttractionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout attractionPopup;

  @NonNull
  public final ImageView attractionPopupImage;

  @NonNull
  public final ProgressBar attractionProgressBar;

  @NonNull
  public final TextView itemAttractionPopupText;

  @NonNull
  public final ImageView popupCloseButton;

  @NonNull
  public final TextView seeMore;

  private LayoutNavigationAttractionViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout attractionPopup, @NonNull ImageView attractionPopupImage, @NonNull ProgressBar attractionProgressBar, @NonNull TextView itemAttractionPopupText, @NonNull ImageView popupCloseButton, @NonNull TextView seeMore) {
    this.rootView = rootView;
    this.attractionPopup = attractionPopup;
    this.attractionPopupImage = attractionPopupImage;
    this.attractionProgressBar = attractionProgressBar;
    this.itemAttractionPopupText = itemAttractionPopupText;
    this.popupCloseButton = popupCloseButton;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, so its parent and attachment are whatever the
    // inflate call or the caller arranged.
    return rootView;
  }

  @NonNull
  public static LayoutNavigationAttractionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationAttractionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent generate LayoutParams for the root while keeping
    // attachment under this method's control.
    View root = inflater.inflate(R.layout.layout_navigation_attraction_view, parent, false);
    // Attaching happens before bind, so a missing child still throws after the root has already
    // been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationAttractionViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The block ends in a return, so control leaves it without returning only through break, and
    // every break carries the id of the view that was not found.
    missingId: {
      id = R.id.attraction_popup;
      // The generic lookup is cast to LinearLayout on assignment, so a view with this id but
      // another type throws ClassCastException instead of counting as missing.
      LinearLayout attractionPopup = ViewBindings.findChildViewById(rootView, id);
      if (attractionPopup == null) {
        break missingId;
      }

      id = R.id.attraction_popup_image;
      ImageView attractionPopupImage = ViewBindings.findChildViewById(rootView, id);
      if (attractionPopupImage == null) {
        break missingId;
      }

      id = R.id.attraction_progress_bar;
      ProgressBar attractionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (attractionProgressBar == null) {
        break missingId;
      }

      id = R.id.item_attraction_popup_text;
      TextView itemAttractionPopupText = ViewBindings.findChildViewById(rootView, id);
      if (itemAttractionPopupText == null) {
        break missingId;
      }

      id = R.id.popup_close_button;
      ImageView popupCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (popupCloseButton == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      return new LayoutNavigationAttractionViewBinding((ConstraintLayout) rootView, attractionPopup, attractionPopupImage, attractionProgressBar, itemAttractionPopupText, popupCloseButton, seeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
