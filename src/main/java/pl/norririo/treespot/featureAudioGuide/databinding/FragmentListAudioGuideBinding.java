/*
 * Holds typed references to the views of the fragment_list_audio_guide layout under its
 * FrameLayout root: a RecyclerView of audio items, an info TextView and a ProgressBar. inflate
 * builds the layout and passes it to bind, which finds each view by id and throws a
 * NullPointerException naming the first id absent from the layout.
 */
package pl.norririo.treespot.featureAudioGuide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureAudioGuide.R;

public final class FragmentListAudioGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView audioItemsList;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ProgressBar progress;

  private FragmentListAudioGuideBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView audioItemsList, @NonNull TextView infoText, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.audioItemsList = audioItemsList;
    this.infoText = infoText;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListAudioGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListAudioGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToParent true the root is added to parent
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_list_audio_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListAudioGuideBinding bind(@NonNull View rootView) {
    int id;
    // Found views are kept in locals and reach the constructor only once all three lookups
    // succeed; otherwise the break goes straight to the error.
    missingId: {
      id = R.id.audio_items_list;
      RecyclerView audioItemsList = ViewBindings.findChildViewById(rootView, id);
      if (audioItemsList == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentListAudioGuideBinding((FrameLayout) rootView, audioItemsList, infoText, progress);
    }
    // Here id is the id of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
