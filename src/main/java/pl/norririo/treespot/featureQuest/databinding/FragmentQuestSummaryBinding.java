/*
 * Wraps the fragment_quest_summary layout in an object whose fields reference the summary screen's
 * views: score and duration texts, progress indicators, password controls, the diploma button,
 * headers, a guideline and the scroll view. inflate builds the layout and passes its root to bind.
 * bind checks all twenty-one views by id in a fixed order and constructs the object only once
 * every one is present. The first absent id makes bind throw a NullPointerException naming it.
 * None of the fields wraps an included layout; each is the view found under its id, and the root
 * is cast to ConstraintLayout.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.featureQuest.R;

/**
 * The private constructor means instances come only from bind, so all twenty-one public view
 * fields are verified non-null and stay fixed for the object's lifetime.
 */
public final class FragmentQuestSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView durationScore;

  @NonNull
  public final MaterialButton fillInPassword;

  @NonNull
  public final TextView gameScore;

  /**
   * Typed as the circular progress bar library's view, so the layout element under
   * game_score_progress must be of that class for the lookup's result to be assigned here.
   */
  @NonNull
  public final CircularProgressBar gameScoreProgress;

  @NonNull
  public final ExtendedFloatingActionButton getDiploma;

  /**
   * A Guideline is a constraint helper, yet it is still a required lookup: removing it from the
   * layout makes bind fail like any other missing view.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FlexboxLayout passwordFlexLayout;

  @NonNull
  public final TextView passwordHeader;

  @NonNull
  public final TextView pointsLabel;

  @NonNull
  public final TextView pointsScore;

  @NonNull
  public final TextView progressScoreText;

  @NonNull
  public final TextView questName;

  @NonNull
  public final ProgressBar questSummaryProgress;

  @NonNull
  public final TextView solvedTasksScore;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final TextView summaryHeader;

  @NonNull
  public final NestedScrollView summaryScrollView;

  @NonNull
  public final TextView tasksLabel;

  /**
   * The parameters mirror the field order, and bind passes them positionally. Many share the
   * TextView type, so swapping two arguments in a change would still compile but bind views to the
   * wrong fields.
   */
  private FragmentQuestSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView durationLabel,
      @NonNull TextView durationScore, @NonNull MaterialButton fillInPassword,
      @NonNull TextView gameScore, @NonNull CircularProgressBar gameScoreProgress,
      @NonNull ExtendedFloatingActionButton getDiploma, @NonNull Guideline guidelineCenter,
      @NonNull LinearLayout infoLayout, @NonNull FlexboxLayout passwordFlexLayout,
      @NonNull TextView passwordHeader, @NonNull TextView pointsLabel,
      @NonNull TextView pointsScore, @NonNull TextView progressScoreText,
      @NonNull TextView questName, @NonNull ProgressBar questSummaryProgress,
      @NonNull TextView solvedTasksScore, @NonNull StatusBarView statusBarBackground,
      @NonNull TextView summaryHeader, @NonNull NestedScrollView summaryScrollView,
      @NonNull TextView tasksLabel) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.durationLabel = durationLabel;
    this.durationScore = durationScore;
    this.fillInPassword = fillInPassword;
    this.gameScore = gameScore;
    this.gameScoreProgress = gameScoreProgress;
    this.getDiploma = getDiploma;
    this.guidelineCenter = guidelineCenter;
    this.infoLayout = infoLayout;
    this.passwordFlexLayout = passwordFlexLayout;
    this.passwordHeader = passwordHeader;
    this.pointsLabel = pointsLabel;
    this.pointsScore = pointsScore;
    this.progressScoreText = progressScoreText;
    this.questName = questName;
    this.questSummaryProgress = questSummaryProgress;
    this.solvedTasksScore = solvedTasksScore;
    this.statusBarBackground = statusBarBackground;
    this.summaryHeader = summaryHeader;
    this.summaryScrollView = summaryScrollView;
    this.tasksLabel = tasksLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attachment; callers must add getRoot() to a container before it
   * is shown.
   */
  @NonNull
  public static FragmentQuestSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so the root gets matching layout params. Attachment is
    // never done by the inflater here and is applied by hand below, so bind sees the same root in
    // both cases. If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_quest_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every null lookup breaks to the throw below the block, with id holding the id just tried.
    // For example, if bottom_app_bar, duration_label and duration_score resolve but
    // fill_in_password does not, the message names fill_in_password and the seventeen ids after it
    // are never searched. With several views missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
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

      id = R.id.fill_in_password;
      MaterialButton fillInPassword = ViewBindings.findChildViewById(rootView, id);
      if (fillInPassword == null) {
        break missingId;
      }

      id = R.id.game_score;
      TextView gameScore = ViewBindings.findChildViewById(rootView, id);
      if (gameScore == null) {
        break missingId;
      }

      id = R.id.game_score_progress;
      CircularProgressBar gameScoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (gameScoreProgress == null) {
        break missingId;
      }

      id = R.id.get_diploma;
      ExtendedFloatingActionButton getDiploma = ViewBindings.findChildViewById(rootView, id);
      if (getDiploma == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      // Found by id under the root like the visible views; a null result here is handled the same
      // way.
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.password_flex_layout;
      // Assigned straight to FlexboxLayout, so the element under password_flex_layout must be that
      // class; any other view under this id fails the assignment rather than returning null.
      FlexboxLayout passwordFlexLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordFlexLayout == null) {
        break missingId;
      }

      id = R.id.password_header;
      TextView passwordHeader = ViewBindings.findChildViewById(rootView, id);
      if (passwordHeader == null) {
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

      id = R.id.progress_score_text;
      TextView progressScoreText = ViewBindings.findChildViewById(rootView, id);
      if (progressScoreText == null) {
        break missingId;
      }

      id = R.id.quest_name;
      TextView questName = ViewBindings.findChildViewById(rootView, id);
      if (questName == null) {
        break missingId;
      }

      id = R.id.quest_summary_progress;
      ProgressBar questSummaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (questSummaryProgress == null) {
        break missingId;
      }

      id = R.id.solved_tasks_score;
      TextView solvedTasksScore = ViewBindings.findChildViewById(rootView, id);
      if (solvedTasksScore == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.summary_header;
      TextView summaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeader == null) {
        break missingId;
      }

      id = R.id.summary_scroll_view;
      NestedScrollView summaryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (summaryScrollView == null) {
        break missingId;
      }

      id = R.id.tasks_label;
      TextView tasksLabel = ViewBindings.findChildViewById(rootView, id);
      if (tasksLabel == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned a view. The root cast throws a
      // ClassCastException if the layout's top element is not a ConstraintLayout. The constructor
      // takes its arguments in field order, so a view added to the layout needs a new lookup here
      // and a matching parameter in the same position.
      return new FragmentQuestSummaryBinding((ConstraintLayout) rootView, bottomAppBar,
          durationLabel, durationScore, fillInPassword, gameScore, gameScoreProgress, getDiploma,
          guidelineCenter, infoLayout, passwordFlexLayout, passwordHeader, pointsLabel, pointsScore,
          progressScoreText, questName, questSummaryProgress, solvedTasksScore, statusBarBackground,
          summaryHeader, summaryScrollView, tasksLabel);
    }
    // The failing id is resolved to its resource name so the exception text names the view rather
    // than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
