/*
 * Binds a layout whose FrameLayout root holds one EditText with id letter. The inflate overloads
 * inflate the layout, attach it only when asked, and pass the root to bind, which finds the
 * EditText below the root or throws with the missing id's resource name.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureQuest.R;

public final class RowLetterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Being an EditText, its text can change after binding, so read it from this field when it is
   * needed instead of keeping an earlier copy.
   */
  @NonNull
  public final EditText letter;

  private RowLetterBinding(@NonNull FrameLayout rootView, @NonNull EditText letter) {
    this.rootView = rootView;
    this.letter = letter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off, parent only supplies layout params; a null parent is fine as long as
    // attachToParent is false.
    View root = inflater.inflate(R.layout.row_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLetterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.letter;
      EditText letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }

      // A missing letter view is reported before this FrameLayout cast is tried.
      return new RowLetterBinding((FrameLayout) rootView, letter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
