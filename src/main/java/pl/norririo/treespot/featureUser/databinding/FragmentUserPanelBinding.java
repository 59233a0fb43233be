/*
 * Binds the fragment_user_panel layout, a ConstraintLayout root with no other bound children;
 * userPanelRoot and getRoot both return that root. inflate creates the tree and passes it to bind.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureUser.R;

public final class FragmentUserPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout userPanelRoot;

    private FragmentUserPanelBinding(ConstraintLayout rootView2, ConstraintLayout userPanelRoot2) {
        this.rootView = rootView2;
        this.userPanelRoot = userPanelRoot2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentUserPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent false is given to the inflater so parent only shapes layout params; addView
     * attaches instead, needing a non-null parent.
     */
    public static FragmentUserPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Rejects null explicitly before the cast, naming rootView in the exception; a root that is
     * not a ConstraintLayout throws ClassCastException.
     */
    public static FragmentUserPanelBinding bind(View rootView2) {
        if (rootView2 == null) {
            throw new NullPointerException("rootView");
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView2;
        return new FragmentUserPanelBinding(constraintLayout, constraintLayout);
    }
}
