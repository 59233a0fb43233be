/*
 * Holds the views of the dialog_reset_quest layout: a ConstraintLayout with cancel, close and
 * reset controls, a title and a centre guideline. inflate turns the layout resource into a view
 * tree and passes it to bind. bind checks each child by id in a fixed order and builds the holder
 * only when all are present. Otherwise it throws with the resource name of the absent id.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureQuest.R;

public final class DialogResetQuestBinding implements ViewBinding {
  /**
   * This private root is what getRoot returns. The public rootView field refers to the same
   * instance, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * The Guideline is looked up like any other child, so it must stay in the layout under this id
   * or bind throws.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  private DialogResetQuestBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextView cancelButton, @NonNull ImageView closeButton,
      @NonNull Guideline guidelineCenter, @NonNull MaterialButton resetButton,
      @NonNull ConstraintLayout rootView, @NonNull TextView titleText) {
    this.rootView_ = rootView_;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.guidelineCenter = guidelineCenter;
    this.resetButton = resetButton;
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogResetQuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResetQuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root rather than parent.
    // Attaching then happens by hand, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_reset_quest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResetQuestBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the missing view. A layout lacking
    // both close_button and title_text reports only close_button, because that lookup comes first.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.reset_button;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // Taken from the root itself, not from a lookup. A non-ConstraintLayout root fails here with
      // a ClassCastException rather than the missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The same cast root goes in twice: first as the private getRoot value, then as the public
      // rootView field.
      return new DialogResetQuestBinding((ConstraintLayout) rootView, cancelButton, closeButton,
          guidelineCenter, resetButton, rootLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
