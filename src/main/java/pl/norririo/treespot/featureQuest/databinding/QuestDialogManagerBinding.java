/*
 * Binds the quest_dialog_manager layout: a LinearLayout root containing a title, body text, an
 * image, two MaterialButtons and a plain View with id fake_view_for_dialog. Instances come from
 * inflate, which inflates the layout and then calls bind, or from bind on an existing tree. bind
 * looks up all six children in a fixed order and throws a NullPointerException naming the first
 * one that is missing, so a returned binding has every field set.
 */
package pl.norririo.treespot.featureQuest.databinding;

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

import pl.norririo.treespot.featureQuest.R;

public final class QuestDialogManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View fakeViewForDialog;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton leftButton;

  @NonNull
  public final MaterialButton rightButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private QuestDialogManagerBinding(@NonNull LinearLayout rootView,
      @NonNull View fakeViewForDialog, @NonNull ImageView image, @NonNull MaterialButton leftButton,
      @NonNull MaterialButton rightButton, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.fakeViewForDialog = fakeViewForDialog;
    this.image = image;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestDialogManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestDialogManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from that
    // parent. The manual addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.quest_dialog_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestDialogManagerBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // The order decides which id is reported. With both image and title absent, the error names
    // image, because image is tried second and title last.
    missingId: {
      id = R.id.fake_view_for_dialog;
      // This child is held only as a generic View, so any view class is accepted for this id.
      View fakeViewForDialog = ViewBindings.findChildViewById(rootView, id);
      if (fakeViewForDialog == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.left_button;
      // findChildViewById is generic, so assigning its result to MaterialButton casts it, and a
      // child of another type throws ClassCastException.
      MaterialButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      MaterialButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new QuestDialogManagerBinding((LinearLayout) rootView, fakeViewForDialog, image,
          leftButton, rightButton, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
