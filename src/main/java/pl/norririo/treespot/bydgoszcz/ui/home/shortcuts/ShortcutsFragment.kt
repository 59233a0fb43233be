/*
 * Builds the home screen's shortcut tiles and lays them out in a grid or a list. The shortcuts are
 * assembled in a fixed order: map first, then one entry for each enabled feature flag, then
 * settings last. Each tap hands off to the parent fragment's ShortcutsPort, except user account,
 * which opens the panel from the parent activity's UserPanelProvider. The finished list is turned
 * into grid or list views according to featureFlags.shortcutsLayout and added to the binding's
 * layout. A posted pass then sizes each view once the container's width is known.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.shortcuts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.ParentFragmentDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.treespot.bydgoszcz.databinding.FragmentShortcutsBinding
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.features.ShortcutsLayout
import pl.norririo.treespot.commonUi.shortcut.Shortcut
import pl.norririo.treespot.commonUi.shortcut.ShortcutGridView
import pl.norririo.treespot.commonUi.shortcut.ShortcutListView
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotTranslationsR
import pl.norririo.treespot.commonModel.R as CommonModelR

/**
 * Holds no state of its own beyond the delegates below, and builds all of its content in
 * onViewStateRestored.
 */
internal class ShortcutsFragment : Fragment() {

    /**
     * The binding is built from the fragment's layoutInflater. onCreateView returns its root, and
     * onViewStateRestored fills its shortcutLayout.
     */
    private val viewBinding by lazyFragment { FragmentShortcutsBinding.inflate(layoutInflater) }

    /**
     * Obtained through ParentFragmentDelegate and used by every shortcut action except user
     * account.
     */
    private val shortcutsPort by ParentFragmentDelegate<ShortcutsPort>()

    /**
     * Obtained through ParentActivityDelegate and read only by the user account shortcut's action.
     */
    private val panelProvider by ParentActivityDelegate<UserPanelProvider>()

    /**
     * Injected through Koin; it decides which optional shortcuts are built and whether they are
     * shown as a grid or a list.
     */
    private val featureFlags by inject<FeatureFlags>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base call's return value is discarded; the binding's root is always what is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * By this callback the view from onCreateView exists, so viewBinding.shortcutLayout can be
     * filled with child views here.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Writes the current layout and home-page-content flags to standard output; nothing in
        // this class reads that output.
        println("Shortcuts ${featureFlags.shortcutsLayout}")
        println("HomePageContent ${featureFlags.homePageContent}")

        // The order of the add calls is the display order. For example, with only placesEnabled
        // and eventsEnabled true, the list is map, places, events, settings, giving four tiles.
        val shortcuts = mutableListOf<Shortcut>()

        // Added unconditionally, so the map is always the first tile whatever the flags say.
        shortcuts.add(
            Shortcut(
                nameRes = TreespotTranslationsR.string.map,
                icon = Photo.Resource.from(CommonModelR.drawable.ic_map),
            ) {
                shortcutsPort.openMap()
            }
        )

        // Each flagged block below follows the same pattern: a label, an icon and a lambda that
        // runs on tap. When the flag is false, the tile is left out entirely rather than hidden.
        if (featureFlags.placesEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.places,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_places),
                ) {
                    shortcutsPort.openPlaces()
                }
            )
        }

        if (featureFlags.categoriesEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.categories,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_all_category),
                ) {
                    shortcutsPort.openCategories()
                }
            )
        }

        if (featureFlags.tripsEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.routes,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_trips),
                ) {
                    shortcutsPort.openTrips()
                }
            )
        }

        if (featureFlags.eventsEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.events,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_events),
                ) {
                    shortcutsPort.openEvents()
                }
            )
        }

        if (featureFlags.articlesEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.about_the_region,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_articles),
                ) {
                    shortcutsPort.openAboutTheRegion()
                }
            )
        }

        if (featureFlags.newsEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.news,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_news),
                ) {
                    shortcutsPort.openNews()
                }
            )
        }

        // Unlike its neighbours, this label is taken from TranslationsR rather than
        // TreespotTranslationsR, and its icon is ic_plus.
        if (featureFlags.favouritesEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TranslationsR.string.favourite,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_plus),
                ) {
                    shortcutsPort.openFavourites()
                }
            )
        }

        if (featureFlags.questsEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.outdoor_games,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_quests),
                ) {
                    shortcutsPort.openQuests()
                }
            )
        }

        if (featureFlags.postcardEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.postcard,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_postcard),
                ) {
                    shortcutsPort.openPostcard()
                }
            )
        }

        if (featureFlags.publicTransportEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.public_transport,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_public_transport),
                ) {
                    shortcutsPort.openPublicTransport()
                }
            )
        }

        if (featureFlags.wasteCollectionEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.garbage_collection,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_waste_collection),
                ) {
                    shortcutsPort.openWasteCollection()
                }
            )
        }

        if (featureFlags.saveTripsEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.saved_routes,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_saved_trips),
                ) {
                    shortcutsPort.openSavedTrips()
                }
            )
        }

        if (featureFlags.audioguideEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.audio_guide,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_audio_guide),
                ) {
                    shortcutsPort.openAudioGuide()
                }
            )
        }

        if (featureFlags.weatherEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.weather,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_weather),
                ) {
                    shortcutsPort.openWeather()
                }
            )
        }

        if (featureFlags.offersEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.offers,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_shop),
                ) {
                    shortcutsPort.openOffers()
                }
            )
        }

        if (featureFlags.reportProblemEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.report_the_problem,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_report_problem),
                ) {
                    shortcutsPort.openReportProblem()
                }
            )
        }

        if (featureFlags.userAccountEnabled) {
            // Only this shortcut bypasses shortcutsPort; its tap opens userPanel from the
            // activity-level provider.
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.user_account,
                    icon = Photo.Resource.from(CommonModelR.drawable.ic_account),
                ) {
                    panelProvider.userPanel.open()
                }
            )
        }

        if (featureFlags.qrCodeEnabled) {
            shortcuts.add(
                Shortcut(
                    nameRes = TreespotTranslationsR.string.scanner_qr,
                    icon = Photo.Resource.from(
                        CommonModelR.drawable.ic_qr
                    ),
                ) {
                    shortcutsPort.openQrFinder()
                }
            )
        }

        // Added unconditionally after all flagged entries, so settings always closes the list.
        shortcuts.add(
            Shortcut(
                nameRes = TreespotTranslationsR.string.settings,
                icon = Photo.Resource.from(CommonModelR.drawable.ic_settings),
            ) {
                shortcutsPort.openSettings()
            }
        )

        // The map step converts every Shortcut before forEach adds any view, so columnCount is
        // already set when the first view is attached. The flag is read for each item, but it
        // gives the same value every time.
        shortcuts.map {
            when (featureFlags.shortcutsLayout) {
                // Grid layout uses three columns with ShortcutGridView tiles.
                ShortcutsLayout.Grid -> {
                    viewBinding.shortcutLayout.columnCount = 3
                    ShortcutGridView(requireContext(), it)
                }

                // List layout uses a single column with ShortcutListView rows.
                ShortcutsLayout.List -> {
                    viewBinding.shortcutLayout.columnCount = 1
                    ShortcutListView(requireContext(), it)
                }
            }
        }.forEach { shortcutView ->
            viewBinding.shortcutLayout.addView(shortcutView)
            // Size each view once the grid has been measured
            viewBinding.shortcutLayout.post {
                // The post defers this until after the layout pass, when shortcutLayout.width is
                // real rather than zero. The cast assumes that addView left MarginLayoutParams on
                // the child; other params types would throw here.
                with(shortcutView.layoutParams as ViewGroup.MarginLayoutParams) {
                    // The margin comes from the shortcut_grid_margin dimension, passed through
                    // dip, and is applied equally on all four sides.
                    val padding =
                        this@ShortcutsFragment.dip(resources.getDimension(CommonModelR.dimen.shortcut_grid_margin))

                    topMargin = padding
                    bottomMargin = padding
                    marginStart = padding
                    marginEnd = padding
                    // Integer division splits the container into equal columns, minus both side
                    // margins. For example, a width of 1080 with 3 columns and a padding of 24
                    // gives 360 − 48 = 312; in list mode, 1080 / 1 − 48 = 1032.
                    width =
                        (viewBinding.shortcutLayout.width / viewBinding.shortcutLayout.columnCount) - (padding * 2)

                    // Grid tiles are made square by copying the width into the height; list rows
                    // keep whatever height the view already had.
                    if (viewBinding.shortcutLayout.columnCount > 1) {
                        height = width
                    }

                    // Reassigning the params, even the same object, makes the view request a new
                    // layout so the changed margins and sizes take effect.
                    shortcutView.layoutParams = this
                }
            }
        }
    }
}
