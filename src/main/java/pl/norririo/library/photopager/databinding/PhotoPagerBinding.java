/*
 * Gives typed access to the photo_pager layout: a FrameLayout root holding an ImageView, a
 * KenBurnsView and a ParallaxViewPager. inflate builds the layout and passes its root to bind.
 * bind looks the three children up in a fixed order and stops at the first missing one, reporting
 * its resource name in a NullPointerException. The root is exposed both through getRoot and as
 * mainLayout.
 */
package pl.norririo.library.photopager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.library.photopager.R;
import pl.norririo.library.photopager.parallaxLibrary.KenBurnsView;
import pl.norririo.library.photopager.parallaxPager.ParallaxViewPager;

public final class PhotoPagerBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout mainLayout;

    public final ImageView noPhoto;

    public final KenBurnsView parallaxImage;

    public final ParallaxViewPager photoPager;

    private PhotoPagerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainLayout,
            @NonNull ImageView noPhoto, @NonNull KenBurnsView parallaxImage,
            @NonNull ParallaxViewPager photoPager) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.noPhoto = noPhoto;
        this.parallaxImage = parallaxImage;
        this.photoPager = photoPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added by hand, so bind receives the layout root; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.photo_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoPagerBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the view that failed. For
        // example, if no_photo is found but parallax_image is absent, the message names
        // parallax_image.
        missingId: {
            id = R.id.no_photo;
            ImageView noPhoto = ViewBindings.findChildViewById(rootView, id);
            if (noPhoto == null) {
                break missingId;
            }

            id = R.id.parallax_image;
            KenBurnsView parallaxImage = ViewBindings.findChildViewById(rootView, id);
            if (parallaxImage == null) {
                break missingId;
            }

            id = R.id.photo_pager;
            ParallaxViewPager photoPager = ViewBindings.findChildViewById(rootView, id);
            if (photoPager == null) {
                break missingId;
            }

            // The root serves as mainLayout, so the layout's root must be a FrameLayout or the
            // cast throws.
            FrameLayout rootView_ = (FrameLayout) rootView;

            return new PhotoPagerBinding((FrameLayout) rootView, rootView_, noPhoto, parallaxImage,
                    photoPager);
        }
        // getResourceName turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
