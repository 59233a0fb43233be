/*
 * Binds the fragment_remove_account layout, a ConstraintLayout root holding a MaterialButton and a
 * TextView. inflate builds the tree and passes the root to bind, which looks up each child by ID
 * and throws if one is absent, so callers receive either a fully populated binding or an
 * exception.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureUser.R;

public final class FragmentRemoveAccountBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton removeAccount;
    public final TextView removeAccountText;

    private FragmentRemoveAccountBinding(ConstraintLayout rootView2, MaterialButton removeAccount2, TextView removeAccountText2) {
        this.rootView = rootView2;
        this.removeAccount = removeAccount2;
        this.removeAccountText = removeAccountText2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentRemoveAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRemoveAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_remove_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id holds the ID of the view being checked, so the exception names the first missing one:
     * with remove_account found but remove_account_text absent, id is moved to id2 before the
     * throw.
     */
    public static FragmentRemoveAccountBinding bind(View rootView2) {
        int id = R.id.remove_account;
        MaterialButton removeAccount2 = (MaterialButton) ViewBindings.findChildViewById(rootView2, id);
        if (removeAccount2 != null) {
            int id2 = R.id.remove_account_text;
            TextView removeAccountText2 = (TextView) ViewBindings.findChildViewById(rootView2, id2);
            if (removeAccountText2 != null) {
                // The root is cast only after both children are found; a root of another class
                // fails here with ClassCastException.
                return new FragmentRemoveAccountBinding((ConstraintLayout) rootView2, removeAccount2, removeAccountText2);
            }
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
