/*
 * Binding for the bottom status bar layout: a LinearLayout root holding a spacer view, the close,
 * reverse and route buttons, and four text views. inflate creates the view tree, and bind resolves
 * the eight children in field order, so once an instance exists every field points at a live view
 * of that tree.
 */
package pl.norririo.library.navigationViewLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.library.navigationViewLibrary.R;

public final class LayoutNavigationBottomStatusBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view type with the bottom_margin id satisfies the lookup.
   */
  @NonNull
  public final View bottomMargin;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnReverse;

  @NonNull
  public final MaterialButton btnRoute;

  @NonNull
  public final TextView infoArriveTime;

  @NonNull
  public final TextView infoDistance;

  @NonNull
  public final TextView infoTextSeparator;

  @NonNull
  public final TextView infoTime;

  private LayoutNavigationBottomStatusBarBinding(@NonNull LinearLayout rootView, @NonNull View bottomMargin, @NonNull MaterialButton btnClose, @NonNull MaterialButton btnReverse, @NonNull MaterialButton btnRoute, @NonNull TextView infoArriveTime, @NonNull TextView infoDistance, @NonNull TextView infoTextSeparator, @NonNull TextView infoTime) {
    this.rootView = rootView;
    this.bottomMargin = bottomMargin;
    this.btnClose = btnClose;
    this.btnReverse = btnReverse;
    this.btnRoute = btnRoute;
    this.infoArriveTime = infoArriveTime;
    this.infoDistance = infoDistance;
    this.infoTextSeparator = infoTextSeparator;
    this.infoTime = infoTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout because bind casts the root to that type; any other root type fails
    // there.
    return rootView;
  }

  @NonNull
  public static LayoutNavigationBottomStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationBottomStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never attached by the inflater, so the root gets
    // parent-generated LayoutParams whether or not it is attached afterwards.
    View root = inflater.inflate(R.layout.layout_navigation_bottom_status_bar, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationBottomStatusBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Control leaves this block without returning only through break, and each break follows an
    // assignment to id, so id always names a view that was not found. If bottom_margin alone is
    // missing, the message names it and the seven buttons and texts after it are never searched.
    missingId: {
      id = R.id.bottom_margin;
      View bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = R.id.btn_close;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_reverse;
      MaterialButton btnReverse = ViewBindings.findChildViewById(rootView, id);
      if (btnReverse == null) {
        break missingId;
      }

      id = R.id.btn_route;
      MaterialButton btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.info_arrive_time;
      TextView infoArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (infoArriveTime == null) {
        break missingId;
      }

      id = R.id.info_distance;
      TextView infoDistance = ViewBindings.findChildViewById(rootView, id);
      if (infoDistance == null) {
        break missingId;
      }

      id = R.id.info_text_separator;
      TextView infoTextSeparator = ViewBindings.findChildViewById(rootView, id);
      if (infoTextSeparator == null) {
        break missingId;
      }

      id = R.id.info_time;
      TextView infoTime = ViewBindings.findChildViewById(rootView, id);
      if (infoTime == null) {
        break missingId;
      }

      // All eight children were found; only the root's type is still checked, by this cast.
      return new LayoutNavigationBottomStatusBarBinding((LinearLayout) rootView, bottomMargin, btnClose, btnReverse, btnRoute, infoArriveTime, infoDistance, infoTextSeparator, infoTime);
    }
    // Turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
