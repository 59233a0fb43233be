package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.framework_public_transport.R;
import pl.norririo.treespot.publicTransportCommon.busDirection.BusDirectionList;

/**
 * A view binding class generated for layout file: R.layout.row_bus_direction_group
 *
 * Binding usage:
 *
 * RowBusDirectionGroupBinding binding = RowBusDirectionGroupBinding.inflate(layoutInflater);
 */
public final class RowBusDirectionGroupBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final CardView rootView;

  /**
   * Field name: busBackground.
   */
  @NonNull
  public final CardView busBackground;

  /**
   * Field name: busDirectionList.
   */
  @NonNull
  public final BusDirectionList busDirectionList;

  /**
   * Field name: busLineName.
   */
  @NonNull
  public final TextView busLineName;

  private RowBusDirectionGroupBinding(CardView rootView, CardView busBackground,
      BusDirectionList busDirectionList, TextView busLineName) {
    this.rootView = rootView;
    this.busBackground = busBackground;
    this.busDirectionList = busDirectionList;
    this.busLineName = busLineName;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates the view of this binding. The view will <em>not</em> be attached to a parent view.
   */
  @NonNull
  public static RowBusDirectionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view of this binding and, if {@code attachToParent} is set, adds it to
   * {@code parent}.
   */
  @NonNull
  public static RowBusDirectionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.row_bus_direction_group, parent, false);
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
  public static RowBusDirectionGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bus_background;
      CardView busBackground = ViewBindings.findChildViewById(rootView, id);
      if (busBackground == null) {
        break missingId;
      }

      id = R.id.bus_direction_list;
      BusDirectionList busDirectionList = ViewBindings.findChildViewById(rootView, id);
      if (busDirectionList == null) {
        break missingId;
      }

      id = R.id.bus_line_name;
      TextView busLineName = ViewBindings.findChildViewById(rootView, id);
      if (busLineName == null) {
        break missingId;
      }

      return new RowBusDirectionGroupBinding((CardView) rootView, busBackground, busDirectionList,
          busLineName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
