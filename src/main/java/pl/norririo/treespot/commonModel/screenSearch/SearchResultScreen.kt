/*
 * Defines the closed set of app screens offered as search results, each holding a drawable icon
 * and a query key read from a localized string. Every subclass extends DefaultSearchResult,
 * implements NamedResult and is serializable.
 */
package pl.norririo.treespot.commonModel.screenSearch

import kotlinx.serialization.Serializable
import pl.norririo.framework.core.init.Core
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.treespot.commonModel.R

/**
 * Sealed, so a `when` over these six screens can be exhaustive; they are classes, so each instance
 * carries its own icon, which defaults to the screen's drawable.
 */
sealed class SearchResultScreen : DefaultSearchResult() {

    @Serializable
    class Articles(override val icon: Photo = Photo.Resource.from(R.drawable.ic_articles)) : SearchResultScreen(),
        NamedResult {
        /**
         * A getter with no backing field, so it is looked up through Core.appContext on each read,
         * and Core must be initialized before the first read.
         */
        override val queryKey: String
            get() = Core.appContext.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.articles)
    }

    @Serializable
    class Favourite(override val icon: Photo = Photo.Resource.from(R.drawable.ic_plus)) : SearchResultScreen(),
        NamedResult {
        /**
         * Unlike the other screens, this key comes from translationsLibrary rather than
         * treespotTranslationsLibrary.
         */
        override val queryKey: String
            get() = Core.appContext.getString(pl.norririo.library.translationsLibrary.R.string.favourite)
    }

    @Serializable
    class Places(override val icon: Photo = Photo.Resource.from(R.drawable.ic_places)) : SearchResultScreen(),
        NamedResult {
        override val queryKey: String
            get() = Core.appContext.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.places)
    }

    @Serializable
    class Quests(override val icon: Photo = Photo.Resource.from(R.drawable.ic_quests)) : SearchResultScreen(),
        NamedResult {
        /**
         * The key is the outdoor_games string, so the text searched differs from the class name.
         */
        override val queryKey: String
            get() = Core.appContext.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.outdoor_games)
    }

    @Serializable
    class Settings(override val icon: Photo = Photo.Resource.from(R.drawable.ic_settings)) : SearchResultScreen(),
        NamedResult {
        override val queryKey: String
            get() = Core.appContext.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.settings)
    }

    @Serializable
    class Trips(override val icon: Photo = Photo.Resource.from(R.drawable.ic_trips)) : SearchResultScreen(),
        NamedResult {
        /**
         * The key is the routes string rather than one named for trips.
         */
        override val queryKey: String
            get() = Core.appContext.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.routes)
    }
}
