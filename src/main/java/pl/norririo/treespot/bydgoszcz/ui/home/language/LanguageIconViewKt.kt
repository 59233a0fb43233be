/*
 * Maps each Language to its flag drawable and wraps that drawable as a resource Photo, which the
 * language views load into their images.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.language

import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.treespot.commonModel.R

fun Language.initIcons(): Photo {
    // Because the when is used as a value, it must cover every Language case, so a new language
    // will not compile until it has a flag here.
    val flag = when (this) {
        Language.POLISH -> R.drawable.flag_pl
        Language.ENGLISH -> R.drawable.flag_en
        Language.FRENCH -> R.drawable.flag_fr
        Language.GERMAN -> R.drawable.flag_de
        Language.ITALIAN -> R.drawable.flag_it
        Language.CZECH -> R.drawable.flag_cz
        Language.SLOVAK -> R.drawable.flag_sk
        Language.RUSSIAN -> R.drawable.flag_ru
        Language.LITHUANIAN -> R.drawable.flag_lt
        Language.ROMANIAN -> R.drawable.flag_ro
        Language.UKRAINIAN -> R.drawable.flag_ua
    }
    return Photo.Resource.from(resource = flag)
}
