/*
 * Binds the view_quest_home_progress layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which finds the background view, the letter and score texts and the
 * circular progress bar by id and wraps them with the root. All four children are required, so a
 * layout missing any of them makes bind throw rather than return a partial binding.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import pl.norririo.treespot.featureQuest.R;

public final class ViewQuestHomeProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View circleBg;

  @NonNull
  public final TextView circleLetter;

  @NonNull
  public final TextView circleScore;

  @NonNull
  public final CircularProgressBar userScoreProgress;

  private ViewQuestHomeProgressBinding(@NonNull ConstraintLayout rootView, @NonNull View circleBg,
      @NonNull TextView circleLetter, @NonNull TextView circleScore,
      @NonNull CircularProgressBar userScoreProgress) {
    this.rootView = rootView;
    this.circleBg = circleBg;
    this.circleLetter = circleLetter;
    this.circleScore = circleScore;
    this.userScoreProgress = userScoreProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuestHomeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuestHomeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root, which bind
    // needs, while parent still supplies layout params. Attaching is done afterwards by addView,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_quest_home_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuestHomeProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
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

      id = R.id.circle_score;
      TextView circleScore = ViewBindings.findChildViewById(rootView, id);
      if (circleScore == null) {
        break missingId;
      }

      id = R.id.user_score_progress;
      CircularProgressBar userScoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (userScoreProgress == null) {
        break missingId;
      }

      // Reaching this point means all four lookups succeeded. The cast requires the layout's root
      // to be a ConstraintLayout and throws ClassCastException otherwise.
      return new ViewQuestHomeProgressBinding((ConstraintLayout) rootView, circleBg, circleLetter,
          circleScore, userScoreProgress);
    }
    // id still holds the child whose lookup failed. For example, if only the progress bar is
    // absent, the message names user_score_progress as a package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
