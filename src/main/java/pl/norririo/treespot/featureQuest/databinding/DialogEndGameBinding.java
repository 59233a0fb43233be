/*
 * Collects the views of the dialog_end_game layout into final, non-null fields that a dialog can
 * fill and wire up. The two inflate overloads build the tree from the layout resource and pass it
 * to bind. bind resolves five children by id and uses the root ConstraintLayout as a sixth view.
 * If any child is absent, bind stops at that id and throws instead of returning a partly filled
 * object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureQuest.R;

public final class DialogEndGameBinding implements ViewBinding {
  /**
   * This is the private root returned by getRoot. The public rootView field is given the same
   * instance in bind, so the two never refer to different views.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView questFinishedIcon;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton summaryButton;

  @NonNull
  public final TextView titleText;

  private DialogEndGameBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView closeButton, @NonNull TextView infoText,
      @NonNull ImageView questFinishedIcon, @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton summaryButton, @NonNull TextView titleText) {
    this.rootView_ = rootView_;
    this.closeButton = closeButton;
    this.infoText = infoText;
    this.questFinishedIcon = questFinishedIcon;
    this.rootView = rootView;
    this.summaryButton = summaryButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogEndGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEndGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards makes the inflater return the inflated layout
    // rather than the parent, which is what bind expects. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_end_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEndGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.quest_finished_icon;
      ImageView questFinishedIcon = ViewBindings.findChildViewById(rootView, id);
      if (questFinishedIcon == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a ConstraintLayout therefore
      // fails here with a ClassCastException instead of the missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.summary_button;
      MaterialButton summaryButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogEndGameBinding((ConstraintLayout) rootView, closeButton, infoText,
          questFinishedIcon, rootLayout, summaryButton, titleText);
    }
    // Reached only through a break, with id holding the first lookup that returned null. For
    // example, a layout without summary_button passes the first three lookups and is reported by
    // that resource name through getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
