/*
 * Holds typed references to the views of the audioguide_info_window_row layout: a LinearLayout
 * root holding the place_name TextView. inflate builds the layout and passes it to bind, which
 * finds the TextView by id or throws a NullPointerException that names the missing id.
 */
package pl.norririo.treespot.featureAudioGuide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureAudioGuide.R;

public final class AudioguideInfoWindowRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView placeName;

  private AudioguideInfoWindowRowBinding(@NonNull LinearLayout rootView, @NonNull TextView placeName) {
    this.rootView = rootView;
    this.placeName = placeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioguideInfoWindowRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioguideInfoWindowRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; when asked, the root is added to parent afterwards, so
    // bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.audioguide_info_window_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioguideInfoWindowRowBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor and goes to the error path, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.place_name;
      TextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      return new AudioguideInfoWindowRowBinding((LinearLayout) rootView, placeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
