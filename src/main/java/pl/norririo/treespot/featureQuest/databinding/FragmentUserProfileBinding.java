/*
 * Holds the views of the fragment_user_profile layout in one object, with a typed final field for
 * each required child. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks up twenty-two children by id in a fixed order and wraps one of them, the quest summary
 * view, in its own QuestSummaryLayoutBinding. The private constructor is called only after every
 * lookup succeeds. Otherwise bind throws a NullPointerException naming the first missing id, so no
 * field of a returned binding is null.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.featureQuest.R;

public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot; bind casts the given view to ConstraintLayout
   * before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Declared as plain View, so callers get only the base View API for this child; the same holds
   * for errorMask, lineName and linePoints.
   */
  @NonNull
  public final View circleBg;

  @NonNull
  public final TextView circleLetter;

  @NonNull
  public final View errorMask;

  /**
   * A ConstraintLayout Guideline only positions other views and draws nothing, yet it is bound
   * like any other child, so its absence also makes bind fail.
   */
  @NonNull
  public final Guideline guidelineHCenter;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final View lineName;

  @NonNull
  public final View linePoints;

  @NonNull
  public final TextView logout;

  @NonNull
  public final ImageView moreQuestsIc;

  @NonNull
  public final TextView placeInRanking;

  @NonNull
  public final NestedScrollView profileContentLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final QuestSummaryLayoutBinding questSummaryLayout;

  @NonNull
  public final TextView rankingHeader;

  @NonNull
  public final MaterialButton rankingSeeMoreButton;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final TextView summaryHeader;

  @NonNull
  public final MaterialButton tryAgain;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userScore;

  @NonNull
  public final CircularProgressBar userScoreProgress;

  /**
   * Arguments must follow the field order. Many share a type, such as the TextView and View
   * groups, so swapping two of them would compile and silently bind the wrong views.
   */
  private FragmentUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull View circleBg, @NonNull TextView circleLetter,
      @NonNull View errorMask, @NonNull Guideline guidelineHCenter, @NonNull TextView infoText,
      @NonNull View lineName, @NonNull View linePoints, @NonNull TextView logout,
      @NonNull ImageView moreQuestsIc, @NonNull TextView placeInRanking,
      @NonNull NestedScrollView profileContentLayout, @NonNull ProgressBar progress,
      @NonNull QuestSummaryLayoutBinding questSummaryLayout, @NonNull TextView rankingHeader,
      @NonNull MaterialButton rankingSeeMoreButton, @NonNull StatusBarView statusBarBackground,
      @NonNull TextView summaryHeader, @NonNull MaterialButton tryAgain, @NonNull TextView userName,
      @NonNull TextView userScore, @NonNull CircularProgressBar userScoreProgress) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.circleBg = circleBg;
    this.circleLetter = circleLetter;
    this.errorMask = errorMask;
    this.guidelineHCenter = guidelineHCenter;
    this.infoText = infoText;
    this.lineName = lineName;
    this.linePoints = linePoints;
    this.logout = logout;
    this.moreQuestsIc = moreQuestsIc;
    this.placeInRanking = placeInRanking;
    this.profileContentLayout = profileContentLayout;
    this.progress = progress;
    this.questSummaryLayout = questSummaryLayout;
    this.rankingHeader = rankingHeader;
    this.rankingSeeMoreButton = rankingSeeMoreButton;
    this.statusBarBackground = statusBarBackground;
    this.summaryHeader = summaryHeader;
    this.tryAgain = tryAgain;
    this.userName = userName;
    this.userScore = userScore;
    this.userScoreProgress = userScoreProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below. attachToParent set to
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so breaking out leaves id pointing at the first
    // missing view in this order. For example, if bottom_app_bar and circle_bg are found but
    // circle_letter is not, id holds R.id.circle_letter and the later lookups are skipped.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.circle_bg;
      View circleBg = ViewBindings.findChildViewById(rootView, id);
      if (circleBg == null) {
        break missingId;
      }

      id = R.id.circle_letter;
      TextView circleLetter = ViewBindings.findChildViewById(rootView, id);
      if (circleLetter == null) {
        break missingId;
      }

      id = R.id.error_mask;
      View errorMask = ViewBindings.findChildViewById(rootView, id);
      if (errorMask == null) {
        break missingId;
      }

      id = R.id.guideline_h_center;
      Guideline guidelineHCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHCenter == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.line_name;
      View lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.line_points;
      View linePoints = ViewBindings.findChildViewById(rootView, id);
      if (linePoints == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.more_quests_ic;
      ImageView moreQuestsIc = ViewBindings.findChildViewById(rootView, id);
      if (moreQuestsIc == null) {
        break missingId;
      }

      id = R.id.place_in_ranking;
      TextView placeInRanking = ViewBindings.findChildViewById(rootView, id);
      if (placeInRanking == null) {
        break missingId;
      }

      id = R.id.profile_content_layout;
      NestedScrollView profileContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileContentLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.quest_summary_layout;
      // Found as a plain View, because it is wrapped in its own binding on the next step rather
      // than stored directly.
      View questSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (questSummaryLayout == null) {
        break missingId;
      }
      // The nested bind runs inside this block but outside any break. Anything it throws leaves
      // this method directly and does not pass through the missing-id message below.
      QuestSummaryLayoutBinding binding_questSummaryLayout = QuestSummaryLayoutBinding.bind(questSummaryLayout);

      id = R.id.ranking_header;
      TextView rankingHeader = ViewBindings.findChildViewById(rootView, id);
      if (rankingHeader == null) {
        break missingId;
      }

      id = R.id.ranking_see_more_button;
      MaterialButton rankingSeeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (rankingSeeMoreButton == null) {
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

      id = R.id.try_again;
      MaterialButton tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_score;
      TextView userScore = ViewBindings.findChildViewById(rootView, id);
      if (userScore == null) {
        break missingId;
      }

      id = R.id.user_score_progress;
      CircularProgressBar userScoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (userScoreProgress == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the given
      // root is not a ConstraintLayout.
      return new FragmentUserProfileBinding((ConstraintLayout) rootView, bottomAppBar, circleBg,
          circleLetter, errorMask, guidelineHCenter, infoText, lineName, linePoints, logout,
          moreQuestsIc, placeInRanking, profileContentLayout, progress, binding_questSummaryLayout,
          rankingHeader, rankingSeeMoreButton, statusBarBackground, summaryHeader, tryAgain,
          userName, userScore, userScoreProgress);
    }
    // Only reached through a break. The numeric id is turned into its package:type/name resource
    // name so the exception message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
