package pl.norririo.library.coroutinePush.pushMessage

/** The app's reaction to a received push. */
interface PushListener {
    /**
     * Called for each received push, with its data payload.
     */
    fun onPushReceived(pushMessage: PushMessage)
}
