/*
 * Holds typed references to the five views of the dialog_new_audio layout under its LinearLayout
 * root: the audio player layout, close and play buttons, place name and place photo. inflate
 * builds the layout, adds it to a parent when asked, and hands it to bind. bind looks each view up
 * by id in a fixed order and stops at the first one missing, throwing a NullPointerException that
 * names that id's resource.
 */
package pl.norririo.treespot.featureAudioGuide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.commonAudio.AudioLayout;
import pl.norririo.treespot.featureAudioGuide.R;

public final class DialogNewAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioLayout audioLayout;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final TextView placeName;

  @NonNull
  public final ImageView placePhoto;

  @NonNull
  public final MaterialButton playButton;

  private DialogNewAudioBinding(@NonNull LinearLayout rootView, @NonNull AudioLayout audioLayout, @NonNull MaterialButton closeButton, @NonNull TextView placeName, @NonNull ImageView placePhoto, @NonNull MaterialButton playButton) {
    this.rootView = rootView;
    this.audioLayout = audioLayout;
    this.closeButton = closeButton;
    this.placeName = placeName;
    this.placePhoto = placePhoto;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; it is added by hand below only
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.dialog_new_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewAudioBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view;
    // for example, if place_photo is absent, audio_layout, close_button and place_name are found
    // and the error names place_photo.
    missingId: {
      id = R.id.audio_layout;
      AudioLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.place_name;
      TextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      id = R.id.place_photo;
      ImageView placePhoto = ViewBindings.findChildViewById(rootView, id);
      if (placePhoto == null) {
        break missingId;
      }

      id = R.id.play_button;
      MaterialButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other type fails here with a
      // ClassCastException.
      return new DialogNewAudioBinding((LinearLayout) rootView, audioLayout, closeButton, placeName, placePhoto, playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
