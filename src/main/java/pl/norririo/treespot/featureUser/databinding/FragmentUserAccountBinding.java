/*
 * Binds the fragment_user_account layout, whose root is a NestedScrollView, to typed fields:
 * header, username and acquired-points label text views, an avatar ImageView, a PointsView, a
 * PointAcquiredEventList, sign-out and remove-account text views and a top guideline. inflate
 * creates the tree and bind resolves each of the nine children by ID, in the order written in its
 * body, before constructing the binding. A missing child ends bind with a NullPointerException
 * naming it, so no half-filled binding is returned. The root itself is kept privately and exposed
 * through getRoot.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.points.PointsView;
import pl.norririo.treespot.featureUser.R;
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEventList;

public final class FragmentUserAccountBinding implements ViewBinding {
    public final TextView accountHeader;
    public final TextView acquiredPointsLabel;
    public final Guideline guidelineTop;
    /**
     * The cast in bind requires the view found at points_acquired_event_list to be a
     * PointAcquiredEventList, else ClassCastException.
     */
    public final PointAcquiredEventList pointsAcquiredEventList;
    private final NestedScrollView rootView;
    public final TextView removeAccountButton;
    public final TextView signOutButton;
    /**
     * The layout must place a PointsView or a subclass at user_account_points, or bind fails on
     * the cast.
     */
    public final PointsView userAccountPoints;
    public final ImageView userAvatar;
    public final TextView usernameValue;

    private FragmentUserAccountBinding(NestedScrollView rootView2, TextView accountHeader2, TextView acquiredPointsLabel2, Guideline guidelineTop2, PointAcquiredEventList pointsAcquiredEventList2, TextView removeAccountButton2, TextView signOutButton2, PointsView userAccountPoints2, ImageView userAvatar2, TextView usernameValue2) {
        this.rootView = rootView2;
        this.accountHeader = accountHeader2;
        this.acquiredPointsLabel = acquiredPointsLabel2;
        this.guidelineTop = guidelineTop2;
        this.pointsAcquiredEventList = pointsAcquiredEventList2;
        this.removeAccountButton = removeAccountButton2;
        this.signOutButton = signOutButton2;
        this.userAccountPoints = userAccountPoints2;
        this.userAvatar = userAvatar2;
        this.usernameValue = usernameValue2;
    }

    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    public static FragmentUserAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the inflater only derives layout params from parent;
     * attachment, when requested, is done by addView, which requires parent to be non-null in that
     * case.
     */
    public static FragmentUserAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup gets its own ID variable; the else branches copy the failing one into id as
     * control unwinds, so the exception reports the first view not found. Example: account_header
     * and acquired_points_label found, guideline_top missing, then id = id3 and the message names
     * guideline_top.
     */
    public static FragmentUserAccountBinding bind(View rootView2) {
        int id = R.id.account_header;
        TextView accountHeader2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
        if (accountHeader2 != null) {
            int id2 = R.id.acquired_points_label;
            TextView acquiredPointsLabel2 = (TextView) ViewBindings.findChildViewById(rootView2, id2);
            if (acquiredPointsLabel2 != null) {
                int id3 = R.id.guideline_top;
                Guideline guidelineTop2 = (Guideline) ViewBindings.findChildViewById(rootView2, id3);
                if (guidelineTop2 != null) {
                    int id4 = R.id.points_acquired_event_list;
                    PointAcquiredEventList pointsAcquiredEventList2 = (PointAcquiredEventList) ViewBindings.findChildViewById(rootView2, id4);
                    if (pointsAcquiredEventList2 != null) {
                        int id5 = R.id.remove_account_button;
                        TextView removeAccountButton2 = (TextView) ViewBindings.findChildViewById(rootView2, id5);
                        if (removeAccountButton2 != null) {
                            int id6 = R.id.sign_out_button;
                            TextView signOutButton2 = (TextView) ViewBindings.findChildViewById(rootView2, id6);
                            if (signOutButton2 != null) {
                                int id7 = R.id.user_account_points;
                                PointsView userAccountPoints2 = (PointsView) ViewBindings.findChildViewById(rootView2, id7);
                                if (userAccountPoints2 != null) {
                                    int id8 = R.id.user_avatar;
                                    ImageView userAvatar2 = (ImageView) ViewBindings.findChildViewById(rootView2, id8);
                                    if (userAvatar2 != null) {
                                        int id9 = R.id.username_value;
                                        TextView usernameValue2 = (TextView) ViewBindings.findChildViewById(rootView2, id9);
                                        if (usernameValue2 != null) {
                                            // The NestedScrollView cast happens only here, after
                                            // every child is found; a root of another class passes
                                            // the lookups and fails at this cast.
                                            return new FragmentUserAccountBinding((NestedScrollView) rootView2, accountHeader2, acquiredPointsLabel2, guidelineTop2, pointsAcquiredEventList2, removeAccountButton2, signOutButton2, userAccountPoints2, userAvatar2, usernameValue2);
                                        }
                                        id = id9;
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
        // Also reached when account_header is missing, with id still holding its initial value
        // R.id.account_header.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
