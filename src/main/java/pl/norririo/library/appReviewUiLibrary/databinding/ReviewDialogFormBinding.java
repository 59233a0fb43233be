/*
 * Typed view binding for the review form layout: it inflates or takes a root view, then looks up
 * the comment field, the email field and the send button by id. If any of them is absent, it
 * throws with the missing id's resource name.
 */
package pl.norririo.library.appReviewUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import pl.norririo.library.appReviewUiLibrary.R;

public final class ReviewDialogFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText reviewFormCommentValue;

  @NonNull
  public final EditText reviewFormEmailValue;

  @NonNull
  public final MaterialButton reviewSendButton;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ReviewDialogFormBinding(@NonNull LinearLayout rootView, @NonNull EditText reviewFormCommentValue, @NonNull EditText reviewFormEmailValue, @NonNull MaterialButton reviewSendButton) {
    this.rootView = rootView;
    this.reviewFormCommentValue = reviewFormCommentValue;
    this.reviewFormEmailValue = reviewFormEmailValue;
    this.reviewSendButton = reviewSendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDialogFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDialogFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so bind always gets the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.review_dialog_form, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDialogFormBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing view breaks out with id still holding the id that failed, and that
    // id is named in the exception below.
    missingId: {
      id = R.id.review_form_comment_value;
      EditText reviewFormCommentValue = ViewBindings.findChildViewById(rootView, id);
      if (reviewFormCommentValue == null) {
        break missingId;
      }

      id = R.id.review_form_email_value;
      EditText reviewFormEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (reviewFormEmailValue == null) {
        break missingId;
      }

      id = R.id.review_send_button;
      MaterialButton reviewSendButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewSendButton == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other view type throws
      // ClassCastException.
      return new ReviewDialogFormBinding((LinearLayout) rootView, reviewFormCommentValue, reviewFormEmailValue, reviewSendButton);
    }
    // getResourceName gives the id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
