/*
 * Gives typed access to the card inflated from welcome_query_label_view, holding its action image,
 * photo image, text and menu image. The inflate overloads build the view tree and pass its root to
 * bind, which looks up each child by id. bind checks the four children in a fixed order and throws
 * on the first one it cannot find.
 */
package pl.norririo.componentMainMap.databinding;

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

import pl.norririo.componentMainMap.R;

public final class WelcomeQueryLabelViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView labelActionView;

  @NonNull
  public final ImageView labelPhotoView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final ImageView menuView;

  private WelcomeQueryLabelViewBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView labelActionView, @NonNull ImageView labelPhotoView,
      @NonNull TextView labelTextView, @NonNull ImageView menuView) {
    this.rootView = rootView;
    this.labelActionView = labelActionView;
    this.labelPhotoView = labelPhotoView;
    this.labelTextView = labelTextView;
    this.menuView = menuView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeQueryLabelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated card gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeQueryLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes root the card itself, which bind needs for its
    // cast; passing true would return the parent instead. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.welcome_query_label_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeQueryLabelViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id that failed, so if only the photo
    // view is absent the exception names label_photo_view.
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

      id = R.id.menu_view;
      ImageView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a MaterialCardView; any other root type throws
      // ClassCastException here.
      return new WelcomeQueryLabelViewBinding((MaterialCardView) rootView, labelActionView,
          labelPhotoView, labelTextView, menuView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
