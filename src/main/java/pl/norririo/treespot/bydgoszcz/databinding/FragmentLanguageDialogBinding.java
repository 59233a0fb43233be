/*
 * Binds the fragment_language_dialog layout, whose ConstraintLayout root holds a label and a
 * LinearLayout. inflate builds the tree and bind finds both children by id. bind builds the holder
 * only when both exist and otherwise throws a NullPointerException that names the missing id.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.bydgoszcz.R;

public final class FragmentLanguageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView languageLabel;

  @NonNull
  public final LinearLayout languageLayout;

  private FragmentLanguageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView languageLabel, @NonNull LinearLayout languageLayout) {
    this.rootView = rootView;
    this.languageLabel = languageLabel;
    this.languageLayout = languageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to addView below, which needs a non-null parent when attachToParent
    // is true. Otherwise parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_language_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search. So if language_label is found but language_layout is not, the
    // break leaves id as R.id.language_layout and that name is reported below.
    missingId: {
      id = R.id.language_label;
      TextView languageLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      id = R.id.language_layout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated or passed root is not a
      // ConstraintLayout.
      return new FragmentLanguageDialogBinding((ConstraintLayout) rootView, languageLabel,
          languageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
