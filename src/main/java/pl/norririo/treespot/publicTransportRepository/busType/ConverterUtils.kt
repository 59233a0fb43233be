/*
 * Maps the stored integer transport code: 0 becomes TRAM, and every other value, negatives
 * included, becomes BUS.
 */
package pl.norririo.treespot.publicTransportRepository.busType

import pl.norririo.treespot.publicTransportCommon.busLine.model.FormOfTransport

object ConverterUtils {
    fun convertFormOfTransport(bus: Int): FormOfTransport {
        return when (bus) {
            0 -> FormOfTransport.TRAM
            else -> FormOfTransport.BUS
        }
    }
}
