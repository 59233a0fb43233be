/*
 * Gives typed access to the fragment_image layout, whose root view is itself a ZoomageView. bind
 * only casts the root, so photo and getRoot return the same object.
 */
package pl.norririo.library.photopager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.library.photopager.R;
import pl.norririo.library.photopager.zoomImageView.ZoomageView;

public final class FragmentImageBinding implements ViewBinding {
  @NonNull
  private final ZoomageView rootView;

  @NonNull
  public final ZoomageView photo;

  private FragmentImageBinding(@NonNull ZoomageView rootView, @NonNull ZoomageView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public ZoomageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to parent by hand after inflating; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // Checked explicitly because the @NonNull annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed, since the root is the photo view; a root of any other type throws
    // ClassCastException.
    ZoomageView photo = (ZoomageView) rootView;

    return new FragmentImageBinding((ZoomageView) rootView, photo);
  }
}
