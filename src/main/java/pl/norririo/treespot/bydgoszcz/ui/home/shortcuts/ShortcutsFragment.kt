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

internal class ShortcutsFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentShortcutsBinding.inflate(layoutInflater) }

    private val shortcutsPort by ParentFragmentDelegate<ShortcutsPort>()

    private val panelProvider by ParentActivityDelegate<UserPanelProvider>()

    private val featureFlags by inject<FeatureFlags>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        println("Shortcuts ${featureFlags.shortcutsLayout}")
        println("HomePageContent ${featureFlags.homePageContent}")

        val shortcuts = mutableListOf<Shortcut>()

        shortcuts.add(
            Shortcut(
                title = TreespotTranslationsR.string.map,
                image = Photo.Resource.from(CommonModelR.drawable.ic_map),
            ) {
                shortcutsPort.openMap()
            }
        )

        if (featureFlags.placesEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.places,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_places),
                ) {
                    shortcutsPort.openPlaces()
                }
            )
        }

        if (featureFlags.categoriesEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.categories,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_all_category),
                ) {
                    shortcutsPort.openCategories()
                }
            )
        }

        if (featureFlags.tripsEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.routes,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_trips),
                ) {
                    shortcutsPort.openTrips()
                }
            )
        }

        if (featureFlags.eventsEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.events,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_events),
                ) {
                    shortcutsPort.openEvents()
                }
            )
        }

        if (featureFlags.articlesEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.about_the_region,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_articles),
                ) {
                    shortcutsPort.openAboutTheRegion()
                }
            )
        }

        if (featureFlags.newsEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.news,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_news),
                ) {
                    shortcutsPort.openNews()
                }
            )
        }

        if (featureFlags.favouritesEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TranslationsR.string.favourite,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_plus),
                ) {
                    shortcutsPort.openFavourites()
                }
            )
        }

        if (featureFlags.questsEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.outdoor_games,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_quests),
                ) {
                    shortcutsPort.openQuests()
                }
            )
        }

        if (featureFlags.postcardEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.postcard,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_postcard),
                ) {
                    shortcutsPort.openPostcard()
                }
            )
        }

        if (featureFlags.publicTransportEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.public_transport,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_public_transport),
                ) {
                    shortcutsPort.openPublicTransport()
                }
            )
        }

        if (featureFlags.wasteCollectionEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.garbage_collection,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_waste_collection),
                ) {
                    shortcutsPort.openWasteCollection()
                }
            )
        }

        if (featureFlags.saveTripsEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.saved_routes,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_saved_trips),
                ) {
                    shortcutsPort.openSavedTrips()
                }
            )
        }

        if (featureFlags.audioguideEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.audio_guide,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_audio_guide),
                ) {
                    shortcutsPort.openAudioGuide()
                }
            )
        }

        if (featureFlags.weatherEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.weather,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_weather),
                ) {
                    shortcutsPort.openWeather()
                }
            )
        }

        if (featureFlags.offersEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.offers,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_shop),
                ) {
                    shortcutsPort.openOffers()
                }
            )
        }

        if (featureFlags.reportProblemEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.report_the_problem,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_report_problem),
                ) {
                    shortcutsPort.openReportProblem()
                }
            )
        }

        if (featureFlags.userAccountEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.user_account,
                    image = Photo.Resource.from(CommonModelR.drawable.ic_account),
                ) {
                    panelProvider.userPanel.open()
                }
            )
        }

        if (featureFlags.qrCodeEnabled) {
            shortcuts.add(
                Shortcut(
                    title = TreespotTranslationsR.string.scanner_qr,
                    image = Photo.Resource.from(
                        CommonModelR.drawable.ic_qr
                    ),
                ) {
                    shortcutsPort.openQrFinder()
                }
            )
        }

        shortcuts.add(
            Shortcut(
                title = TreespotTranslationsR.string.settings,
                image = Photo.Resource.from(CommonModelR.drawable.ic_settings),
            ) {
                shortcutsPort.openSettings()
            }
        )

        shortcuts.map {
            when (featureFlags.shortcutsLayout) {
                ShortcutsLayout.Grid -> {
                    viewBinding.shortcutLayout.columnCount = 3
                    ShortcutGridView(requireContext(), it)
                }

                ShortcutsLayout.List -> {
                    viewBinding.shortcutLayout.columnCount = 1
                    ShortcutListView(requireContext(), it)
                }
            }
        }.forEach { shortcutView ->
            viewBinding.shortcutLayout.addView(shortcutView)
            // Size each view once the grid has been measured
            viewBinding.shortcutLayout.post {
                with(shortcutView.layoutParams as ViewGroup.MarginLayoutParams) {
                    val padding =
                        this@ShortcutsFragment.dip(resources.getDimension(CommonModelR.dimen.shortcut_grid_margin))

                    topMargin = padding
                    bottomMargin = padding
                    marginStart = padding
                    marginEnd = padding
                    width =
                        (viewBinding.shortcutLayout.width / viewBinding.shortcutLayout.columnCount) - (padding * 2)

                    if (viewBinding.shortcutLayout.columnCount > 1) {
                        height = width
                    }

                    shortcutView.layoutParams = this
                }
            }
        }
    }
}
