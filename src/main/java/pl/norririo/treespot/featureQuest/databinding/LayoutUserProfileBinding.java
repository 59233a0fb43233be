/*
 * Binds the layout_user_profile layout: a ConstraintLayout root with an arrow image, logout and
 * my-profile buttons, a QuestHomeProgressView and a user name text. LayoutUserAccountBinding calls
 * bind on its included profile view, so failures here also surface through that binding. bind
 * resolves all five children first and builds the instance only when none is missing.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureQuest.R;
import pl.norririo.treespot.featureQuest.view.QuestHomeProgressView;

public final class LayoutUserProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final MaterialButton myProfile;

  @NonNull
  public final QuestHomeProgressView questProgressView;

  @NonNull
  public final TextView userName;

  private LayoutUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowRight, @NonNull MaterialButton logout,
      @NonNull MaterialButton myProfile, @NonNull QuestHomeProgressView questProgressView,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.logout = logout;
    this.myProfile = myProfile;
    this.questProgressView = questProgressView;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached but with the parent's layout params. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserProfileBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // A failed lookup jumps past the constructor to the shared error path with id still set to the
    // view that was not found. For example, if logout is absent, id equals R.id.logout and the
    // message names it.
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.logout;
      MaterialButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.my_profile;
      MaterialButton myProfile = ViewBindings.findChildViewById(rootView, id);
      if (myProfile == null) {
        break missingId;
      }

      id = R.id.quest_progress_view;
      // The generic lookup result is cast to QuestHomeProgressView, so the child with this id must
      // be that class or a subclass, or a ClassCastException is thrown.
      QuestHomeProgressView questProgressView = ViewBindings.findChildViewById(rootView, id);
      if (questProgressView == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root.
      return new LayoutUserProfileBinding((ConstraintLayout) rootView, arrowRight, logout, myProfile,
          questProgressView, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
