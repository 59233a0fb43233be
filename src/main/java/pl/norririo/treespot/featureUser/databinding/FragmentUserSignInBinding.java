/*
 * Binds the fragment_user_sign_in layout, rooted at a ScrollView, to typed fields for a sign-in
 * form: login and password entry fields each with a TextInputLayout, a sign-in button with a
 * progress bar and a barrier, text views for header, subtitle, error, cancel, forgotten password
 * and sign-up, and a top guideline. inflate builds the view tree and hands its root to bind, which
 * checks fourteen children by ID in a fixed order and constructs the binding only when every one
 * is found. A missing child raises a NullPointerException naming the first absent ID.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.norririo.treespot.featureUser.R;

public final class FragmentUserSignInBinding implements ViewBinding {
    public final TextView accountHeader;
    public final TextView accountSubtitle;
    /**
     * Not a child lookup: bind fills it with the root cast to ScrollView, the same object held in
     * rootView.
     */
    public final ScrollView activityLoginRoot;
    public final TextView cancel;
    public final TextView errorView;
    public final TextView forgotPasswordButton;
    public final Guideline guidelineTop;
    public final TextInputEditText password;
    public final TextInputLayout passwordLayout;
    /**
     * Returned by getRoot typed as ScrollView rather than View, so callers get the concrete root
     * type.
     */
    private final ScrollView rootView;
    /**
     * A Barrier is a ConstraintLayout helper whose position follows the views it references; it is
     * still looked up and required like any visible child.
     */
    public final Barrier signInBarrier;
    public final MaterialButton signInButton;
    public final ProgressBar signInProgress;
    public final TextView toSignUpButton;
    public final TextInputEditText userLogin;
    public final TextInputLayout userLoginLayout;

    /**
     * Private, so instances come only through bind; bind passes the root twice, as rootView and as
     * activityLoginRoot.
     */
    private FragmentUserSignInBinding(ScrollView rootView2, TextView accountHeader2, TextView accountSubtitle2, ScrollView activityLoginRoot2, TextView cancel2, TextView errorView2, TextView forgotPasswordButton2, Guideline guidelineTop2, TextInputEditText password2, TextInputLayout passwordLayout2, Barrier signInBarrier2, MaterialButton signInButton2, ProgressBar signInProgress2, TextView toSignUpButton2, TextInputEditText userLogin2, TextInputLayout userLoginLayout2) {
        this.rootView = rootView2;
        this.accountHeader = accountHeader2;
        this.accountSubtitle = accountSubtitle2;
        this.activityLoginRoot = activityLoginRoot2;
        this.cancel = cancel2;
        this.errorView = errorView2;
        this.forgotPasswordButton = forgotPasswordButton2;
        this.guidelineTop = guidelineTop2;
        this.password = password2;
        this.passwordLayout = passwordLayout2;
        this.signInBarrier = signInBarrier2;
        this.signInButton = signInButton2;
        this.signInProgress = signInProgress2;
        this.toSignUpButton = toSignUpButton2;
        this.userLogin = userLogin2;
        this.userLoginLayout = userLoginLayout2;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static FragmentUserSignInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only to build the root's layout params from its layout_*
     * attributes; attaching is left to addView, so attachToParent true with a null parent fails
     * there. The one-argument form passes null and false, leaving those params unset.
     */
    public static FragmentUserSignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in alphabetical order of their IDs and stop at the first null; each else
     * branch copies that lookup's ID into id, so the exception message names exactly that view.
     * Example: everything through password_layout found but sign_in_barrier missing, then id = id9
     * and the message names sign_in_barrier.
     */
    public static FragmentUserSignInBinding bind(View rootView2) {
        int id = R.id.account_header;
        TextView accountHeader2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
        if (accountHeader2 != null) {
            int id2 = R.id.account_subtitle;
            TextView accountSubtitle2 = (TextView) ViewBindings.findChildViewById(rootView2, id2);
            if (accountSubtitle2 != null) {
                // The root cast sits between lookups, so a root that is not a ScrollView throws
                // ClassCastException only after account_header and account_subtitle are found; if
                // either is missing, the NullPointerException comes first.
                ScrollView scrollView = (ScrollView) rootView2;
                int id3 = R.id.cancel;
                TextView cancel2 = (TextView) ViewBindings.findChildViewById(rootView2, id3);
                if (cancel2 != null) {
                    int id4 = R.id.error_view;
                    TextView errorView2 = (TextView) ViewBindings.findChildViewById(rootView2, id4);
                    if (errorView2 != null) {
                        int id5 = R.id.forgot_password_button;
                        TextView forgotPasswordButton2 = (TextView) ViewBindings.findChildViewById(rootView2, id5);
                        if (forgotPasswordButton2 != null) {
                            int id6 = R.id.guideline_top;
                            Guideline guidelineTop2 = (Guideline) ViewBindings.findChildViewById(rootView2, id6);
                            if (guidelineTop2 != null) {
                                int id7 = R.id.password;
                                TextInputEditText password2 = (TextInputEditText) ViewBindings.findChildViewById(rootView2, id7);
                                if (password2 != null) {
                                    int id8 = R.id.password_layout;
                                    TextInputLayout passwordLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView2, id8);
                                    if (passwordLayout2 != null) {
                                        int id9 = R.id.sign_in_barrier;
                                        Barrier signInBarrier2 = (Barrier) ViewBindings.findChildViewById(rootView2, id9);
                                        if (signInBarrier2 != null) {
                                            int id10 = R.id.sign_in_button;
                                            MaterialButton signInButton2 = (MaterialButton) ViewBindings.findChildViewById(rootView2, id10);
                                            if (signInButton2 != null) {
                                                int id11 = R.id.sign_in_progress;
                                                ProgressBar signInProgress2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, id11);
                                                if (signInProgress2 != null) {
                                                    int id12 = R.id.to_sign_up_button;
                                                    TextView toSignUpButton2 = (TextView) ViewBindings.findChildViewById(rootView2, id12);
                                                    if (toSignUpButton2 != null) {
                                                        int id13 = R.id.user_login;
                                                        TextInputEditText userLogin2 = (TextInputEditText) ViewBindings.findChildViewById(rootView2, id13);
                                                        if (userLogin2 != null) {
                                                            int id14 = R.id.user_login_layout;
                                                            TextInputLayout userLoginLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView2, id14);
                                                            if (userLoginLayout2 != null) {
                                                                // rootView2 is cast to ScrollView again for the
                                                                // rootView slot; both casts yield the same object.
                                                                return new FragmentUserSignInBinding((ScrollView) rootView2, accountHeader2, accountSubtitle2, scrollView, cancel2, errorView2, forgotPasswordButton2, guidelineTop2, password2, passwordLayout2, signInBarrier2, signInButton2, signInProgress2, toSignUpButton2, userLogin2, userLoginLayout2);
                                                            }
                                                            // Reached when user_login_layout alone is missing;
                                                            // the assignments below cover the earlier lookups in
                                                            // reverse order.
                                                            id = id14;
                                                        } else {
                                                            id = id13;
                                                        }
                                                    } else {
                                                        id = id12;
                                                    }
                                                } else {
                                                    id = id11;
                                                }
                                            } else {
                                                id = id10;
                                            }
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // When account_header is missing no else branch runs and id keeps R.id.account_header;
        // getResourceName turns the int into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
