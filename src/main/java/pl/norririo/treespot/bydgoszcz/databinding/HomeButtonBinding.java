/*
 * Binds the home_button layout to typed fields: a ConstraintLayout root, one image view and two
 * text views. Both inflate overloads inflate the layout detached, add it to the parent only when
 * asked, and pass the root to bind. bind looks up each child by ID and either returns the binding
 * or throws naming the first missing ID.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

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

import pl.norririo.treespot.bydgoszcz.R;

public final class HomeButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeDrawable;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final TextView newItems;

  private HomeButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView homeDrawable,
      @NonNull TextView homeText, @NonNull TextView newItems) {
    this.rootView = rootView;
    this.homeDrawable = homeDrawable;
    this.homeText = homeText;
    this.newItems = newItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so root is the layout's own view rather
    // than the parent.
    View root = inflater.inflate(R.layout.home_button, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.home_drawable;
      ImageView homeDrawable = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawable == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.new_items;
      TextView newItems = ViewBindings.findChildViewById(rootView, id);
      if (newItems == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all three children were found.
      return new HomeButtonBinding((ConstraintLayout) rootView, homeDrawable, homeText, newItems);
    }
    // Reached only through a break, so id still holds the first ID whose view was null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
