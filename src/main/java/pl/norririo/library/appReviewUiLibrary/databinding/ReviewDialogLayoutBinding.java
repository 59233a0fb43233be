/*
 * View binding for the review dialog layout: inflate builds the view tree from the layout
 * resource, and bind finds each required child by id and keeps a typed reference to it. The form
 * and positive-answer sections are wrapped in their own binding classes, so their children are
 * reached through reviewDialogFormRoot and reviewDialogPositiveRoot. Every field is final and set
 * only in the private constructor. A layout lacking any required id makes bind throw a
 * NullPointerException naming that id.
 */
package pl.norririo.library.appReviewUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import pl.norririo.library.appReviewUiLibrary.R;

public final class ReviewDialogLayoutBinding implements ViewBinding {
  /**
   * The view the binding was bound to; getRoot returns it, and it is the same object as
   * dialogRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogRoot;

  @NonNull
  public final MaterialCardView dialogRootCard;

  @NonNull
  public final MaterialButton dontAskMeButton;

  @NonNull
  public final MaterialButton reviewAskLaterButton;

  @NonNull
  public final ReviewDialogFormBinding reviewDialogFormRoot;

  @NonNull
  public final ReviewDialogPositiveBinding reviewDialogPositiveRoot;

  @NonNull
  public final TextView reviewDialogTitle;

  @NonNull
  public final ImageView reviewDislikeButton;

  @NonNull
  public final ImageView reviewLikeButton;

  private ReviewDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogRoot, @NonNull MaterialCardView dialogRootCard,
      @NonNull MaterialButton dontAskMeButton, @NonNull MaterialButton reviewAskLaterButton,
      @NonNull ReviewDialogFormBinding reviewDialogFormRoot,
      @NonNull ReviewDialogPositiveBinding reviewDialogPositiveRoot,
      @NonNull TextView reviewDialogTitle, @NonNull ImageView reviewDislikeButton,
      @NonNull ImageView reviewLikeButton) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.dialogRootCard = dialogRootCard;
    this.dontAskMeButton = dontAskMeButton;
    this.reviewAskLaterButton = reviewAskLaterButton;
    this.reviewDialogFormRoot = reviewDialogFormRoot;
    this.reviewDialogPositiveRoot = reviewDialogPositiveRoot;
    this.reviewDialogTitle = reviewDialogTitle;
    this.reviewDislikeButton = reviewDislikeButton;
    this.reviewLikeButton = reviewLikeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and the root is added afterwards, so bind
    // receives the layout's own root rather than the parent; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.review_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDialogLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was missing.
    int id;
    // A labelled block: any missing view breaks out to the exception below, while a full set of
    // lookups returns from inside it.
    missingId: {
      // The root itself serves as dialogRoot, so it is cast rather than searched for.
      FrameLayout dialogRoot = (FrameLayout) rootView;

      id = R.id.dialog_root_card;
      MaterialCardView dialogRootCard = ViewBindings.findChildViewById(rootView, id);
      if (dialogRootCard == null) {
        break missingId;
      }

      id = R.id.dont_ask_me_button;
      MaterialButton dontAskMeButton = ViewBindings.findChildViewById(rootView, id);
      if (dontAskMeButton == null) {
        break missingId;
      }

      id = R.id.review_ask_later_button;
      MaterialButton reviewAskLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewAskLaterButton == null) {
        break missingId;
      }

      id = R.id.review_dialog_form_root;
      View reviewDialogFormRoot = ViewBindings.findChildViewById(rootView, id);
      if (reviewDialogFormRoot == null) {
        break missingId;
      }
      // The found view is wrapped in the form section's own binding, whose fields then reach that
      // section's children.
      ReviewDialogFormBinding binding_reviewDialogFormRoot = ReviewDialogFormBinding.bind(reviewDialogFormRoot);

      id = R.id.review_dialog_positive_root;
      View reviewDialogPositiveRoot = ViewBindings.findChildViewById(rootView, id);
      if (reviewDialogPositiveRoot == null) {
        break missingId;
      }
      // The positive-answer section is wrapped the same way as the form section.
      ReviewDialogPositiveBinding binding_reviewDialogPositiveRoot = ReviewDialogPositiveBinding.bind(reviewDialogPositiveRoot);

      id = R.id.review_dialog_title;
      TextView reviewDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewDialogTitle == null) {
        break missingId;
      }

      id = R.id.review_dislike_button;
      ImageView reviewDislikeButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewDislikeButton == null) {
        break missingId;
      }

      id = R.id.review_like_button;
      ImageView reviewLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewLikeButton == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding's root and once as dialogRoot.
      return new ReviewDialogLayoutBinding((FrameLayout) rootView, dialogRoot, dialogRootCard,
          dontAskMeButton, reviewAskLaterButton, binding_reviewDialogFormRoot,
          binding_reviewDialogPositiveRoot,
          reviewDialogTitle, reviewDislikeButton, reviewLikeButton);
    }
    // Reached only after a break; the last id tried is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
