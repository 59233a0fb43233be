/*
 * Wraps a row holding a category icon, a category title and a CardTintButton, giving callers typed
 * references to these children. inflate puts the layout's views straight into the given parent and
 * then passes that parent to bind, so the parent itself becomes the root. bind looks up each child
 * by id in a fixed order. It either builds the immutable holder or throws, naming the first id it
 * could not find.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.materialButton.CardTintButton;

public final class ViewFilterListBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind; getRoot returns it
   * unchanged.
   */
  @NonNull private final View rootView;

  @NonNull public final ImageView listFilterCategoryIcon;

  @NonNull public final TextView listFilterCategoryTitle;

  @NonNull public final CardTintButton listFilterOpenButton;

  private ViewFilterListBinding(@NonNull View rootView,
      @NonNull ImageView listFilterCategoryIcon, @NonNull TextView listFilterCategoryTitle,
      @NonNull CardTintButton listFilterOpenButton) {
    this.rootView = rootView;
    this.listFilterCategoryIcon = listFilterCategoryIcon;
    this.listFilterCategoryTitle = listFilterCategoryTitle;
    this.listFilterOpenButton = listFilterOpenButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so this check makes a null parent fail here with
    // a clear message rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's children end up inside
    // parent.
    inflater.inflate(R.layout.view_filter_list, parent);
    return ViewFilterListBinding.bind(parent);
  }

  @NonNull
  public static ViewFilterListBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.list_filter_category_icon;
      ImageView listFilterCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (listFilterCategoryIcon == null) {
        // Breaking leaves the labelled block and skips the return, so control reaches the throw
        // while id still names this view.
        break missingId;
      }

      id = R.id.list_filter_category_title;
      TextView listFilterCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (listFilterCategoryTitle == null) {
        break missingId;
      }

      id = R.id.list_filter_open_button;
      CardTintButton listFilterOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (listFilterOpenButton == null) {
        break missingId;
      }

      return new ViewFilterListBinding((View) rootView, listFilterCategoryIcon,
          listFilterCategoryTitle, listFilterOpenButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
