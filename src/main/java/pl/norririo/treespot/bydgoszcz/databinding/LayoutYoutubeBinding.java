/*
 * Binds the layout_youtube resource to typed fields: a LinearLayout root with a thumbnail
 * ImageView, a MaterialCardView container and a TextView label. Both inflate overloads build the
 * view tree and hand it to bind. bind looks up each required child by ID and either builds the
 * immutable holder or throws an exception naming the first child it could not find. Callers use
 * getRoot to place or show the whole view.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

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

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.bydgoszcz.R;

public final class LayoutYoutubeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemYoutubeThumb;

  @NonNull
  public final MaterialCardView youtubeContainer;

  @NonNull
  public final TextView youtubeLabel;

  private LayoutYoutubeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemYoutubeThumb, @NonNull MaterialCardView youtubeContainer,
      @NonNull TextView youtubeLabel) {
    this.rootView = rootView;
    this.itemYoutubeThumb = itemYoutubeThumb;
    this.youtubeContainer = youtubeContainer;
    this.youtubeLabel = youtubeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent to build layout params
    // and attaching happens separately below; passing attachToParent true with a null parent
    // therefore fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYoutubeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path, and id always holds the
    // ID of the lookup that failed.
    missingId: {
      id = R.id.item_youtube_thumb;
      ImageView itemYoutubeThumb = ViewBindings.findChildViewById(rootView, id);
      if (itemYoutubeThumb == null) {
        break missingId;
      }

      id = R.id.youtube_container;
      MaterialCardView youtubeContainer = ViewBindings.findChildViewById(rootView, id);
      if (youtubeContainer == null) {
        break missingId;
      }

      id = R.id.youtube_label;
      TextView youtubeLabel = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLabel == null) {
        break missingId;
      }

      return new LayoutYoutubeBinding((LinearLayout) rootView, itemYoutubeThumb, youtubeContainer,
          youtubeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
