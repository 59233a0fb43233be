/*
 * Binds the view_socials layout, which has facebook and instagram ImageViews and a socials header
 * TextView. inflate adds the layout's views straight into the given parent and then binds that
 * parent, so getRoot returns the caller's parent rather than a view of this layout.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.guideUi.R;

public final class ViewSocialsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final TextView socialsHeader;

  private ViewSocialsBinding(@NonNull View rootView, @NonNull ImageView facebook, @NonNull ImageView instagram, @NonNull TextView socialsHeader) {
    this.rootView = rootView;
    this.facebook = facebook;
    this.instagram = instagram;
    this.socialsHeader = socialsHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSocialsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it becomes the binding's root; no inflate form works without
    // one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so the lookups in bind find them
    // among the parent's children.
    inflater.inflate(R.layout.view_socials, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSocialsBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The lookups stop at the first null: if instagram is absent, socials_header is never searched
    // and the exception names instagram.
    missingId: {
      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.socials_header;
      TextView socialsHeader = ViewBindings.findChildViewById(rootView, id);
      if (socialsHeader == null) {
        break missingId;
      }

      return new ViewSocialsBinding(rootView, facebook, instagram, socialsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
