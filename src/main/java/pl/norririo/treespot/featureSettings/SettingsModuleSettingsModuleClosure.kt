/*
 * Registers the named offline data providers as singletons, plus view models that each take the
 * provider whose name matches their data. Photos use their own provider, while audio and map both
 * use the file-based provider. Audio gets its expected total from the multimedia repository, and
 * map counts only the files already on disk.
 */
package pl.norririo.treespot.featureSettings

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.settings.offlineData.OfflineDataProvider
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.OfflinePhotoDataProvider
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.treespot.featureSettings.providers.FileDataProvider
import pl.norririo.treespot.featureSettings.viewModels.OfflineAudioViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflineQuestsViewModel
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository

/**
 * The offline data providers of the settings and their view models.
 */
internal object SettingsModuleSettingsModuleClosure : (Module) -> Unit {

    override fun invoke(module: Module) {
        // The named qualifiers let several OfflineDataProvider singletons coexist. A view model
        // must ask for the same name to get the matching provider.
        module.single<OfflineDataProvider>(named("photos")) {
            OfflinePhotoDataProvider(androidContext(), SettingsModule.getPhotoProviders(get()))
        }
        module.single<OfflineDataProvider>(named("audio")) {
            val multimediaRepository: ItemMultimediaRepository = get()
            // The total is the number of Sound items among all multimedia: if 10 of 25 items are
            // sounds, the expected file count is 10. The query runs again each time the total is
            // requested.
            FileDataProvider(OfflineDataType.AUDIO_GUIDE_MULTIMEDIA, FileType.AUDIO) {
                multimediaRepository.get(MultimediaSqlBuilder().withAll().buildSql())
                    .filterIsInstance<ItemMultimedia.Sound>()
                    .size
            }
        }
        module.single<OfflineDataProvider>(named("map")) {
            FileDataProvider(OfflineDataType.MAP, FileType.AMISTAD_MAP)
        }
        module.viewModel { OfflinePhotosViewModel(get(named("photos")), get(), get(), get()) }
        module.viewModel { OfflineAudioViewModel(get(named("audio")), get(), get(), get()) }
        module.viewModel { OfflineMapViewModel(get(named("map")), get(), get(), get()) }
        // No definition here is named quest, so Koin can create this view model only if a loaded
        // module supplies one under that name.
        module.viewModel { OfflineQuestsViewModel(get(named("quest")), get(), get(), get()) }
    }
}
