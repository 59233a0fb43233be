package pl.norririo.library.navigationViewLibrary.databinding;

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

import pl.norririo.library.navigationViewLibrary.R;

/**
 * Typed references to the six views of the turns notice, each found once by id.
 */
public final class LayoutNavigationTurnsInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView turnsImageAhead;

  @NonNull
  public final ImageView turnsImageCurrent;

  @NonNull
  public final TextView turnsInfoDistance;

  @NonNull
  public final TextView turnsItemText;

  @NonNull
  public final TextView turnsTextAhead;

  /**
   * Private, so instances come only from inflate or bind, after all six views have been found.
   */
  private LayoutNavigationTurnsInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View separator, @NonNull ImageView turnsImageAhead, @NonNull ImageView turnsImageCurrent, @NonNull TextView turnsInfoDistance, @NonNull TextView turnsItemText, @NonNull TextView turnsTextAhead) {
    this.rootView = rootView;
    this.separator = separator;
    this.turnsImageAhead = turnsImageAhead;
    this.turnsImageCurrent = turnsImageCurrent;
    this.turnsInfoDistance = turnsInfoDistance;
    this.turnsItemText = turnsItemText;
    this.turnsTextAhead = turnsTextAhead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationTurnsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationTurnsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned; addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.layout_navigation_turns_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationTurnsInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break skips the constructor and leaves id naming the first view not found.
    missingId: {
      // separator is a plain View, so any view type with this id satisfies the lookup.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.turns_image_ahead;
      ImageView turnsImageAhead = ViewBindings.findChildViewById(rootView, id);
      if (turnsImageAhead == null) {
        break missingId;
      }

      id = R.id.turns_image_current;
      ImageView turnsImageCurrent = ViewBindings.findChildViewById(rootView, id);
      if (turnsImageCurrent == null) {
        break missingId;
      }

      id = R.id.turns_info_distance;
      TextView turnsInfoDistance = ViewBindings.findChildViewById(rootView, id);
      if (turnsInfoDistance == null) {
        break missingId;
      }

      id = R.id.turns_item_text;
      TextView turnsItemText = ViewBindings.findChildViewById(rootView, id);
      if (turnsItemText == null) {
        break missingId;
      }

      id = R.id.turns_text_ahead;
      TextView turnsTextAhead = ViewBindings.findChildViewById(rootView, id);
      if (turnsTextAhead == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this throws ClassCastException.
      return new LayoutNavigationTurnsInfoBinding((ConstraintLayout) rootView, separator, turnsImageAhead, turnsImageCurrent, turnsInfoDistance, turnsItemText, turnsTextAhead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
