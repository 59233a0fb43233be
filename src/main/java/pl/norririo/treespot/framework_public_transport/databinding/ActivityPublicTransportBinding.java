/*
 * Wraps the public transport activity layout in a binding that holds its root coordinator and the
 * fragment container inside it. Both inflate methods build the view tree and pass it to bind,
 * which finds the required child and creates the instance. Bind can also be called directly on a
 * view tree that was already inflated.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.framework_public_transport.R;

public final class ActivityPublicTransportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView menuContainer;

  @NonNull
  public final CoordinatorLayout publicTransportRoot;

  private ActivityPublicTransportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView menuContainer,
      @NonNull CoordinatorLayout publicTransportRoot) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
    this.publicTransportRoot = publicTransportRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicTransportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters from it.
    // Attaching happens separately below, so calling with attachToParent true and a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_public_transport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicTransportBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.menu_container;
      FragmentContainerView menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      // The root itself backs this field, so it is cast rather than looked up: findChildViewById
      // searches only the children of rootView and never matches the root. This field and the
      // private rootView therefore refer to the same object.
      CoordinatorLayout publicTransportRoot = (CoordinatorLayout) rootView;

      return new ActivityPublicTransportBinding((CoordinatorLayout) rootView, menuContainer,
          publicTransportRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
