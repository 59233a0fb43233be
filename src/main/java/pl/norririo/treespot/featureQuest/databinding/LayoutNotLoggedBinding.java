/*
 * Holds the three views of the layout_not_logged layout. The inflate overloads inflate the layout
 * and call bind, and bind can also be used on a tree that already exists. bind finds each child by
 * id in turn and creates the binding only when all three are present. Otherwise it throws a
 * NullPointerException with the missing id's resource name.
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

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureQuest.R;

public final class LayoutNotLoggedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton signIn;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final TextView welcomeText;

  /**
   * Called only from bind after every lookup succeeded, so each field is non-null.
   */
  private LayoutNotLoggedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton signIn, @NonNull TextView signUp, @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.signIn = signIn;
    this.signUp = signUp;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotLoggedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves layout_ attributes on the root unresolved, and the caller
    // attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotLoggedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_not_logged, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotLoggedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported: with sign_in present and sign_up absent,
    // id ends as R.id.sign_up.
    missingId: {
      id = R.id.sign_in;
      MaterialButton signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.sign_up;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new LayoutNotLoggedBinding((ConstraintLayout) rootView, signIn, signUp, welcomeText);
    }
    // Runs only after a break; converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
