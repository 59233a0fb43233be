/*
 * Binds the back arrow, action icon and query text field of the home_search_query_view layout.
 * inflate needs a parent: it inflates the layout into that parent and binds against it, so getRoot
 * returns that parent. bind looks up the three IDs in a fixed order and throws with the resource
 * name of the first one absent. A layout edit that drops or renames one of these IDs therefore
 * fails here rather than later.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.bydgoszcz.R;

public final class HomeSearchQueryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView homeSearchQueryGoBackArrow;

  @NonNull
  public final ImageView queryActionView;

  @NonNull
  public final EditText queryEditTextView;

  private HomeSearchQueryViewBinding(@NonNull View rootView,
      @NonNull ImageView homeSearchQueryGoBackArrow, @NonNull ImageView queryActionView,
      @NonNull EditText queryEditTextView) {
    this.rootView = rootView;
    this.homeSearchQueryGoBackArrow = homeSearchQueryGoBackArrow;
    this.queryActionView = queryActionView;
    this.queryEditTextView = queryEditTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSearchQueryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since the inflation and the binding both use it as
    // the container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.home_search_query_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeSearchQueryViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.home_search_query_go_back_arrow;
      ImageView homeSearchQueryGoBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchQueryGoBackArrow == null) {
        break missingId;
      }

      id = R.id.query_action_view;
      ImageView queryActionView = ViewBindings.findChildViewById(rootView, id);
      if (queryActionView == null) {
        break missingId;
      }

      id = R.id.query_edit_text_view;
      // findChildViewById is generic, so the EditText type comes from this assignment; a view of
      // another type under this ID would throw ClassCastException here.
      EditText queryEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (queryEditTextView == null) {
        break missingId;
      }

      return new HomeSearchQueryViewBinding(rootView, homeSearchQueryGoBackArrow, queryActionView,
          queryEditTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
