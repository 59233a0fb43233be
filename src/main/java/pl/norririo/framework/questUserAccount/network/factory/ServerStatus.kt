/*
 * Wraps a response's status field; isOK matches "OK" exactly and is case-sensitive.
 */
package pl.norririo.framework.questUserAccount.network.factory

data class ServerStatus(val status: String) {

    fun isOK() = status == ServerStatusCode.OK.tag

}
