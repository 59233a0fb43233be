/*
 * Holds typed references to the eight views of the fragment_article_detail layout, so callers need
 * no casts or id lookups. inflate creates the layout and passes its root to bind. bind looks each
 * view up by id in a fixed order and builds the holder only when every one is present. The first
 * id not found ends the search and becomes a NullPointerException naming that resource.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.commonAudio.AudioLayout;

public final class FragmentArticleDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout articleDetailAppBarLayout;

  @NonNull
  public final FrameLayout articlePhotoPagerContainer;

  @NonNull
  public final AudioLayout audioLayout;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private FragmentArticleDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout articleDetailAppBarLayout, @NonNull FrameLayout articlePhotoPagerContainer, @NonNull AudioLayout audioLayout, @NonNull BottomAppBar bottomAppBar, @NonNull TextView date, @NonNull TextView description, @NonNull TextView name, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.articleDetailAppBarLayout = articleDetailAppBarLayout;
    this.articlePhotoPagerContainer = articlePhotoPagerContainer;
    this.audioLayout = audioLayout;
    this.bottomAppBar = bottomAppBar;
    this.date = date;
    this.description = description;
    this.name = name;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes of the root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the result the layout root itself rather than the parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id naming the view just missed. The
      // order decides only which missing view is reported when several are absent.
      id = R.id.article_detail_app_bar_layout;
      AppBarLayout articleDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.article_photo_pager_container;
      FrameLayout articlePhotoPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (articlePhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.audio_layout;
      AudioLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast needs the root to be a CoordinatorLayout; a root of another type throws
      // ClassCastException.
      return new FragmentArticleDetailBinding((CoordinatorLayout) rootView, articleDetailAppBarLayout, articlePhotoPagerContainer, audioLayout, bottomAppBar, date, description, name, progress);
    }
    // getResourceName turns the number into the full name of the form package:id/entry, giving a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
