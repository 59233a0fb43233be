/*
 * Maps the views of the fragment_get_diploma layout onto public final fields so a screen can fill
 * in names, scores, photos and the share action by direct reference. inflate builds the tree from
 * the layout resource and passes the root to bind. bind resolves twenty children by id in the
 * alphabetical order of their field names and casts the CoordinatorLayout root. The holder is
 * constructed only when all lookups succeed; the first one that fails ends bind with an exception
 * naming its id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import pl.norririo.treespot.featureQuest.R;

public final class FragmentGetDiplomaBinding implements ViewBinding {
  /**
   * This private root is what getRoot returns. The public root field is filled with the same cast
   * instance in bind, so both point at one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appNameForDiploma;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Declared as a ConstraintLayout, so the layout must give diploma_frame that type. The lookup
   * result is cast on assignment, and another type throws there.
   */
  @NonNull
  public final ConstraintLayout diplomaFrame;

  @NonNull
  public final TextView diplomaName;

  @NonNull
  public final TextView diplomaText;

  @NonNull
  public final TextView diplomaTitle;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView durationScore;

  @NonNull
  public final TextView forCompletingTheGame;

  @NonNull
  public final TextView forUser;

  /**
   * Named after the ids imageView2 and imageView3 as they stand, unlike the snake_case ids of the
   * other children. Renaming either id in the layout breaks the lookup in bind.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView inTheMobileApp;

  @NonNull
  public final TextView pointsLabel;

  @NonNull
  public final TextView pointsScore;

  @NonNull
  public final ImageView questPhoto;

  /**
   * Holds the same object as rootView, taken from the cast root rather than found by id.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ExtendedFloatingActionButton share;

  @NonNull
  public final TextView solvedTasksScore;

  @NonNull
  public final TextView tasksLabel;

  /**
   * Most parameters share the TextView or ImageView type, so arguments are matched only by
   * position. Swapping two of them in the call from bind would still compile but bind the wrong
   * views.
   */
  private FragmentGetDiplomaBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appNameForDiploma, @NonNull BottomAppBar bottomAppBar,
      @NonNull ConstraintLayout diplomaFrame, @NonNull TextView diplomaName,
      @NonNull TextView diplomaText, @NonNull TextView diplomaTitle,
      @NonNull TextView durationLabel, @NonNull TextView durationScore,
      @NonNull TextView forCompletingTheGame, @NonNull TextView forUser,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull TextView inTheMobileApp, @NonNull TextView pointsLabel,
      @NonNull TextView pointsScore, @NonNull ImageView questPhoto, @NonNull CoordinatorLayout root,
      @NonNull ExtendedFloatingActionButton share, @NonNull TextView solvedTasksScore,
      @NonNull TextView tasksLabel) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appNameForDiploma = appNameForDiploma;
    this.bottomAppBar = bottomAppBar;
    this.diplomaFrame = diplomaFrame;
    this.diplomaName = diplomaName;
    this.diplomaText = diplomaText;
    this.diplomaTitle = diplomaTitle;
    this.durationLabel = durationLabel;
    this.durationScore = durationScore;
    this.forCompletingTheGame = forCompletingTheGame;
    this.forUser = forUser;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.inTheMobileApp = inTheMobileApp;
    this.pointsLabel = pointsLabel;
    this.pointsScore = pointsScore;
    this.questPhoto = questPhoto;
    this.root = root;
    this.share = share;
    this.solvedTasksScore = solvedTasksScore;
    this.tasksLabel = tasksLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetDiplomaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetDiplomaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the inflated CoordinatorLayout itself. When
    // attachToParent is true, the view is added to parent by hand, which then must not be null.
    View root = inflater.inflate(R.layout.fragment_get_diploma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetDiplomaBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it names the first view that was not found,
    // and the lookups after it are skipped.
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name_for_diploma;
      TextView appNameForDiploma = ViewBindings.findChildViewById(rootView, id);
      if (appNameForDiploma == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.diploma_frame;
      ConstraintLayout diplomaFrame = ViewBindings.findChildViewById(rootView, id);
      if (diplomaFrame == null) {
        break missingId;
      }

      id = R.id.diploma_name;
      TextView diplomaName = ViewBindings.findChildViewById(rootView, id);
      if (diplomaName == null) {
        break missingId;
      }

      id = R.id.diploma_text;
      TextView diplomaText = ViewBindings.findChildViewById(rootView, id);
      if (diplomaText == null) {
        break missingId;
      }

      id = R.id.diploma_title;
      TextView diplomaTitle = ViewBindings.findChildViewById(rootView, id);
      if (diplomaTitle == null) {
        break missingId;
      }

      id = R.id.duration_label;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.duration_score;
      TextView durationScore = ViewBindings.findChildViewById(rootView, id);
      if (durationScore == null) {
        break missingId;
      }

      id = R.id.for_completing_the_game;
      TextView forCompletingTheGame = ViewBindings.findChildViewById(rootView, id);
      if (forCompletingTheGame == null) {
        break missingId;
      }

      id = R.id.for_user;
      TextView forUser = ViewBindings.findChildViewById(rootView, id);
      if (forUser == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.in_the_mobile_app;
      TextView inTheMobileApp = ViewBindings.findChildViewById(rootView, id);
      if (inTheMobileApp == null) {
        break missingId;
      }

      id = R.id.points_label;
      TextView pointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (pointsLabel == null) {
        break missingId;
      }

      id = R.id.points_score;
      TextView pointsScore = ViewBindings.findChildViewById(rootView, id);
      if (pointsScore == null) {
        break missingId;
      }

      id = R.id.quest_photo;
      ImageView questPhoto = ViewBindings.findChildViewById(rootView, id);
      if (questPhoto == null) {
        break missingId;
      }

      // The root is cast, not searched for. A layout whose root is not a CoordinatorLayout throws
      // ClassCastException here, after the first seventeen lookups have succeeded.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.share;
      ExtendedFloatingActionButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.solved_tasks_score;
      TextView solvedTasksScore = ViewBindings.findChildViewById(rootView, id);
      if (solvedTasksScore == null) {
        break missingId;
      }

      id = R.id.tasks_label;
      TextView tasksLabel = ViewBindings.findChildViewById(rootView, id);
      if (tasksLabel == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly, with the cast root passed twice: first
      // for getRoot and again as the public root field.
      return new FragmentGetDiplomaBinding((CoordinatorLayout) rootView, appIcon,
          appNameForDiploma, bottomAppBar, diplomaFrame, diplomaName, diplomaText, diplomaTitle,
          durationLabel, durationScore, forCompletingTheGame, forUser, imageView2, imageView3,
          inTheMobileApp, pointsLabel, pointsScore, questPhoto, root, share, solvedTasksScore,
          tasksLabel);
    }
    // For example, if share is absent, the seventeen lookups before it succeed, id becomes the
    // share id, and getResourceName turns it into the full resource name shown in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
