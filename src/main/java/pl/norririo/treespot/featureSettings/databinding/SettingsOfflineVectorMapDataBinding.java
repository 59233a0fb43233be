/*
 * Gives typed access to the children of the settings_offline_vector_map_data layout, whose root
 * must be a LinearLayout. The inflate overloads inflate the layout and hand its root to bind. bind
 * looks up each required child by id and either constructs the binding or throws naming the first
 * id it could not find.
 */
package pl.norririo.treespot.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureSettings.R;

public final class SettingsOfflineVectorMapDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView infoText;

  /**
   * A plain ProgressBar, unlike the SeekBar with the same id in the offline data layout, so
   * ProgressBar.render can switch it between indeterminate and percent modes.
   */
  @NonNull
  public final ProgressBar progressView;

  private SettingsOfflineVectorMapDataBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton, @NonNull ImageView arrowIcon, @NonNull TextView infoText, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.arrowIcon = arrowIcon;
    this.infoText = infoText;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOfflineVectorMapDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOfflineVectorMapDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true the view is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_offline_vector_map_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOfflineVectorMapDataBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control leaves this block with id set to the missing view's id, so the
    // code after the block runs only on failure.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new SettingsOfflineVectorMapDataBinding((LinearLayout) rootView, actionButton, arrowIcon, infoText, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
