/*
 * Exposes the settings feature's Koin module and builds the photo data providers for offline data.
 * The module is built once from its declaration closure when the object is first accessed, and
 * invoking the object returns that same module.
 */
package pl.norririo.treespot.featureSettings

import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.offlineData.photo.PhotoDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.CategoryIconsDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.CategoryMarkersDataProvider
import pl.norririo.framework.guide.settings.offlineDataProviders.photo.TreespotPhotosDataProvider
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository

object SettingsModule {

    private val settingsModule = module(moduleDeclaration = SettingsModuleSettingsModuleClosure)

    /**
     * Returns a new list on each call, in a fixed order: item photos backed by the given
     * repository, then category icons, then category markers, all using the application context.
     */
    internal fun getPhotoProviders(itemMultimediaRepository: ItemMultimediaRepository): List<PhotoDataProvider> {
        return listOf(
            TreespotPhotosDataProvider(
                context = TreespotApplication.application,
                itemMultimediaRepository
            ),
            CategoryIconsDataProvider(context = TreespotApplication.application),
            CategoryMarkersDataProvider(context = TreespotApplication.application)
        )
    }

    /**
     * Lets callers write SettingsModule() to get the module, which is the same instance every
     * time.
     */
    operator fun invoke(): Module = settingsModule
}
