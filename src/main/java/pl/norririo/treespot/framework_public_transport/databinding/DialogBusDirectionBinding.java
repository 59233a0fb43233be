/*
 * Binds the bus direction dialog layout, whose card root holds an info text, a BusDirectionList, a
 * progress bar and a title text. Inflate builds the tree with LayoutInflater and passes it to
 * bind. Bind looks up the four children in a fixed order and creates the instance only when every
 * one is found. The root stays private behind getRoot, while the children are public final fields
 * that callers update directly.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.framework_public_transport.R;
import pl.norririo.treespot.publicTransportCommon.busDirection.BusDirectionList;

public final class DialogBusDirectionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView busDirectionInfo;

  @NonNull
  public final BusDirectionList busDirectionList;

  @NonNull
  public final ProgressBar busDirectionProgress;

  @NonNull
  public final TextView titleText;

  private DialogBusDirectionBinding(@NonNull CardView rootView,
      @NonNull TextView busDirectionInfo, @NonNull BusDirectionList busDirectionList,
      @NonNull ProgressBar busDirectionProgress, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.busDirectionInfo = busDirectionInfo;
    this.busDirectionList = busDirectionList;
    this.busDirectionProgress = busDirectionProgress;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBusDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBusDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attachment is a separate
    // addView call, so a null parent is valid only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_bus_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBusDirectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Each step sets id before searching, so when the block exits early, id still names the view
    // that was not found. For example, if both the list and the title are absent, the exit happens
    // at the list lookup and the exception carries the list's resource name. The title check is
    // never reached.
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

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogBusDirectionBinding((CardView) rootView, busDirectionInfo, busDirectionList,
          busDirectionProgress, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
