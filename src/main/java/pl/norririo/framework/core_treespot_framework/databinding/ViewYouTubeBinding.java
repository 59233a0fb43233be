/*
 * Gives typed access to the view_you_tube layout: its FrameLayout root and the YouTubePlayerView
 * with id yt_player. Both inflate overloads inflate the layout and pass it to bind, which looks up
 * the player and builds the binding, or throws when the player is absent.
 */
package pl.norririo.framework.core_treespot_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import pl.norririo.framework.core_treespot_framework.R;

public final class ViewYouTubeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final YouTubePlayerView ytPlayer;

  private ViewYouTubeBinding(@NonNull FrameLayout rootView, @NonNull YouTubePlayerView ytPlayer) {
    this.rootView = rootView;
    this.ytPlayer = ytPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewYouTubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewYouTubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then added by hand when asked, so
    // attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_you_tube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewYouTubeBinding bind(@NonNull View rootView) {
    int id;
    // A player that is found returns at once; a missing one breaks out of this labeled block,
    // leaving id to name the view reported below.
    missingId: {
      id = R.id.yt_player;
      YouTubePlayerView ytPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ytPlayer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind throws a ClassCastException for any other kind of
      // root view.
      return new ViewYouTubeBinding((FrameLayout) rootView, ytPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
