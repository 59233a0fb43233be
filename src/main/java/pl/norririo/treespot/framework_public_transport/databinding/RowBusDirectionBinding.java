package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.framework_public_transport.R;

/**
 * A view binding class generated for layout file: R.layout.row_bus_direction
 *
 * Binding usage:
 *
 * RowBusDirectionBinding binding = RowBusDirectionBinding.inflate(layoutInflater);
 */
public final class RowBusDirectionBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final CardView rootView;

  private RowBusDirectionBinding(CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates the view of this binding. The view will <em>not</em> be attached to a parent view.
   */
  @NonNull
  public static RowBusDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view of this binding and, if {@code attachToParent} is set, adds it to
   * {@code parent}.
   */
  @NonNull
  public static RowBusDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.row_bus_direction, parent, false);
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
   * @throws NullPointerException if {@code rootView} is null.
   */
  @NonNull
  public static RowBusDirectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RowBusDirectionBinding((CardView) rootView);
  }
}
