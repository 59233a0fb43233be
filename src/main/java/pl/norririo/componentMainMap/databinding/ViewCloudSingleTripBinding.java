/*
 * Binds one view_cloud_single_trip view tree, giving typed access to a category image and three
 * AppCompatTextView fields under a ConstraintLayout root. The inflate overloads create the tree
 * and pass it to bind; bind also accepts a tree inflated elsewhere, finds all four views in order
 * and throws a NullPointerException naming the first id it cannot find.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.treespot.commonUi.CategoryImageView;

public final class ViewCloudSingleTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryImageView categoryImage;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatTextView length;

  @NonNull
  public final AppCompatTextView name;

  private ViewCloudSingleTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryImageView categoryImage, @NonNull AppCompatTextView duration,
      @NonNull AppCompatTextView length, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.duration = duration;
    this.length = length;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloudSingleTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloudSingleTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's own root for bind; parent is used for addView only,
    // and must then be non-null.
    View root = inflater.inflate(R.layout.view_cloud_single_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudSingleTripBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_image;
      CategoryImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      // R.id.duration names an ImageView in the route layout bound by FragmentMapRouteBinding but
      // must be an AppCompatTextView here; lookups search only beneath this rootView, so the two
      // layouts do not interfere.
      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.length;
      AppCompatTextView length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; rootView itself must be a ConstraintLayout for
      // this cast.
      return new ViewCloudSingleTripBinding((ConstraintLayout) rootView, categoryImage, duration,
          length, name);
    }
    // id still holds the failed lookup, for example R.id.length when only the length view is
    // absent, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
