/*
 * Holds typed references to the views of the settings_offline_data layout so callers avoid
 * repeated id lookups. Either inflate overload inflates the layout and passes the root to bind.
 * bind finds each required child by id and builds the binding, or throws naming the first child it
 * cannot find. The root must be a LinearLayout, and every field is non-null once constructed.
 */
package pl.norririo.treespot.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureSettings.R;

/**
 * Each public field is a child view found beneath the root, and the private root is exposed
 * through getRoot.
 */
public final class SettingsOfflineDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView clearFiles;

  @NonNull
  public final TextView downloadedInfo;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView filesSize;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * A ConstraintLayout nested inside the root, not the root itself, which is the LinearLayout
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout offlineDataRoot;

  @NonNull
  public final ImageView offlinePhotoIc;

  @NonNull
  public final TextView offlinePhotoInfo;

  @NonNull
  public final TextView offlinePhotosText;

  /**
   * Typed as SeekBar, a ProgressBar subclass, so ProgressBar methods such as setProgress apply to
   * it.
   */
  @NonNull
  public final SeekBar progressView;

  @NonNull
  public final TextView synchronizeFiles;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private SettingsOfflineDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon, @NonNull TextView clearFiles, @NonNull TextView downloadedInfo, @NonNull ImageView errorIcon, @NonNull TextView filesSize, @NonNull ProgressBar loadingProgress, @NonNull ConstraintLayout offlineDataRoot, @NonNull ImageView offlinePhotoIc, @NonNull TextView offlinePhotoInfo, @NonNull TextView offlinePhotosText, @NonNull SeekBar progressView, @NonNull TextView synchronizeFiles) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.clearFiles = clearFiles;
    this.downloadedInfo = downloadedInfo;
    this.errorIcon = errorIcon;
    this.filesSize = filesSize;
    this.loadingProgress = loadingProgress;
    this.offlineDataRoot = offlineDataRoot;
    this.offlinePhotoIc = offlinePhotoIc;
    this.offlinePhotoInfo = offlinePhotoInfo;
    this.offlinePhotosText = offlinePhotosText;
    this.progressView = progressView;
    this.synchronizeFiles = synchronizeFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOfflineDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and must be
    // added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOfflineDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params for it, but attaching is
    // done by hand below. Setting attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.settings_offline_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOfflineDataBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each failed lookup breaks out and skips the constructor call, leaving id
    // holding the id that was not found.
    missingId: {
      // id is assigned before each lookup so it names the view being searched for. Lookups run in
      // this order, so when several views are absent only the first one, here arrow_icon, is
      // reported.
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.clear_files;
      TextView clearFiles = ViewBindings.findChildViewById(rootView, id);
      if (clearFiles == null) {
        break missingId;
      }

      id = R.id.downloaded_info;
      TextView downloadedInfo = ViewBindings.findChildViewById(rootView, id);
      if (downloadedInfo == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.files_size;
      TextView filesSize = ViewBindings.findChildViewById(rootView, id);
      if (filesSize == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.offline_data_root;
      ConstraintLayout offlineDataRoot = ViewBindings.findChildViewById(rootView, id);
      if (offlineDataRoot == null) {
        break missingId;
      }

      id = R.id.offline_photo_ic;
      ImageView offlinePhotoIc = ViewBindings.findChildViewById(rootView, id);
      if (offlinePhotoIc == null) {
        break missingId;
      }

      id = R.id.offline_photo_info;
      TextView offlinePhotoInfo = ViewBindings.findChildViewById(rootView, id);
      if (offlinePhotoInfo == null) {
        break missingId;
      }

      id = R.id.offline_photos_text;
      TextView offlinePhotosText = ViewBindings.findChildViewById(rootView, id);
      if (offlinePhotosText == null) {
        break missingId;
      }

      id = R.id.progress_view;
      SeekBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.synchronize_files;
      TextView synchronizeFiles = ViewBindings.findChildViewById(rootView, id);
      if (synchronizeFiles == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new SettingsOfflineDataBinding((LinearLayout) rootView, arrowIcon, clearFiles, downloadedInfo, errorIcon, filesSize, loadingProgress, offlineDataRoot, offlinePhotoIc, offlinePhotoInfo, offlinePhotosText, progressView, synchronizeFiles);
    }
    // Turns the numeric id into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
