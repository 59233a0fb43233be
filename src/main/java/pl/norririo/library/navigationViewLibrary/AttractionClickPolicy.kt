/*
 * Defines two constants that name the possible responses to a click on an attraction.
 */
package pl.norririo.library.navigationViewLibrary

enum class AttractionClickPolicy {
    MoveToAttractionList,
    OpenDetail
}
