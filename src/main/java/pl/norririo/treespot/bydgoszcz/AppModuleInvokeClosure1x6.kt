/*
 * Koin definition that builds the home SearchEngine from four sources. The screen source has no
 * limit; places, trips and articles are each capped at six results. The place, trip and article
 * sources get their repository from the scope by type. Places and trips use small images, while
 * articles use the app's photo size with its placeholder drawable as a fallback photo resource.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.screenSearch.ScreenSearchSource
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.search.source.ArticleSearchSource
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource

// The home screen's search: the app's screens, then places, trips and articles by name.
object AppModuleInvokeClosure1x6 : (Scope, ParametersHolder) -> SearchEngine {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchEngine {
        // Each withSource call adds one source with its own limit, and create() builds the engine
        // from all of them. The parameters are not used.
        return SearchRepositoryAssembler()
            .withSource(ScreenSearchSource.Factory(), NoLimit)
            .withSource(PlaceSearchSource.Factory(scope.get(), ImageSize.SMALL), NumberLimit.of(6))
            .withSource(TripSearchSource.Factory(scope.get(), ImageSize.SMALL), NumberLimit.of(6))
            .withSource(
                ArticleSearchSource.Factory(
                    scope.get(),
                    ApplicationSettings.photoSize,
                    Photo.Resource.from(ApplicationSettings.placeHolderDrawable)
                ),
                NumberLimit.of(6)
            )
            .create()
    }
}
