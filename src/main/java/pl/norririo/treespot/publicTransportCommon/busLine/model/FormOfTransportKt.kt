/*
 * Maps each transport kind to its translated name string resource.
 */
@file:JvmName("FormOfTransportKt")

package pl.norririo.treespot.publicTransportCommon.busLine.model

import androidx.annotation.StringRes
import pl.norririo.library.treespotTranslationsLibrary.R

@StringRes
fun FormOfTransport.resourceId(): Int{
    // This when is exhaustive, so a new enum value fails to compile until it is mapped.
    return when(this){
        FormOfTransport.TRAM -> R.string.tramway
        FormOfTransport.BUS -> R.string.bus
    }
}
