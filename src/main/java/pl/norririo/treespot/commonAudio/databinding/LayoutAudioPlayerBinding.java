/*
 * Binds the audio player card layout to typed fields. inflate builds the view tree from
 * layout_audio_player and passes its root to bind. bind looks up the seek bar, the error and time
 * texts and the three tinted icon buttons by id, and keeps them with the card root in an immutable
 * holder. Code that wires up playback controls reads these public fields rather than calling
 * findViewById itself. bind can also wrap a tree inflated elsewhere, as long as it holds every id.
 */
package pl.norririo.treespot.commonAudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.commonAudio.R;
import pl.norririo.treespot.commonUi.icon.TintedIcon;

public final class LayoutAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final SeekBar audioProgress;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TintedIcon forwardButton;

  @NonNull
  public final TintedIcon playPauseButton;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final TintedIcon rewindButton;

  private LayoutAudioPlayerBinding(@NonNull MaterialCardView rootView,
      @NonNull SeekBar audioProgress, @NonNull TextView errorText,
      @NonNull TintedIcon forwardButton, @NonNull TintedIcon playPauseButton,
      @NonNull TextView playTime, @NonNull TintedIcon rewindButton) {
    this.rootView = rootView;
    this.audioProgress = audioProgress;
    this.errorText = errorText;
    this.forwardButton = forwardButton;
    this.playPauseButton = playPauseButton;
    this.playTime = playTime;
    this.rewindButton = rewindButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card gets no layout params from a container until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but not attaching lets the parent's layout params be applied while the
    // returned view stays the card itself. Adding it by hand afterwards keeps the attached view
    // and the view passed to bind the same object.
    View root = inflater.inflate(R.layout.layout_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioPlayerBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in a fixed order, starting with audio_progress, so when several ids are
      // absent the message reports the earliest one in this sequence.
      id = R.id.audio_progress;
      SeekBar audioProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioProgress == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.forward_button;
      TintedIcon forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      TintedIcon playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.play_time;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.rewind_button;
      TintedIcon rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other root type fails at this cast only after all
      // six lookups have succeeded.
      return new LayoutAudioPlayerBinding((MaterialCardView) rootView, audioProgress, errorText,
          forwardButton, playPauseButton, playTime, rewindButton);
    }
    // getResourceName turns the kept id into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
