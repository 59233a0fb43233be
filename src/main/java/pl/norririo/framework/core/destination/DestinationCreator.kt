package pl.norririo.framework.core.destination

import android.os.Bundle
import android.os.Parcelable

/**
 * Creates the chain of navigation destinations to open, first to last.
 */
interface DestinationCreator : Parcelable {

    fun navigate(): List<Destination>
}

/**
 * A navigation destination: its [id] and the arguments it is opened with.
 */
class Destination(val id: Int, val bundle: Bundle? = null)

private const val DESTINATION_CREATOR_KEY = "DESTINATION_CREATOR_kdf83jd"

@Suppress("DEPRECATION")
fun Bundle.getDestinationCreator(): DestinationCreator? = getParcelable(DESTINATION_CREATOR_KEY)
