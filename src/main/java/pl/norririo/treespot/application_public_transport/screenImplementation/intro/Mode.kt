/*
 * Two cases, TIME and DATE, for code in this intro package.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.intro

enum class Mode {
    TIME, DATE
}
