/*
 * Binds the layout_user_account layout, whose ConstraintLayout root holds an error text, a
 * progress bar and two included sub-layouts. Each included sub-layout is found by id and then
 * bound through its own binding class, so this binding exposes nested bindings rather than raw
 * views for those two. The binding is constructed only after all four lookups succeed; otherwise a
 * NullPointerException names the first missing id.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureQuest.R;

public final class LayoutUserAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LayoutNotLoggedBinding notLoggedLayout;

  @NonNull
  public final ProgressBar userAccountProgress;

  @NonNull
  public final LayoutUserProfileBinding userProfileLayout;

  private LayoutUserAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorText, @NonNull LayoutNotLoggedBinding notLoggedLayout,
      @NonNull ProgressBar userAccountProgress,
      @NonNull LayoutUserProfileBinding userProfileLayout) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.notLoggedLayout = notLoggedLayout;
    this.userAccountProgress = userAccountProgress;
    this.userProfileLayout = userProfileLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params and attaching happens separately. With
    // attachToParent true and a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.layout_user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserAccountBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, and id always holds the one most recently tried, which is the id
    // the error message reports.
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.not_logged_layout;
      View notLoggedLayout = ViewBindings.findChildViewById(rootView, id);
      if (notLoggedLayout == null) {
        break missingId;
      }
      // The included view is bound right after it is found. Any exception from the nested bind
      // therefore propagates out before user_account_progress and the later ids are checked.
      LayoutNotLoggedBinding binding_notLoggedLayout = LayoutNotLoggedBinding.bind(notLoggedLayout);

      id = R.id.user_account_progress;
      ProgressBar userAccountProgress = ViewBindings.findChildViewById(rootView, id);
      if (userAccountProgress == null) {
        break missingId;
      }

      id = R.id.user_profile_layout;
      View userProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileLayout == null) {
        break missingId;
      }
      // LayoutUserProfileBinding.bind requires its own five children. A profile layout missing one
      // of them throws with that inner id rather than with user_profile_layout.
      LayoutUserProfileBinding binding_userProfileLayout = LayoutUserProfileBinding.bind(userProfileLayout);

      // The cast expects the root view to be a ConstraintLayout.
      return new LayoutUserAccountBinding((ConstraintLayout) rootView, errorText,
          binding_notLoggedLayout, userAccountProgress, binding_userProfileLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
