/*
 * Gives typed access to the custom_pager layout, whose FrameLayout root holds a ParallaxViewPager.
 * inflate builds the layout and hands its root to bind. bind looks the pager up by id and throws a
 * NullPointerException naming the id if it is absent. The root is exposed twice, as getRoot and as
 * mainLayout.
 */
package pl.norririo.library.photopager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.photopager.R;
import pl.norririo.library.photopager.parallaxPager.ParallaxViewPager;

public final class CustomPagerBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout mainLayout;

    public final ParallaxViewPager photoPager;

    private CustomPagerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainLayout,
            @NonNull ParallaxViewPager photoPager) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.photoPager = photoPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false and added by hand, so bind always gets the layout root rather
        // than parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomPagerBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup break to the shared error path, with id still
        // holding the id not found.
        missingId: {
            id = R.id.photo_pager;
            ParallaxViewPager photoPager = ViewBindings.findChildViewById(rootView, id);
            if (photoPager == null) {
                break missingId;
            }

            // The root doubles as the main layout, which requires the layout's root to be a
            // FrameLayout.
            FrameLayout rootView_ = (FrameLayout) rootView;

            return new CustomPagerBinding((FrameLayout) rootView, rootView_, photoPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
