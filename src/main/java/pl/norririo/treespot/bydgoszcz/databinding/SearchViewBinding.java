/*
 * Binds the search_view layout to typed fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up the blurred background image, the custom
 * search view and the logo by id, and keeps them with the root in an immutable holder. Callers
 * either inflate a new tree or bind one that is already inflated, then reach each child through
 * its public field instead of searching by id again.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.bydgoszcz.ui.home.search.CustomHomeSearchView;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blurredBackgroundImageView;

  @NonNull
  public final CustomHomeSearchView customHomeSearch;

  @NonNull
  public final ImageView searchLogo;

  private SearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blurredBackgroundImageView, @NonNull CustomHomeSearchView customHomeSearch,
      @NonNull ImageView searchLogo) {
    this.rootView = rootView;
    this.blurredBackgroundImageView = blurredBackgroundImageView;
    this.customHomeSearch = customHomeSearch;
    this.searchLogo = searchLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it can still supply layout params while the
    // inflater returns the layout's own root. Attaching through the inflater would return the
    // parent instead, and bind would then receive the wrong view. Adding the view by hand
    // afterwards keeps the attached view and the bound root the same object.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.blurred_background_image_view;
      ImageView blurredBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (blurredBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.custom_home_search;
      CustomHomeSearchView customHomeSearch = ViewBindings.findChildViewById(rootView, id);
      if (customHomeSearch == null) {
        break missingId;
      }

      id = R.id.search_logo;
      ImageView searchLogo = ViewBindings.findChildViewById(rootView, id);
      if (searchLogo == null) {
        break missingId;
      }

      // bind needs the view it is given to be a ConstraintLayout; any other root type fails at
      // this cast, after all three lookups have succeeded.
      return new SearchViewBinding((ConstraintLayout) rootView, blurredBackgroundImageView,
          customHomeSearch, searchLogo);
    }
    // If only search_logo is absent, id still holds R.id.search_logo here, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
