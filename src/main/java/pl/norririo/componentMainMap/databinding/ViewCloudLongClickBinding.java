/*
 * Binds the cloud layout shown after a long click on the map: a FrameLayout root holding one
 * navigate button. inflate builds R.layout.view_cloud_long_click and passes its root to bind,
 * which finds the button by id. The root and the button are then reached through getRoot and
 * navigateButton.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.componentMainMap.R;

public final class ViewCloudLongClickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton navigateButton;

  private ViewCloudLongClickBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton navigateButton) {
    this.rootView = rootView;
    this.navigateButton = navigateButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloudLongClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloudLongClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the layout params come from it. addView
    // then attaches the view, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_cloud_long_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudLongClickBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigate_button;
      MaterialButton navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      return new ViewCloudLongClickBinding((FrameLayout) rootView, navigateButton);
    }
    // Reached only when the button is missing; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
