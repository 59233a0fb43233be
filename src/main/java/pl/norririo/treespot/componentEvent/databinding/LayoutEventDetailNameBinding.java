/*
 * View binding of layout_event_detail_name, holding its root ConstraintLayout, the category image
 * and the three text views. Both inflate overloads end in bind, which looks each child up by id
 * once, so callers reach the views through the final fields. If any of the four ids is missing
 * from the layout, bind throws when the binding is created instead of leaving a field null.
 */
package pl.norririo.treespot.componentEvent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.componentEvent.R;

public final class LayoutEventDetailNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final TextView itemDate2;

  @NonNull
  public final TextView name;

  private LayoutEventDetailNameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView categoryImage, @NonNull TextView itemDate, @NonNull TextView itemDate2, @NonNull TextView name) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.itemDate = itemDate;
    this.itemDate2 = itemDate2;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventDetailNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflater returns the layout's own root rather than parent,
    // and the root is then added by hand. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_event_detail_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventDetailNameBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Every break jumps past the end of this labelled block and skips the return, so the throw is
    // reached only when a lookup came back null.
    missingId: {
      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.item_date;
      TextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_date_2;
      TextView itemDate2 = ViewBindings.findChildViewById(rootView, id);
      if (itemDate2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast needs the layout's root to be a
      // ConstraintLayout.
      return new LayoutEventDetailNameBinding((ConstraintLayout) rootView, categoryImage, itemDate, itemDate2, name);
    }
    // The lookups run in field order, so only the first missing id is named, in the full
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
