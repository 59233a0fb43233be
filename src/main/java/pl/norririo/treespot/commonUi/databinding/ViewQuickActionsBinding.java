/*
 * Binds a view that contains a single quick-action ImageView. inflate places the layout's children
 * into the given parent and treats that parent as the root. bind verifies the one required child
 * exists before building the holder.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.R;

public final class ViewQuickActionsBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final ImageView quickActionImage;

  private ViewQuickActionsBinding(@NonNull View rootView, @NonNull ImageView quickActionImage) {
    this.rootView = rootView;
    this.quickActionImage = quickActionImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuickActionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches, so the image becomes a child of
    // parent and the parent is what gets bound.
    inflater.inflate(R.layout.view_quick_actions, parent);
    return ViewQuickActionsBinding.bind(parent);
  }

  @NonNull
  public static ViewQuickActionsBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.quick_action_image;
      ImageView quickActionImage = ViewBindings.findChildViewById(rootView, id);
      if (quickActionImage == null) {
        break missingId;
      }

      // Only reached when the image was found; the given view is stored uncast as the root.
      return new ViewQuickActionsBinding((View) rootView, quickActionImage);
    }
    // The id here is always the quick-action image id, the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
