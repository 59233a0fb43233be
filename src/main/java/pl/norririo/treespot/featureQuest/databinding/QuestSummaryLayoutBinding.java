/*
 * Holds typed references to the eighteen child views of the quest summary layout and to its
 * ConstraintLayout root, so callers can fill six groups of icon, score text and label text without
 * looking views up themselves. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up every required id in a fixed order, then either builds the binding through
 * the private constructor or throws an exception naming the first id it could not find. Every
 * field is final, so the references stay tied to that one inflated view tree.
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

import pl.norririo.treespot.featureQuest.R;

/**
 * Instances come only from bind or the inflate overloads, since the constructor is private; each
 * field points at a view inside the tree that getRoot returns.
 */
public final class QuestSummaryLayoutBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so a layout whose top view is another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Views come in threes per statistic (icon, score text, label text), in the same order as the
   * constructor parameters and the lookups in bind.
   */
  @NonNull
  public final ImageView correctAnswersIcon;

  @NonNull
  public final TextView correctAnswersScoreText;

  @NonNull
  public final TextView correctAnswersText;

  @NonNull
  public final ImageView discoveredPasswordIcon;

  @NonNull
  public final TextView discoveredPasswordScoreText;

  @NonNull
  public final TextView discoveredPasswordText;

  @NonNull
  public final ImageView durationIcon;

  @NonNull
  public final TextView durationScoreText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView earnedPointsIcon;

  @NonNull
  public final TextView earnedPointsScoreText;

  @NonNull
  public final TextView earnedPointsText;

  @NonNull
  public final ImageView finishedGamesIcon;

  @NonNull
  public final TextView finishedGamesScoreText;

  @NonNull
  public final TextView finishedGamesText;

  @NonNull
  public final ImageView hintsIcon;

  @NonNull
  public final TextView hintsScoreText;

  @NonNull
  public final TextView hintsText;

  /**
   * Only stores the arguments without checking them, because bind calls it only after every lookup
   * returned a non-null view.
   */
  private QuestSummaryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView correctAnswersIcon, @NonNull TextView correctAnswersScoreText,
      @NonNull TextView correctAnswersText, @NonNull ImageView discoveredPasswordIcon,
      @NonNull TextView discoveredPasswordScoreText, @NonNull TextView discoveredPasswordText,
      @NonNull ImageView durationIcon, @NonNull TextView durationScoreText,
      @NonNull TextView durationText, @NonNull ImageView earnedPointsIcon,
      @NonNull TextView earnedPointsScoreText, @NonNull TextView earnedPointsText,
      @NonNull ImageView finishedGamesIcon, @NonNull TextView finishedGamesScoreText,
      @NonNull TextView finishedGamesText, @NonNull ImageView hintsIcon,
      @NonNull TextView hintsScoreText, @NonNull TextView hintsText) {
    this.rootView = rootView;
    this.correctAnswersIcon = correctAnswersIcon;
    this.correctAnswersScoreText = correctAnswersScoreText;
    this.correctAnswersText = correctAnswersText;
    this.discoveredPasswordIcon = discoveredPasswordIcon;
    this.discoveredPasswordScoreText = discoveredPasswordScoreText;
    this.discoveredPasswordText = discoveredPasswordText;
    this.durationIcon = durationIcon;
    this.durationScoreText = durationScoreText;
    this.durationText = durationText;
    this.earnedPointsIcon = earnedPointsIcon;
    this.earnedPointsScoreText = earnedPointsScoreText;
    this.earnedPointsText = earnedPointsText;
    this.finishedGamesIcon = finishedGamesIcon;
    this.finishedGamesScoreText = finishedGamesScoreText;
    this.finishedGamesText = finishedGamesText;
    this.hintsIcon = hintsIcon;
    this.hintsScoreText = hintsScoreText;
    this.hintsText = hintsText;
  }

  /**
   * Returns the view bind received, typed as ConstraintLayout; all other fields of this binding
   * are views inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params of the layout's root view are not resolved
   * against any container, and the result is left unattached for the caller to add.
   */
  @NonNull
  public static QuestSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Example: inflate(inflater, container, true) inflates against container, adds the result with
   * container.addView, then binds it; with false the view is returned unattached, and a null
   * parent is then allowed.
   */
  @NonNull
  public static QuestSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout params from the
    // parent without attaching, so adding happens at most once below, and only when asked.
    View root = inflater.inflate(R.layout.quest_summary_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so if an id is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree; only views below rootView are searched, never rootView
   * itself.
   */
  @NonNull
  public static QuestSummaryLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so when a lookup returns null the break leaves id holding
    // exactly that view's id for the message.
    missingId: {
      // Lookups stop at the first null: if both hints_text and duration_icon were absent, the
      // error names only duration_icon, which is checked earlier.
      id = R.id.correct_answers_icon;
      ImageView correctAnswersIcon = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswersIcon == null) {
        break missingId;
      }

      id = R.id.correct_answers_score_text;
      TextView correctAnswersScoreText = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswersScoreText == null) {
        break missingId;
      }

      id = R.id.correct_answers_text;
      TextView correctAnswersText = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswersText == null) {
        break missingId;
      }

      id = R.id.discovered_password_icon;
      ImageView discoveredPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (discoveredPasswordIcon == null) {
        break missingId;
      }

      id = R.id.discovered_password_score_text;
      TextView discoveredPasswordScoreText = ViewBindings.findChildViewById(rootView, id);
      if (discoveredPasswordScoreText == null) {
        break missingId;
      }

      id = R.id.discovered_password_text;
      TextView discoveredPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (discoveredPasswordText == null) {
        break missingId;
      }

      id = R.id.duration_icon;
      ImageView durationIcon = ViewBindings.findChildViewById(rootView, id);
      if (durationIcon == null) {
        break missingId;
      }

      id = R.id.duration_score_text;
      TextView durationScoreText = ViewBindings.findChildViewById(rootView, id);
      if (durationScoreText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.earned_points_icon;
      ImageView earnedPointsIcon = ViewBindings.findChildViewById(rootView, id);
      if (earnedPointsIcon == null) {
        break missingId;
      }

      id = R.id.earned_points_score_text;
      TextView earnedPointsScoreText = ViewBindings.findChildViewById(rootView, id);
      if (earnedPointsScoreText == null) {
        break missingId;
      }

      id = R.id.earned_points_text;
      TextView earnedPointsText = ViewBindings.findChildViewById(rootView, id);
      if (earnedPointsText == null) {
        break missingId;
      }

      id = R.id.finished_games_icon;
      ImageView finishedGamesIcon = ViewBindings.findChildViewById(rootView, id);
      if (finishedGamesIcon == null) {
        break missingId;
      }

      id = R.id.finished_games_score_text;
      TextView finishedGamesScoreText = ViewBindings.findChildViewById(rootView, id);
      if (finishedGamesScoreText == null) {
        break missingId;
      }

      id = R.id.finished_games_text;
      TextView finishedGamesText = ViewBindings.findChildViewById(rootView, id);
      if (finishedGamesText == null) {
        break missingId;
      }

      id = R.id.hints_icon;
      ImageView hintsIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintsIcon == null) {
        break missingId;
      }

      id = R.id.hints_score_text;
      TextView hintsScoreText = ViewBindings.findChildViewById(rootView, id);
      if (hintsScoreText == null) {
        break missingId;
      }

      id = R.id.hints_text;
      TextView hintsText = ViewBindings.findChildViewById(rootView, id);
      if (hintsText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the root cast is the last check.
      return new QuestSummaryLayoutBinding((ConstraintLayout) rootView, correctAnswersIcon,
          correctAnswersScoreText, correctAnswersText, discoveredPasswordIcon,
          discoveredPasswordScoreText, discoveredPasswordText, durationIcon, durationScoreText,
          durationText, earnedPointsIcon, earnedPointsScoreText, earnedPointsText,
          finishedGamesIcon, finishedGamesScoreText, finishedGamesText, hintsIcon, hintsScoreText,
          hintsText);
    }
    // getResourceName gives the full package:type/entry form, so the message shows a name such as
    // package:id/hints_text instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
