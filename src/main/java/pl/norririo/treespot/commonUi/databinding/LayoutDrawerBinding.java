/*
 * Binds the navigation drawer layout into typed final fields: a FrameLayout root holding an app
 * logo, a scroll view, a status bar background view and nineteen DrawerButton menu entries.
 * Callers either inflate the layout through one of the inflate overloads or hand an existing root
 * to bind, and both paths end in bind. It looks up every view by id in a fixed order and builds
 * the holder only when all twenty-two are present. A missing view stops the lookup at once and
 * raises an exception naming that id, so no partly filled binding is ever returned.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.drawer.DrawerButton;

public final class LayoutDrawerBinding implements ViewBinding {
    /**
     * Kept private and typed as FrameLayout so getRoot can return the concrete layout without a
     * cast; bind supplies it only after that cast succeeds.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView appLogo;

    /**
     * The DrawerButton fields from here to menuWeather map one-to-one onto menu_* ids in the
     * layout; each is assigned once in the constructor and is never null, so callers can attach
     * listeners without checks.
     */
    @NonNull
    public final DrawerButton menuArticles;

    @NonNull
    public final DrawerButton menuAudioGuide;

    @NonNull
    public final DrawerButton menuCategories;

    @NonNull
    public final DrawerButton menuEvents;

    @NonNull
    public final DrawerButton menuFavourites;

    @NonNull
    public final DrawerButton menuHome;

    @NonNull
    public final DrawerButton menuMap;

    @NonNull
    public final DrawerButton menuOffers;

    @NonNull
    public final DrawerButton menuPlaces;

    @NonNull
    public final DrawerButton menuPublicTransport;

    @NonNull
    public final DrawerButton menuQrCode;

    @NonNull
    public final DrawerButton menuQuests;

    @NonNull
    public final DrawerButton menuReportProblem;

    @NonNull
    public final DrawerButton menuSavedRoutes;

    @NonNull
    public final DrawerButton menuSettings;

    @NonNull
    public final DrawerButton menuTrips;

    @NonNull
    public final DrawerButton menuUserProfile;

    @NonNull
    public final DrawerButton menuWasteCollection;

    @NonNull
    public final DrawerButton menuWeather;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Typed as a plain View, so any widget under the status_bar_background id satisfies the
     * lookup.
     */
    @NonNull
    public final View statusBarBackground;

    /**
     * Private so the only way to obtain an instance is through bind, which passes values here only
     * after every lookup has returned non-null.
     */
    private LayoutDrawerBinding(
        @NonNull FrameLayout rootView,
        @NonNull ImageView appLogo,
        @NonNull DrawerButton menuArticles,
        @NonNull DrawerButton menuAudioGuide,
        @NonNull DrawerButton menuCategories,
        @NonNull DrawerButton menuEvents,
        @NonNull DrawerButton menuFavourites,
        @NonNull DrawerButton menuHome,
        @NonNull DrawerButton menuMap,
        @NonNull DrawerButton menuOffers,
        @NonNull DrawerButton menuPlaces,
        @NonNull DrawerButton menuPublicTransport,
        @NonNull DrawerButton menuQrCode,
        @NonNull DrawerButton menuQuests,
        @NonNull DrawerButton menuReportProblem,
        @NonNull DrawerButton menuSavedRoutes,
        @NonNull DrawerButton menuSettings,
        @NonNull DrawerButton menuTrips,
        @NonNull DrawerButton menuUserProfile,
        @NonNull DrawerButton menuWasteCollection,
        @NonNull DrawerButton menuWeather,
        @NonNull ScrollView scrollView,
        @NonNull View statusBarBackground
    ) {
        this.rootView = rootView;
        this.appLogo = appLogo;
        this.menuArticles = menuArticles;
        this.menuAudioGuide = menuAudioGuide;
        this.menuCategories = menuCategories;
        this.menuEvents = menuEvents;
        this.menuFavourites = menuFavourites;
        this.menuHome = menuHome;
        this.menuMap = menuMap;
        this.menuOffers = menuOffers;
        this.menuPlaces = menuPlaces;
        this.menuPublicTransport = menuPublicTransport;
        this.menuQrCode = menuQrCode;
        this.menuQuests = menuQuests;
        this.menuReportProblem = menuReportProblem;
        this.menuSavedRoutes = menuSavedRoutes;
        this.menuSettings = menuSettings;
        this.menuTrips = menuTrips;
        this.menuUserProfile = menuUserProfile;
        this.menuWasteCollection = menuWasteCollection;
        this.menuWeather = menuWeather;
        this.scrollView = scrollView;
        this.statusBarBackground = statusBarBackground;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes have no parent to build
        // LayoutParams from, and the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDrawerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is always false here: the parent, when given, only lets the inflater create
        // matching LayoutParams, and attaching is done by addView below. Passing attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_drawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // Both overloads funnel through bind, so a layout missing any required id fails the same
        // way whichever entry point is used.
        return bind(root);
    }

    @NonNull
    public static LayoutDrawerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a shared failure exit: every lookup first stores its id, and a
        // null result breaks out with id still holding that value. For example, if menu_home is
        // absent, the checks for app_logo through menu_favourites pass, id is set to
        // R.id.menu_home, the break skips the remaining lookups, and the message names menu_home.
        missingId: {
            // Lookups run in declaration order, so when several views are missing only the first
            // one reached is reported; with both app_logo and menu_map absent the exception names
            // app_logo.
            id = R.id.app_logo;
            ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
            if (appLogo == null) {
                break missingId;
            }

            id = R.id.menu_articles;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, so a button nested inside the scroll view is still found.
            DrawerButton menuArticles = ViewBindings.findChildViewById(rootView, id);
            if (menuArticles == null) {
                break missingId;
            }

            id = R.id.menu_audio_guide;
            DrawerButton menuAudioGuide = ViewBindings.findChildViewById(rootView, id);
            if (menuAudioGuide == null) {
                break missingId;
            }

            id = R.id.menu_categories;
            DrawerButton menuCategories = ViewBindings.findChildViewById(rootView, id);
            if (menuCategories == null) {
                break missingId;
            }

            id = R.id.menu_events;
            DrawerButton menuEvents = ViewBindings.findChildViewById(rootView, id);
            if (menuEvents == null) {
                break missingId;
            }

            id = R.id.menu_favourites;
            DrawerButton menuFavourites = ViewBindings.findChildViewById(rootView, id);
            if (menuFavourites == null) {
                break missingId;
            }

            id = R.id.menu_home;
            DrawerButton menuHome = ViewBindings.findChildViewById(rootView, id);
            if (menuHome == null) {
                break missingId;
            }

            id = R.id.menu_map;
            DrawerButton menuMap = ViewBindings.findChildViewById(rootView, id);
            if (menuMap == null) {
                break missingId;
            }

            id = R.id.menu_offers;
            DrawerButton menuOffers = ViewBindings.findChildViewById(rootView, id);
            if (menuOffers == null) {
                break missingId;
            }

            id = R.id.menu_places;
            DrawerButton menuPlaces = ViewBindings.findChildViewById(rootView, id);
            if (menuPlaces == null) {
                break missingId;
            }

            id = R.id.menu_public_transport;
            DrawerButton menuPublicTransport = ViewBindings.findChildViewById(rootView, id);
            if (menuPublicTransport == null) {
                break missingId;
            }

            id = R.id.menu_qr_code;
            DrawerButton menuQrCode = ViewBindings.findChildViewById(rootView, id);
            if (menuQrCode == null) {
                break missingId;
            }

            id = R.id.menu_quests;
            DrawerButton menuQuests = ViewBindings.findChildViewById(rootView, id);
            if (menuQuests == null) {
                break missingId;
            }

            id = R.id.menu_report_problem;
            DrawerButton menuReportProblem = ViewBindings.findChildViewById(rootView, id);
            if (menuReportProblem == null) {
                break missingId;
            }

            id = R.id.menu_saved_routes;
            DrawerButton menuSavedRoutes = ViewBindings.findChildViewById(rootView, id);
            if (menuSavedRoutes == null) {
                break missingId;
            }

            id = R.id.menu_settings;
            DrawerButton menuSettings = ViewBindings.findChildViewById(rootView, id);
            if (menuSettings == null) {
                break missingId;
            }

            id = R.id.menu_trips;
            DrawerButton menuTrips = ViewBindings.findChildViewById(rootView, id);
            if (menuTrips == null) {
                break missingId;
            }

            id = R.id.menu_user_profile;
            DrawerButton menuUserProfile = ViewBindings.findChildViewById(rootView, id);
            if (menuUserProfile == null) {
                break missingId;
            }

            id = R.id.menu_waste_collection;
            DrawerButton menuWasteCollection = ViewBindings.findChildViewById(rootView, id);
            if (menuWasteCollection == null) {
                break missingId;
            }

            id = R.id.menu_weather;
            DrawerButton menuWeather = ViewBindings.findChildViewById(rootView, id);
            if (menuWeather == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.status_bar_background;
            View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
            if (statusBarBackground == null) {
                break missingId;
            }

            // The cast to FrameLayout happens only after all ids are found, so a root of another
            // type with every id present fails with ClassCastException here rather than with the
            // missing-view message.
            return new LayoutDrawerBinding((FrameLayout) rootView, appLogo, menuArticles, menuAudioGuide,
                    menuCategories, menuEvents, menuFavourites, menuHome, menuMap, menuOffers, menuPlaces,
                    menuPublicTransport, menuQrCode, menuQuests, menuReportProblem, menuSavedRoutes, menuSettings,
                    menuTrips, menuUserProfile, menuWasteCollection, menuWeather, scrollView, statusBarBackground);
        }
        // getResourceName turns the stored int into a readable name whose last part is id/
        // followed by the entry, such as id/menu_home, so the message points to the exact layout
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
