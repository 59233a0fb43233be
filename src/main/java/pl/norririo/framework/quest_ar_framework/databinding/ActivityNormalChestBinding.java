/*
 * Holds typed references to the info text and the skip button of the activity_normal_chest layout,
 * whose root is a FrameLayout. The inflate methods create the layout and hand its root to bind.
 * bind looks up both child views by id and fails with the name of the missing id if either one is
 * absent.
 */
package pl.norririo.framework.quest_ar_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.framework.quest_ar_framework.R;

public final class ActivityNormalChestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final MaterialButton skip;

  private ActivityNormalChestBinding(@NonNull FrameLayout rootView, @NonNull TextView infoText, @NonNull MaterialButton skip) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.skip = skip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalChestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalChestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so root is the layout's own root and not the parent. When
    // attachToParent is true, the view is added afterwards, and this needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_normal_chest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalChestBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still holding the first view id that was not found, so the
    // error message names that view.
    missingId: {
      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.skip;
      MaterialButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // The root view must be a FrameLayout, or the cast throws.
      return new ActivityNormalChestBinding((FrameLayout) rootView, infoText, skip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
