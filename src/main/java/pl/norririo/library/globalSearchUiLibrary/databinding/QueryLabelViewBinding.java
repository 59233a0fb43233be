/*
 * Holds typed references to the query_label_view layout, a MaterialCardView root holding an action
 * image, a photo image and a text view. The inflate overloads inflate the layout without attaching
 * it, add it to the parent only on request, and hand the root to bind; bind can also wrap a view
 * inflated elsewhere. bind looks up the three children in a fixed order and throws on the first
 * missing one, so every public field of a returned instance is set.
 */
package pl.norririo.library.globalSearchUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.library.globalSearchUiLibrary.R;

@SuppressWarnings("ALL")
public final class QueryLabelViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView labelActionView;

  @NonNull
  public final ImageView labelPhotoView;

  @NonNull
  public final TextView labelTextView;

  private QueryLabelViewBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView labelActionView, @NonNull ImageView labelPhotoView,
      @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.labelActionView = labelActionView;
    this.labelPhotoView = labelPhotoView;
    this.labelTextView = labelTextView;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QueryLabelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueryLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params while still
    // returning the card itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.query_label_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueryLabelViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // On break, id still holds the id whose lookup failed, and the code after the block turns it
    // into a resource name for the message.
    missingId: {
      id = R.id.label_action_view;
      ImageView labelActionView = ViewBindings.findChildViewById(rootView, id);
      if (labelActionView == null) {
        break missingId;
      }

      id = R.id.label_photo_view;
      ImageView labelPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (labelPhotoView == null) {
        break missingId;
      }

      id = R.id.label_text_view;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails this cast only after all three children have
      // been found.
      return new QueryLabelViewBinding((MaterialCardView) rootView, labelActionView, labelPhotoView,
          labelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
