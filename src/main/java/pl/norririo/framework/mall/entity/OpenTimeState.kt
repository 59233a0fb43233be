/*
 * Lists the four opening-hour states a store can be in.
 */
package pl.norririo.framework.mall.entity

enum class OpenTimeState {
    CLOSED_TODAY,
    WILL_BE_OPENED,
    CURRENTLY_OPENED,
    ALREADY_CLOSED
}
