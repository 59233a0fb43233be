/*
 * Binds the bus direction list fragment layout, whose constraint root holds an info text, a
 * BusDirectionList, a progress bar and a StatusBarView. Inflate creates the tree and bind finds
 * the four children in order. Bind fails fast with a NullPointerException that names the first
 * missing id, and only a fully resolved tree yields an instance. Fragment code then drives the
 * list, progress and info text through the public fields.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.framework_public_transport.R;
import pl.norririo.treespot.publicTransportCommon.busDirection.BusDirectionList;

public final class FragmentBusDirectionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView busDirectionInfo;

  @NonNull
  public final BusDirectionList busDirectionList;

  @NonNull
  public final ProgressBar busDirectionProgress;

  @NonNull
  public final StatusBarView statusBarBackground;

  private FragmentBusDirectionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView busDirectionInfo, @NonNull BusDirectionList busDirectionList,
      @NonNull ProgressBar busDirectionProgress, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.busDirectionInfo = busDirectionInfo;
    this.busDirectionList = busDirectionList;
    this.busDirectionProgress = busDirectionProgress;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusDirectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusDirectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater derive the root's layout parameters without attaching.
    // Attachment is done explicitly afterwards and only on request, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_bus_direction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusDirectionListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // A missing view is one case and a wrong type is another. findChildViewById returns a generic
    // type, so if a view of another class carries one of these ids, the assignment throws
    // ClassCastException instead of reaching the missing-id path. For example, a plain View under
    // status_bar_background would throw ClassCastException even though the id is present.
    missingId: {
      id = R.id.bus_direction_info;
      TextView busDirectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (busDirectionInfo == null) {
        break missingId;
      }

      id = R.id.bus_direction_list;
      BusDirectionList busDirectionList = ViewBindings.findChildViewById(rootView, id);
      if (busDirectionList == null) {
        break missingId;
      }

      id = R.id.bus_direction_progress;
      ProgressBar busDirectionProgress = ViewBindings.findChildViewById(rootView, id);
      if (busDirectionProgress == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all four children were found. A root of
      // another type therefore surfaces only once every child lookup has passed.
      return new FragmentBusDirectionListBinding((ConstraintLayout) rootView, busDirectionInfo,
          busDirectionList, busDirectionProgress, statusBarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
