/*
 * Binds the letter_empty layout, whose root is itself a TextView with no children, so getRoot and
 * letterText both return the same view.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureQuest.R;

public final class LetterEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView letterText;

  private LetterEmptyBinding(@NonNull TextView rootView, @NonNull TextView letterText) {
    this.rootView = rootView;
    this.letterText = letterText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LetterEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LetterEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.letter_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LetterEmptyBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so a null rootView is rejected here explicitly with a
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed. The root is cast directly, which throws ClassCastException if it is
    // not a TextView.
    TextView letterText = (TextView) rootView;

    return new LetterEmptyBinding((TextView) rootView, letterText);
  }
}
