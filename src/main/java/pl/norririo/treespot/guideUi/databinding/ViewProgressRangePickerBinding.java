/*
 * View binding for view_progress_range_picker, whose views are inflated straight into a
 * caller-supplied parent. inflate adds them there and binds the parent itself, so getRoot returns
 * that parent. bind looks up the two DragTouchView handles and two plain views by id, building the
 * binding or throwing NullPointerException that names the first missing view.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.guideUi.R;
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.DragTouchView;

public final class ViewProgressRangePickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * One of the two draggable handles of the range picker; the second is the other.
   */
  @NonNull
  public final DragTouchView distancePickerFirstTouch;

  @NonNull
  public final DragTouchView distancePickerSecondTouch;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private ViewProgressRangePickerBinding(@NonNull View rootView, @NonNull DragTouchView distancePickerFirstTouch, @NonNull DragTouchView distancePickerSecondTouch, @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.distancePickerFirstTouch = distancePickerFirstTouch;
    this.distancePickerSecondTouch = distancePickerSecondTouch;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike most bindings there is no attach flag: this layout can only be inflated into an
   * existing parent.
   */
  @NonNull
  public static ViewProgressRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Java callers can still pass null despite @NonNull; this fails with a message naming the
    // argument rather than deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the new views to it, so the
    // children now live inside parent.
    inflater.inflate(R.layout.view_progress_range_picker, parent);
    // The parent is bound, so lookups search among the views just added to it.
    return bind(parent);
  }

  @NonNull
  public static ViewProgressRangePickerBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.distance_picker_first_touch;
      DragTouchView distancePickerFirstTouch = ViewBindings.findChildViewById(rootView, id);
      if (distancePickerFirstTouch == null) {
        break missingId;
      }

      id = R.id.distance_picker_second_touch;
      DragTouchView distancePickerSecondTouch = ViewBindings.findChildViewById(rootView, id);
      if (distancePickerSecondTouch == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, so any ViewGroup passed to inflate is accepted.
      return new ViewProgressRangePickerBinding(rootView, distancePickerFirstTouch, distancePickerSecondTouch, view, view2);
    }
    // Reached only through break missingId; the id left from the failed lookup becomes its
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
