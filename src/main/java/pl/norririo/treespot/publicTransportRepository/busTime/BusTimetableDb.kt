/*
 * Pairs an hour label with its minutes text, which defaults to "-".
 */
package pl.norririo.treespot.publicTransportRepository.busTime

data class BusTimetableDb (var hour:String,var minuteList: String = "-")
