/*
 * Lists the two transport kinds and maps integer codes onto them.
 */
package pl.norririo.treespot.publicTransportCommon.busLine.model

enum class FormOfTransport {
    TRAM, BUS;

    companion object{
        /**
         * Only 0 maps to TRAM, while 1 and any other value give BUS.
         */
        fun convert(bus: Int) : FormOfTransport {
            return when(bus){
                0 -> FormOfTransport.TRAM
                1 -> FormOfTransport.BUS
                else -> FormOfTransport.BUS
            }
        }
    }
}
