/*
 * Binds the sign-up screen's layout to typed view references, so fragment code can reach its text
 * fields, buttons, progress bar and error text without looking them up itself. Callers either use
 * inflate, which builds the view tree from the layout resource and hands it to bind, or call bind
 * directly on a tree that is already inflated. bind looks up every required child by id, stops at
 * the first one that is absent, and passes the rest to the private constructor, so a built
 * instance never holds a null view. getRoot exposes the top ScrollView for a fragment to return as
 * its view.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.norririo.treespot.featureUser.R;

/**
 * A view binding class for the layout: {@code /fragment_user_sign_up.xml}.
 */
public final class FragmentUserSignUpBinding implements ViewBinding {

  /**
   * Top of the inflated tree. The same object is also stored in activityLoginRoot, because bind
   * takes that field from the root itself rather than from a child lookup.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull

  public final TextView accountHeader;
  @NonNull

  public final TextView accountSubtitle;
  /**
   * Same instance as rootView. bind casts the root for this field instead of searching the
   * children.
   */
  @NonNull
  public final ScrollView activityLoginRoot;
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView errorView;

  /**
   * ConstraintLayout helper that positions other views and draws nothing itself, as does
   * signUpBarrier below.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final Barrier signUpBarrier;

  @NonNull
  public final MaterialButton signUpButton;

  @NonNull
  public final ProgressBar signUpProgress;

  @NonNull
  public final TextView toSignInButton;

  @NonNull
  public final TextInputEditText userLogin;

  @NonNull
  public final TextInputLayout userLoginLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentUserSignUpBinding(@NonNull ScrollView rootView, @NonNull TextView accountHeader,
      @NonNull TextView accountSubtitle, @NonNull ScrollView activityLoginRoot,
      @NonNull TextView cancel, @NonNull TextInputEditText confirmPassword,
      @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailLayout, @NonNull TextView errorView,
      @NonNull Guideline guidelineTop, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordLayout, @NonNull Barrier signUpBarrier,
      @NonNull MaterialButton signUpButton, @NonNull ProgressBar signUpProgress,
      @NonNull TextView toSignInButton, @NonNull TextInputEditText userLogin,
      @NonNull TextInputLayout userLoginLayout) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.accountSubtitle = accountSubtitle;
    this.activityLoginRoot = activityLoginRoot;
    this.cancel = cancel;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.email = email;
    this.emailLayout = emailLayout;
    this.errorView = errorView;
    this.guidelineTop = guidelineTop;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.signUpBarrier = signUpBarrier;
    this.signUpButton = signUpButton;
    this.signUpProgress = signUpProgress;
    this.toSignInButton = toSignInButton;
    this.userLogin = userLogin;
    this.userLoginLayout = userLoginLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and asks for no attaching, so the root view gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSignUpBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested, and then adds the
    // root by hand. This keeps the returned view the layout root rather than the parent, which is
    // the view bind expects.
    View root = inflater.inflate(R.layout.fragment_user_sign_up, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSignUpBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so that after a failed lookup the error
    // can name that view.
    int id;
    // Each break in this labelled block skips the return and falls through to the error path, with
    // id still set to the missing view. The lookups run in a fixed order, so only the first
    // missing view is reported. For example, if both cancel and email are absent, the message
    // names cancel.
    missingId: {
      id = R.id.account_header;
      // Searches the descendants of rootView for the id; a null result means the layout does not
      // contain this view.
      TextView accountHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.account_subtitle;
      TextView accountSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSubtitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind receives a root view that is not a ScrollView.
      ScrollView activityLoginRoot = (ScrollView) rootView;

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.sign_up_barrier;
      Barrier signUpBarrier = ViewBindings.findChildViewById(rootView, id);
      if (signUpBarrier == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.sign_up_progress;
      ProgressBar signUpProgress = ViewBindings.findChildViewById(rootView, id);
      if (signUpProgress == null) {
        break missingId;
      }

      id = R.id.to_sign_in_button;
      TextView toSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (toSignInButton == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextInputEditText userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_login_layout;
      TextInputLayout userLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLoginLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups have succeeded, so every constructor
      // argument is non-null.
      return new FragmentUserSignUpBinding((ScrollView) rootView, accountHeader, accountSubtitle,
          activityLoginRoot, cancel, confirmPassword, confirmPasswordLayout, email, emailLayout,
          errorView, guidelineTop, password, passwordLayout, signUpBarrier, signUpButton,
          signUpProgress, toSignInButton, userLogin, userLoginLayout);
    }
    // Converts the numeric id into its resource name, so the exception message shows a readable
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
