/*
 * Restore-password results the fragment shows as text; ErrorText carries its own message.
 */
package pl.norririo.treespot.featureUser.restorePassword

sealed class RestorePasswordViewEvent{
    object SentSuccessfully: RestorePasswordViewEvent()
    object EmptyEmail: RestorePasswordViewEvent()
    object Error: RestorePasswordViewEvent()
    class ErrorText(val message: String): RestorePasswordViewEvent()
}
