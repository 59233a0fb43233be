/*
 * Binds the four child views of the home_search_query_label_view layout to typed fields, keeping
 * the root as a plain View. inflate always merges the layout into the supplied parent and then
 * binds against that parent. As a result, the parent itself becomes the root and must already
 * exist. bind checks each ID in turn and throws naming the first one not found.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.bydgoszcz.R;

public final class HomeSearchQueryLabelViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView homeSearchLabelActionView;

  @NonNull
  public final ImageView homeSearchLabelGoBackArrow;

  @NonNull
  public final TextView homeSearchLabelTextView;

  @NonNull
  public final ImageView labelPhotoView;

  private HomeSearchQueryLabelViewBinding(@NonNull View rootView,
      @NonNull ImageView homeSearchLabelActionView, @NonNull ImageView homeSearchLabelGoBackArrow,
      @NonNull TextView homeSearchLabelTextView, @NonNull ImageView labelPhotoView) {
    this.rootView = rootView;
    this.homeSearchLabelActionView = homeSearchLabelActionView;
    this.homeSearchLabelGoBackArrow = homeSearchLabelGoBackArrow;
    this.homeSearchLabelTextView = homeSearchLabelTextView;
    this.labelPhotoView = labelPhotoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSearchQueryLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at run time, and both the inflation and
    // the lookup below need this parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the inflated views become its children and
    // are found by searching from it.
    inflater.inflate(R.layout.home_search_query_label_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeSearchQueryLabelViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.home_search_label_action_view;
      ImageView homeSearchLabelActionView = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchLabelActionView == null) {
        break missingId;
      }

      id = R.id.home_search_label_go_back_arrow;
      ImageView homeSearchLabelGoBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchLabelGoBackArrow == null) {
        break missingId;
      }

      id = R.id.home_search_label_text_view;
      TextView homeSearchLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchLabelTextView == null) {
        break missingId;
      }

      id = R.id.label_photo_view;
      ImageView labelPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (labelPhotoView == null) {
        break missingId;
      }

      return new HomeSearchQueryLabelViewBinding(rootView, homeSearchLabelActionView,
          homeSearchLabelGoBackArrow, homeSearchLabelTextView, labelPhotoView);
    }
    // id holds the last ID assigned before the break, which is the first view missing from
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
