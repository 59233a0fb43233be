package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.framework_public_transport.R;

/**
 * A view binding class generated for layout file: R.layout.row_bus_line_header
 *
 * Binding usage:
 *
 * RowBusLineHeaderBinding binding = RowBusLineHeaderBinding.inflate(layoutInflater);
 */
public final class RowBusLineHeaderBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final ConstraintLayout rootView;

  /**
   * Field name: busLineTitle.
   */
  @NonNull
  public final TextView busLineTitle;

  private RowBusLineHeaderBinding(ConstraintLayout rootView, TextView busLineTitle) {
    this.rootView = rootView;
    this.busLineTitle = busLineTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view of this binding. The view will <em>not</em> be attached to a parent view.
   */
  @NonNull
  public static RowBusLineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view of this binding and, if {@code attachToParent} is set, adds it to
   * {@code parent}.
   */
  @NonNull
  public static RowBusLineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.row_bus_line_header, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the view of {@code rootView} to this class.
   *
   * @param rootView the already inflated view to bind to this binding.
   * @return a new instance of this binding class.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static RowBusLineHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bus_line_title;
      TextView busLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (busLineTitle == null) {
        break missingId;
      }

      return new RowBusLineHeaderBinding((ConstraintLayout) rootView, busLineTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
