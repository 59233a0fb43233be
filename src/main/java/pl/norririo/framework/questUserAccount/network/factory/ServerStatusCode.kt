/*
 * Status values a server response may carry; each tag equals its constant's name.
 */
package pl.norririo.framework.questUserAccount.network.factory

enum class ServerStatusCode(val tag: String) {
    OK("OK"), ERROR("ERROR")
}
