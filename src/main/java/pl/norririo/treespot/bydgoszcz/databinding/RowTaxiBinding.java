/*
 * Binds the row_taxi layout, a FrameLayout root with two text views and a phone icon image, to a
 * holder with typed fields. The inflate overloads create the tree and pass it to bind. bind checks
 * item_name, phone_icon and taxi_phone in that order and throws, naming the first one that is
 * absent.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.bydgoszcz.R;

public final class RowTaxiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView taxiPhone;

  private RowTaxiBinding(@NonNull FrameLayout rootView, @NonNull TextView itemName,
      @NonNull ImageView phoneIcon, @NonNull TextView taxiPhone) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.phoneIcon = phoneIcon;
    this.taxiPhone = taxiPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTaxiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned root this layout's own FrameLayout,
    // which bind later casts; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.row_taxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTaxiBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the shared throw below; the only normal exit from the block
    // is the return, so the code after it runs only on failure.
    missingId: {
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.taxi_phone;
      TextView taxiPhone = ViewBindings.findChildViewById(rootView, id);
      if (taxiPhone == null) {
        break missingId;
      }

      return new RowTaxiBinding((FrameLayout) rootView, itemName, phoneIcon, taxiPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
