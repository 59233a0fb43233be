/*
 * Binds the grid shortcut card layout to typed fields. inflate builds the view tree from the
 * layout resource, then hands the root to bind. bind finds the icon and name children and wraps
 * them together with the root card. The root view itself is the background card, so shortcutBg and
 * getRoot return the same object.
 */
package pl.norririo.treespot.commonUi.databinding;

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

import pl.norririo.treespot.commonUi.R;

public final class ViewGridShortcutBinding implements ViewBinding {
  @NonNull private final MaterialCardView rootView;

  @NonNull public final MaterialCardView shortcutBg;

  @NonNull public final ImageView shortcutIcon;

  @NonNull public final TextView shortcutName;

  private ViewGridShortcutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView shortcutBg, @NonNull ImageView shortcutIcon,
      @NonNull TextView shortcutName) {
    this.rootView = rootView;
    this.shortcutBg = shortcutBg;
    this.shortcutIcon = shortcutIcon;
    this.shortcutName = shortcutName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGridShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGridShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built from it, and any attaching is done
    // separately below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_grid_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGridShortcutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Each failed lookup breaks out of this block to the throw below. Only when both children are
    // found does bind return.
    missingId: {
      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      MaterialCardView shortcutBg = (MaterialCardView) rootView;

      id = R.id.shortcut_icon;
      ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortcutIcon == null) {
        break missingId;
      }

      id = R.id.shortcut_name;
      TextView shortcutName = ViewBindings.findChildViewById(rootView, id);
      if (shortcutName == null) {
        break missingId;
      }

      return new ViewGridShortcutBinding((MaterialCardView) rootView, shortcutBg, shortcutIcon,
          shortcutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
