/*
 * Inflates or wraps the activity_ar layout and exposes its required child views as typed final
 * fields. Both inflate overloads pass the root to bind, which looks up each id in a fixed order,
 * nests a HintViewBinding over the hint_layout child, and constructs the binding only once every
 * lookup succeeds. The first missing view ends bind with a NullPointerException naming its id, so
 * an instance never holds a null field. The root ConstraintLayout is kept twice: as the private
 * rootView_ that getRoot returns, and as the public rootView field.
 */
package pl.norririo.library.beacon_audio_manager_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.beacon_audio_manager_library.R;

public final class ActivityArBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final SeekBar alphaBar;

    @NonNull
    public final View alphaBg;

    @NonNull
    public final ImageView backArrow;

    @NonNull
    public final ImageView closeIc;

    /**
     * Nested binding over the hint_layout subtree, built by HintViewBinding.bind while this class
     * binds.
     */
    @NonNull
    public final HintViewBinding hintLayout;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View touchView;

    private ActivityArBinding(@NonNull ConstraintLayout rootView_, @NonNull SeekBar alphaBar,
            @NonNull View alphaBg, @NonNull ImageView backArrow, @NonNull ImageView closeIc,
            @NonNull HintViewBinding hintLayout, @NonNull ConstraintLayout rootView,
            @NonNull View touchView) {
        this.rootView_ = rootView_;
        this.alphaBar = alphaBar;
        this.alphaBg = alphaBg;
        this.backArrow = backArrow;
        this.closeIc = closeIc;
        this.hintLayout = hintLayout;
        this.rootView = rootView;
        this.touchView = touchView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityArBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater only takes layout params from parent; with
        // attachToParent true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_ar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityArBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the first view not found, and
        // later lookups never run.
        missingId: {
            id = R.id.alpha_bar;
            SeekBar alphaBar = ViewBindings.findChildViewById(rootView, id);
            if (alphaBar == null) {
                break missingId;
            }

            id = R.id.alpha_bg;
            View alphaBg = ViewBindings.findChildViewById(rootView, id);
            if (alphaBg == null) {
                break missingId;
            }

            id = R.id.back_arrow;
            ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
            if (backArrow == null) {
                break missingId;
            }

            id = R.id.close_ic;
            ImageView closeIc = ViewBindings.findChildViewById(rootView, id);
            if (closeIc == null) {
                break missingId;
            }

            id = R.id.hint_layout;
            View hintLayout = ViewBindings.findChildViewById(rootView, id);
            if (hintLayout == null) {
                break missingId;
            }
            // This call can throw on its own, naming hint_image or info_text if either is absent
            // inside the hint subtree.
            HintViewBinding binding_hintLayout = HintViewBinding.bind(hintLayout);

            // The cast runs before the touch_view lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException even when touch_view is also missing.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.touch_view;
            View touchView = ViewBindings.findChildViewById(rootView, id);
            if (touchView == null) {
                break missingId;
            }

            return new ActivityArBinding((ConstraintLayout) rootView, alphaBar, alphaBg, backArrow,
                    closeIc, binding_hintLayout, rootView_, touchView);
        }
        // getResourceName gives a package:type/entry string; a missing close_ic, for example,
        // yields "Missing required view with ID: <package>:id/close_ic".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
