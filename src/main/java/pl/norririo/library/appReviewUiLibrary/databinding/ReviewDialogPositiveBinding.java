/*
 * Typed view binding for the positive review layout. It follows the same scheme as the form
 * binding: it looks up the later button and the ok button by id and throws with the resource name
 * of the first one that is absent.
 */
package pl.norririo.library.appReviewUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import pl.norririo.library.appReviewUiLibrary.R;

public final class ReviewDialogPositiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton reviewPositiveLaterButton;

  @NonNull
  public final MaterialButton reviewPositiveOkButton;

  /**
   * Private, so instances come only from bind, after both buttons have been found.
   */
  private ReviewDialogPositiveBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton reviewPositiveLaterButton, @NonNull MaterialButton reviewPositiveOkButton) {
    this.rootView = rootView;
    this.reviewPositiveLaterButton = reviewPositiveLaterButton;
    this.reviewPositiveOkButton = reviewPositiveOkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDialogPositiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDialogPositiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so bind receives the layout
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.review_dialog_positive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDialogPositiveBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block with id set to the missing view's id.
    missingId: {
      id = R.id.review_positive_later_button;
      MaterialButton reviewPositiveLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewPositiveLaterButton == null) {
        break missingId;
      }

      id = R.id.review_positive_ok_button;
      MaterialButton reviewPositiveOkButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewPositiveOkButton == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new ReviewDialogPositiveBinding((LinearLayout) rootView, reviewPositiveLaterButton, reviewPositiveOkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
