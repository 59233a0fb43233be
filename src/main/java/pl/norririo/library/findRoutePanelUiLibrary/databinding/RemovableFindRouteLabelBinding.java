/*
 * Holds typed references to the views of the removable_find_route_label layout, whose root is a
 * LinearLayout. Callers either use an inflate overload, which always hands the new root to bind,
 * or call bind on a view inflated elsewhere. bind looks up six child ids in a fixed order and
 * fails on the first one it cannot find, so a returned instance always has every field set. The
 * fields are final and the class keeps no other state.
 */
package pl.norririo.library.findRoutePanelUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.library.findRoutePanelUiLibrary.R;

@SuppressWarnings("ALL")
public final class RemovableFindRouteLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView labelCardView;

  @NonNull
  public final ImageView labelDelete;

  @NonNull
  public final ImageView labelDragView;

  @NonNull
  public final TextView labelLetter;

  @NonNull
  public final ImageView labelPhotoView;

  @NonNull
  public final AppCompatTextView labelTextView;

  private RemovableFindRouteLabelBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView labelCardView, @NonNull ImageView labelDelete,
      @NonNull ImageView labelDragView, @NonNull TextView labelLetter,
      @NonNull ImageView labelPhotoView, @NonNull AppCompatTextView labelTextView) {
    this.rootView = rootView;
    this.labelCardView = labelCardView;
    this.labelDelete = labelDelete;
    this.labelDragView = labelDragView;
    this.labelLetter = labelLetter;
    this.labelPhotoView = labelPhotoView;
    this.labelTextView = labelTextView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemovableFindRouteLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the XML root are not turned into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemovableFindRouteLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, which is
    // what bind needs; passing the parent still lets the inflater build layout params. Adding is
    // done by hand here, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.removable_find_route_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemovableFindRouteLabelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // id is reassigned before each lookup, so breaking out leaves it holding the id that was not
    // found; for example, if label_delete is absent, label_card_view has already passed and the
    // message names label_delete.
    missingId: {
      id = R.id.label_card_view;
      MaterialCardView labelCardView = ViewBindings.findChildViewById(rootView, id);
      if (labelCardView == null) {
        break missingId;
      }

      id = R.id.label_delete;
      ImageView labelDelete = ViewBindings.findChildViewById(rootView, id);
      if (labelDelete == null) {
        break missingId;
      }

      id = R.id.label_drag_view;
      ImageView labelDragView = ViewBindings.findChildViewById(rootView, id);
      if (labelDragView == null) {
        break missingId;
      }

      id = R.id.label_letter;
      TextView labelLetter = ViewBindings.findChildViewById(rootView, id);
      if (labelLetter == null) {
        break missingId;
      }

      id = R.id.label_photo_view;
      ImageView labelPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (labelPhotoView == null) {
        break missingId;
      }

      id = R.id.label_text_view;
      AppCompatTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of another type fails with ClassCastException
      // rather than with the missing-view message.
      return new RemovableFindRouteLabelBinding((LinearLayout) rootView, labelCardView, labelDelete,
          labelDragView, labelLetter, labelPhotoView, labelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
