/*
 * Compares audio places by ascending position only, so places with equal positions count as equal.
 */
package pl.norririo.library.audioManagerLibrary.manager

import pl.norririo.library.audioManagerLibrary.model.AudioPlace

class AudioguideManagerResetCurrentPlaceInvokeSuspendInlinedSortedByClosure2x1: Comparator<AudioPlace> {
    override fun compare(o1: AudioPlace, o2: AudioPlace): Int {
        return o1.position compareTo o2.position
    }

}
