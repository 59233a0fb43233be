/*
 * Binds the fragment_restore_password layout to typed fields: an email entry field with its
 * TextInputLayout, a send button with a progress bar, cancel, error and success text views, a
 * header and a top guideline. inflate produces the view tree and bind resolves each child by ID in
 * a fixed order, returning a binding only when all nine are present. rootView and
 * activityLoginRoot both hold the layout root itself. Fields are final and set once in the private
 * constructor, so a binding keeps referring to the views it was built from.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.norririo.treespot.featureUser.R;

public final class FragmentRestorePasswordBinding implements ViewBinding {
    public final ConstraintLayout activityLoginRoot;
    public final TextView cancel;
    public final TextInputEditText email;
    public final TextInputLayout emailLayout;
    public final TextView errorView;
    public final Guideline guidelineTop;
    private final ConstraintLayout rootView;
    public final TextView restorePasswordHeader;
    public final MaterialButton sendButton;
    public final ProgressBar sendProgress;
    public final TextView successView;

    private FragmentRestorePasswordBinding(ConstraintLayout rootView2, ConstraintLayout activityLoginRoot2, TextView cancel2, TextInputEditText email2, TextInputLayout emailLayout2, TextView errorView2, Guideline guidelineTop2, TextView restorePasswordHeader2, MaterialButton sendButton2, ProgressBar sendProgress2, TextView successView2) {
        this.rootView = rootView2;
        this.activityLoginRoot = activityLoginRoot2;
        this.cancel = cancel2;
        this.email = email2;
        this.emailLayout = emailLayout2;
        this.errorView = errorView2;
        this.guidelineTop = guidelineTop2;
        this.restorePasswordHeader = restorePasswordHeader2;
        this.sendButton = sendButton2;
        this.sendProgress = sendProgress2;
        this.successView = successView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentRestorePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only so the root gets layout params from its layout_*
     * attributes; attachToParent true adds it with addView and then needs a non-null parent. The
     * one-argument inflate passes no parent, so those params are not created.
     */
    public static FragmentRestorePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_restore_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRestorePasswordBinding bind(View rootView2) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when every child exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView2;
        // id is overwritten just before each lookup and the checks stop at the first null, so at
        // the throw it holds the ID of the first missing view; if cancel and email exist but
        // email_layout does not, the message names email_layout.
        int id = R.id.cancel;
        TextView cancel2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
        if (cancel2 != null) {
            id = R.id.email;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView2, id);
            if (textInputEditText != null) {
                id = R.id.email_layout;
                TextInputLayout emailLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView2, id);
                if (emailLayout2 != null) {
                    id = R.id.error_view;
                    TextView errorView2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                    if (errorView2 != null) {
                        id = R.id.guideline_top;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView2, id);
                        if (guideline != null) {
                            id = R.id.restore_password_header;
                            TextView restorePasswordHeader2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                            if (restorePasswordHeader2 != null) {
                                id = R.id.send_button;
                                MaterialButton sendButton2 = (MaterialButton) ViewBindings.findChildViewById(rootView2, id);
                                if (sendButton2 != null) {
                                    id = R.id.send_progress;
                                    ProgressBar sendProgress2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, id);
                                    if (sendProgress2 != null) {
                                        id = R.id.success_view;
                                        TextView successView2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                        if (successView2 != null) {
                                            // Argument order must match the constructor: the root
                                            // twice, for rootView and activityLoginRoot, then the
                                            // views in lookup order.
                                            return new FragmentRestorePasswordBinding(constraintLayout, constraintLayout, cancel2, textInputEditText, emailLayout2, errorView2, guideline, restorePasswordHeader2, sendButton2, sendProgress2, successView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its package:type/entry name for the message;
        // reaching here means one required view was null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
