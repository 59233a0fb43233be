/*
 * Builds the settings screen and wires it to activity-shared view models: the database view model
 * and one view model each for offline photos, maps, audio and quests. Their view states and
 * one-off effects arrive as flows, collected only while the view lifecycle is at least STARTED,
 * and drive the database status panel, toasts and background synchronization. Each Synchronize
 * effect becomes one Bundle of service tasks handed to BackgroundTaskExecutor. All setup runs in
 * onViewStateRestored. There the database binder must exist before the view state collector is
 * launched, and switches are filled from preferences before their listeners are attached.
 */
package pl.norririo.treespot.featureSettings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.componentOfflineMap.view.VectorTilesViewModel
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsViewState
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.library.androidUtilsLibrary.ParentActivityDelegate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.translationsLibrary.R as TranslationsLibrary
import pl.norririo.library.viewUtilsLibrary.compoundClick
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.topPadding
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.analytics.Analytics
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.R as CommonModelR
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.commonModel.languageConfiguration.LanguageConfiguration
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.featureSettings.binder.DatabaseViewBinder
import pl.norririo.treespot.featureSettings.databinding.FragmentSettingsBinding
import pl.norririo.treespot.featureSettings.viewModels.OfflineAudioViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflineQuestsViewModel

class SettingsFragment : Fragment() {

    /**
     * One binding instance is inflated without a parent; onCreateView returns its root, and every
     * setup step below reads views from it.
     */
    internal val viewBinding by lazyFragment { FragmentSettingsBinding.inflate(layoutInflater) }
    /**
     * Every navigation action and the bottom bar menu button go through appNavigation on this
     * provider.
     */
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    private val synchronizationPreferences: SynchronizationPreferences by inject()
    private val analytics: Analytics by inject()
    /**
     * Assigned in onViewStateRestored before the view state collector starts;
     * onNewDatabaseResponse reads it, so it throws if a state is handled earlier.
     */
    private lateinit var databaseViewBinder: DatabaseViewBinder
    /**
     * sharedViewModel gives Koin view models scoped to the host activity, so these instances
     * outlive a single fragment view.
     */
    private val databaseViewModel: SettingsDatabaseViewModel by sharedViewModel()
    private val offlinePhotosDataViewModel: OfflinePhotosViewModel by sharedViewModel()
    private val offlineMapsDataViewModel: OfflineMapViewModel by sharedViewModel()
    private val offlineAudioDataViewModel: OfflineAudioViewModel by sharedViewModel()
    private val offlineQuestsDataViewModel: OfflineQuestsViewModel by sharedViewModel()
    private val backgroundTaskExecutor: BackgroundTaskExecutor by inject()
    private val languageConfiguration: LanguageConfiguration by inject()
    private val featureFlags: FeatureFlags by inject()
    internal val vectorTilesViewModel: VectorTilesViewModel by sharedViewModel()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super result is ignored; the returned view is always the binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        analytics.settings.openScreen()
        // A new binder is made each time the view is restored, so it always wraps the current
        // layout rather than one from an earlier view.
        databaseViewBinder = DatabaseViewBinder(viewBinding.settingsLayout)
        viewLifecycleOwner.lifecycleScope.launch {
            databaseViewModel
                .viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::onNewDatabaseResponse)
        }
        // Quests and audio each launch their own effect collector and call start() inside their
        // setup methods.
        setupQuests()
        setupAudioGuide()
        viewBinding.offlinePhotos.bindViewModel(offlinePhotosDataViewModel, viewLifecycleOwner)
        viewLifecycleOwner.lifecycleScope.launch {
            databaseViewModel
                .viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::onNewSettingsDatabaseViewEffect)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            offlinePhotosDataViewModel
                .viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::onNewOfflineDataViewEffect)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            offlineMapsDataViewModel
                .viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::onNewOfflineDataViewEffect)
        }
        // load() and the start() calls come after the collectors are launched, so the flows
        // already have subscribers set up when work begins.
        databaseViewModel.load()
        offlinePhotosDataViewModel.start()
        offlineMapsDataViewModel.start()
        // Both switches are filled from stored values before their listeners are attached, so
        // setting the initial state writes no preference and does not reload the app.
        viewBinding.overWifi.isChecked = synchronizationPreferences.synchronizeOverWifiOnly()
        viewBinding.highContrast.isChecked = ApplicationPreferences().highContrastEnabled
        prepareApplicationVersion(Core.APP_VERSION)
        viewBinding.aboutApp.onClick(::navigateToAboutApp)
        viewBinding.policyPrivacy.onClick(::navigateToPolicyPrivacy)
        viewBinding.accessibilityStatement.onClick(::navigateToAccessibilityStatement)
        viewBinding.accessibilitySettings.onClick {
            openAccessibilitySettings()
        }
        viewBinding.overWifi.setOnCheckedChangeListener { _, isChecked ->
            synchronizationPreferences.putSynchronizeOverWifi(isChecked)
        }
        // Each toggle writes the flag through a new ApplicationPreferences object and then calls
        // reloadApp, so the change is applied through a full reload.
        viewBinding.highContrast.setOnCheckedChangeListener { _, isChecked ->
            ApplicationPreferences().highContrastEnabled = isChecked
            appNavigationProvider.appNavigation.reloadApp()
        }
        // The top system inset sizes the status bar background and pads it and the root layout;
        // the insets are returned unconsumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.statusBarBackground.apply {
                layoutParams.height = insets.systemWindowInsetTop
                topPadding = insets.systemWindowInsetTop
            }
            viewBinding.rootLayout.topPadding = insets.systemWindowInsetTop
            insets
        }
        // One LanguageManager, built from the default language, is shared by the click handlers of
        // all five language buttons.
        val languageManager = LanguageManager(TreespotApplication.defaultLanguage)
        // Each language button is visible only when LanguageConfiguration enables that language,
        // but its click handler is attached either way.
        viewBinding.languagePl.apply {
            setVisibilityBoolean(languageConfiguration.isEnabled(Language.POLISH))
            onClick(SettingsFragmentOnViewStateRestoredClosure12(languageManager, this@SettingsFragment))
        }
        viewBinding.languageEn.apply {
            setVisibilityBoolean(languageConfiguration.isEnabled(Language.ENGLISH))
            onClick(SettingsFragmentOnViewStateRestoredClosure13(languageManager, this@SettingsFragment))
        }
        viewBinding.languageDe.apply {
            setVisibilityBoolean(languageConfiguration.isEnabled(Language.GERMAN))
            onClick(SettingsFragmentOnViewStateRestoredClosure14(languageManager, this@SettingsFragment))
        }
        viewBinding.languageCs.apply {
            setVisibilityBoolean(languageConfiguration.isEnabled(Language.CZECH))
            onClick(SettingsFragmentOnViewStateRestoredClosure15(languageManager, this@SettingsFragment))
        }
        viewBinding.languageFr.apply {
            setVisibilityBoolean(languageConfiguration.isEnabled(Language.FRENCH))
            onClick(SettingsFragmentOnViewStateRestoredClosure16(languageManager, this@SettingsFragment))
        }
        prepareBottomAppBar()
        // Vector tile state is collected into SettingsFragmentOnViewStateRestoredClosure17x1 with
        // the same lifecycle limit as the other flows.
        viewLifecycleOwner.lifecycleScope.launch {
            vectorTilesViewModel.stateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(SettingsFragmentOnViewStateRestoredClosure17x1(this@SettingsFragment))
        }
        setupOpenSourceLicenses()
    }

    private fun setupOpenSourceLicenses() {
        // list("") lists the top-level asset entries; if it returns null, the safe call makes the
        // comparison false, so the licence row stays hidden.
        val hasOpenLicenses = requireActivity()
            .assets
            .list("")
            ?.contains("open_source_licenses.html") == true
        viewBinding.openSourceLicences.setVisibilityBoolean(hasOpenLicenses)
        viewBinding.openSourceLicencesArrow.setVisibilityBoolean(hasOpenLicenses)
        // Both the label and its arrow open the licences screen through the same click action.
        compoundClick(arrayOf<View>(
            viewBinding.openSourceLicences,
            viewBinding.openSourceLicencesArrow
        )) {
                findNavController()
                    .navigate(R.id.action_settingsFragment_to_openSourceLicensesFragment)
            }
    }

    private fun setupQuests() {
        // The flag only controls visibility: the quests view is bound, its collector launched and
        // start() called even when quests are disabled.
        viewBinding.offlineQuests.apply {
            setVisibilityBoolean(featureFlags.questsEnabled)
            // The view model is bound together with the quest file provider from the application
            // file settings.
            bindViewModel(
                offlineQuestsDataViewModel,
                viewLifecycleOwner,
                TreespotApplication.fileSettings.getFileProvider(FileType.QUEST))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            offlineQuestsDataViewModel
                .viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::onNewOfflineDataViewEffect)
        }
        offlineQuestsDataViewModel.start()
    }

    private fun setupAudioGuide() {
        // The audio view follows the same pattern as quests: the flag sets visibility, but
        // binding, collection and start() always run.
        viewBinding.offlineAudio.apply {
            setVisibilityBoolean(featureFlags.audioguideEnabled)
            bindViewModel(
                offlineAudioDataViewModel,
                viewLifecycleOwner,
                TreespotApplication.fileSettings.getFileProvider(FileType.AUDIO)
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            offlineAudioDataViewModel
                .viewEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::onNewOfflineDataViewEffect)
        }
        offlineAudioDataViewModel.start()
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            appNavigationProvider.appNavigation.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    internal fun navigateToPolicyPrivacy(view: View) {
        appNavigationProvider.appNavigation.openPolicyPrivacy()
    }

    internal fun navigateToAccessibilityStatement(view: View) {
        appNavigationProvider.appNavigation.openAccessibilityStatement()
    }

    private fun prepareIconsColors() {
    }

    internal fun navigateToAboutApp(view: View) {
        appNavigationProvider.appNavigation.openAboutApp()
    }

    private fun openAccessibilitySettings() {
        // FLAG_ACTIVITY_NEW_TASK launches the system accessibility settings screen in its own
        // task.
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Pops this destination and then navigates to feature_settings again with bottom slide
     * animations, so a new instance builds its view from scratch. The pop must come first so that
     * the screen replaces itself instead of stacking a second copy.
     */
    internal fun recreateFragment() {
        findNavController()
            .popBackStack()
        val options = NavOptions.Builder()
            .setEnterAnim(CommonModelR.anim.slide_in_bottom)
            .setExitAnim(CommonModelR.anim.slide_out_bottom)
            .setPopEnterAnim(CommonModelR.anim.slide_in_bottom)
            .setPopExitAnim(CommonModelR.anim.slide_out_bottom)
            .build()
        findNavController()
            .navigate(R.id.feature_settings, null, options)
    }

    /**
     * Loading takes priority over error, and error over info. For example, loadingType other than
     * NONE with showError true shows only the loading indicator, and the error stays hidden. The
     * error panel's retry action calls checkUpdateTime. The info panel receives the up-to-date
     * flag, and its action calls onUpdateDatabaseClicked.
     */
    internal fun onNewDatabaseResponse(viewState: SettingsViewState) {
        when {
            viewState.loadingType != LoadingType.NONE -> {
                databaseViewBinder.apply {
                    hideError()
                    showLoading(viewState.loadingType)
                }
            }
            viewState.showError -> {
                databaseViewBinder.apply {
                    hideLoading()
                    showError(viewState.errorMessage) { databaseViewModel.checkUpdateTime() }
                }
            }
            else -> {
                databaseViewBinder.apply {
                    hideLoading()
                    hideError()
                    showDbInfo(
                        isActual = viewState.isDatabaseUpToDate,
                        startTaskService = { databaseViewModel.onUpdateDatabaseClicked() }
                    )
                }
            }
        }
    }

    /**
     * Synchronize is the only effect type handled here; its task list goes straight to
     * startBgService.
     */
    internal fun onNewSettingsDatabaseViewEffect(effect: SettingsDatabaseViewEffect) {
        when (effect) {
            is SettingsDatabaseViewEffect.Synchronize -> {
                startBgService(effect.tasks)
            }
        }
    }

    /**
     * Shared by photos, maps, audio and quests, so every offline data view model uses the same
     * synchronization path and no-internet toast.
     */
    internal fun onNewOfflineDataViewEffect(effect: OfflineDataViewEffect) {
        when (effect) {
            is OfflineDataViewEffect.Synchronize -> {
                startBgService(effect.tasks)
            }
            // MapCreator is accepted, but nothing is done with it on this screen.
            OfflineDataViewEffect.MapCreator -> {}
            OfflineDataViewEffect.NoInternetError -> {
                // Shows a long toast with the translated no-connection message, using the
                // fragment's current context.
                Toast.makeText(
                    context,
                    TranslationsLibrary.string.no_internet_connection,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    private fun prepareApplicationVersion(version: String) {
        // The text is the translated version label, then ": ", then the version string from
        // Core.APP_VERSION.
        viewBinding.applicationVersion.text = getString(TranslationsLibrary.string.application_version) + ": " + version
    }

    /**
     * Each (task, int) pair is added to one Bundle with putServiceTask, and the whole bundle is
     * passed to execute in a single call. An empty list still calls execute, with an empty bundle.
     */
    private fun startBgService(tasks: List<Pair<ServiceTask, Int>>) {
        val bundle = Bundle()
        tasks.forEach {
            bundle.putServiceTask(it.first, it.second)
        }
        backgroundTaskExecutor.execute(bundle)
    }
}
