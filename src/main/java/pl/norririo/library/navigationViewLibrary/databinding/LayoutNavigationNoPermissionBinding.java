/*
 * Binding for layout_navigation_no_permission, whose whole layout is one TextView: there are no
 * children to look up, so bind only wraps the root.
 */
package pl.norririo.library.navigationViewLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.library.navigationViewLibrary.R;

public final class LayoutNavigationNoPermissionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutNavigationNoPermissionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationNoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationNoPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for LayoutParams but attached separately below.
    View root = inflater.inflate(R.layout.layout_navigation_no_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationNoPermissionBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null passed by a Java caller is
    // rejected here with an explicit message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView throws ClassCastException here.
    return new LayoutNavigationNoPermissionBinding((TextView) rootView);
  }
}
