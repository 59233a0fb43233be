package pl.norririo.library.coroutinePush.logger.exception

/** The push server refused to unsubscribe [event]. */
class EventUnSubscribeException(val event: String, val errorBody: String) :
    Exception("Unsubscribing event $event failed: $errorBody")
