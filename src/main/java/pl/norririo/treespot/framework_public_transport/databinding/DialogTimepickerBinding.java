/*
 * Binds the date and time picker dialog layout: a constraint root holding a date picker, a time
 * picker, a frame layout and three text views. Inflate produces the tree and bind resolves the six
 * children in a fixed order. Bind throws a NullPointerException naming the first child it cannot
 * find, and builds the binding only when all six exist. Callers reach the pickers and text views
 * through public final fields and the root through getRoot.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.framework_public_transport.R;

public final class DialogTimepickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePicker datepicker;

  @NonNull
  public final TextView now;

  @NonNull
  public final TextView ok;

  @NonNull
  public final FrameLayout pickerLayout;

  @NonNull
  public final TextView timedate;

  @NonNull
  public final TimePicker timepicker;

  private DialogTimepickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePicker datepicker, @NonNull TextView now, @NonNull TextView ok,
      @NonNull FrameLayout pickerLayout, @NonNull TextView timedate,
      @NonNull TimePicker timepicker) {
    this.rootView = rootView;
    this.datepicker = datepicker;
    this.now = now;
    this.ok = ok;
    this.pickerLayout = pickerLayout;
    this.timedate = timedate;
    this.timepicker = timepicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent only shapes the root's layout parameters, and
    // addView below runs solely when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_timepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimepickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in the order the fields are declared. If both now and ok are missing, id holds
    // R.id.now when the block is left, so the message reports now, and ok is only reported after
    // now is present.
    missingId: {
      id = R.id.datepicker;
      DatePicker datepicker = ViewBindings.findChildViewById(rootView, id);
      if (datepicker == null) {
        break missingId;
      }

      id = R.id.now;
      TextView now = ViewBindings.findChildViewById(rootView, id);
      if (now == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.picker_layout;
      FrameLayout pickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickerLayout == null) {
        break missingId;
      }

      id = R.id.timedate;
      TextView timedate = ViewBindings.findChildViewById(rootView, id);
      if (timedate == null) {
        break missingId;
      }

      id = R.id.timepicker;
      TimePicker timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view message.
      return new DialogTimepickerBinding((ConstraintLayout) rootView, datepicker, now, ok,
          pickerLayout, timedate, timepicker);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // says which layout child is absent instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
