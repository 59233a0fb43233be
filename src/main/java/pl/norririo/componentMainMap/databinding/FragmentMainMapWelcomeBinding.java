/*
 * Binds the main map's welcome layout, whose only required child is the global search view.
 * inflate builds the layout, and bind finds that child by id under the root. When the child is
 * absent, bind fails with a NullPointerException that names the id.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.componentMainMap.features.welcome.globalSearch.WelcomeScreenGlobalSearch;

public final class FragmentMainMapWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WelcomeScreenGlobalSearch globalSearch;

  private FragmentMainMapWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull WelcomeScreenGlobalSearch globalSearch) {
    this.rootView = rootView;
    this.globalSearch = globalSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only on request. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_main_map_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.global_search;
      WelcomeScreenGlobalSearch globalSearch = ViewBindings.findChildViewById(rootView, id);
      if (globalSearch == null) {
        break missingId;
      }

      // Reached only when the search view was found. The root is taken to be a ConstraintLayout.
      return new FragmentMainMapWelcomeBinding((ConstraintLayout) rootView, globalSearch);
    }
    // With a single lookup, id can only be R.id.global_search here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
