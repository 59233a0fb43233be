/*
 * Binds the row_node layout's views into typed fields. Either inflate overload creates the layout
 * and passes its root to bind. bind finds the card, the line-name text and the icon under that
 * root and throws for the first one it cannot find.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.framework_public_transport.R;

public final class RowNodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView busBackground;

  @NonNull
  public final TextView busLineName;

  @NonNull
  public final ImageView nodeIcon;

  private RowNodeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView busBackground,
      @NonNull TextView busLineName, @NonNull ImageView nodeIcon) {
    this.rootView = rootView;
    this.busBackground = busBackground;
    this.busLineName = busLineName;
    this.nodeIcon = nodeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root is added once, below; a non-null parent
    // still gives the root its layout params.
    View root = inflater.inflate(R.layout.row_node, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNodeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order, so when several views are absent, only the first one's id
    // reaches the message.
    missingId: {
      id = R.id.bus_background;
      CardView busBackground = ViewBindings.findChildViewById(rootView, id);
      if (busBackground == null) {
        break missingId;
      }

      id = R.id.bus_line_name;
      TextView busLineName = ViewBindings.findChildViewById(rootView, id);
      if (busLineName == null) {
        break missingId;
      }

      id = R.id.node_icon;
      ImageView nodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nodeIcon == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RowNodeBinding((ConstraintLayout) rootView, busBackground, busLineName, nodeIcon);
    }
    // For example, a missing bus_line_name gives a name such as "<package>:id/bus_line_name" in
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
