/*
 * Binds the activity_user layout, whose root is a ConstraintLayout with no other bound children,
 * so getRoot and userActivityRoot return the same object; inflate builds the view tree and hands
 * it to bind, which wraps the root.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureUser.R;

public final class ActivityUserBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout userActivityRoot;

    private ActivityUserBinding(ConstraintLayout rootView2, ConstraintLayout userActivityRoot2) {
        this.rootView = rootView2;
        this.userActivityRoot = userActivityRoot2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives attachToParent false, so parent only supplies layout params for the
     * root; attaching is done by addView, which then requires a non-null parent.
     */
    public static ActivityUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null root fails at once with a NullPointerException naming rootView; a root of another
     * class fails on the ConstraintLayout cast.
     */
    public static ActivityUserBinding bind(View rootView2) {
        if (rootView2 == null) {
            throw new NullPointerException("rootView");
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView2;
        return new ActivityUserBinding(constraintLayout, constraintLayout);
    }
}
