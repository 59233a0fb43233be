/*
 * Wraps the fragment_quest_info layout in an object that exposes its card, distance and title text
 * views, arrow image and two buttons as fields. inflate builds the layout and hands its root to
 * bind, which looks up all six views by id and constructs the instance only if each one is found.
 * Otherwise bind throws a NullPointerException naming the missing id. The root is cast to
 * ConstraintLayout, so the layout must use one at its top.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureQuest.R;

/**
 * Instances exist only through bind, so all six view fields are checked non-null and fixed for the
 * object's lifetime.
 */
public final class FragmentQuestInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView locationArrow;

  @NonNull
  public final MaterialButton navigateToStart;

  @NonNull
  public final MaterialButton startGame;

  @NonNull
  public final TextView title;

  private FragmentQuestInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull TextView distance, @NonNull ImageView locationArrow,
      @NonNull MaterialButton navigateToStart, @NonNull MaterialButton startGame,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.distance = distance;
    this.locationArrow = locationArrow;
    this.navigateToStart = navigateToStart;
    this.startGame = startGame;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached hierarchy; the caller is responsible for placing getRoot() in a parent.
   */
  @NonNull
  public static FragmentQuestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the right layout params, while attaching is
    // deferred to the explicit addView below. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_quest_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result jumps past the return to the throw, and id keeps the failing id. If
    // cardView and distance are found but location_arrow is not, the error names location_arrow;
    // later views are never looked up.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.location_arrow;
      ImageView locationArrow = ViewBindings.findChildViewById(rootView, id);
      if (locationArrow == null) {
        break missingId;
      }

      id = R.id.navigate_to_start;
      MaterialButton navigateToStart = ViewBindings.findChildViewById(rootView, id);
      if (navigateToStart == null) {
        break missingId;
      }

      id = R.id.start_game;
      MaterialButton startGame = ViewBindings.findChildViewById(rootView, id);
      if (startGame == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws a ClassCastException
      // otherwise.
      return new FragmentQuestInfoBinding((ConstraintLayout) rootView, cardView, distance,
          locationArrow, navigateToStart, startGame, title);
    }
    // Resolves the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
