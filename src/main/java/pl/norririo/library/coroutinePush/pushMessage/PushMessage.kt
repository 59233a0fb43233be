package pl.norririo.library.coroutinePush.pushMessage

/** A received push: its data payload. */
data class PushMessage(val data: Map<String, String>)
