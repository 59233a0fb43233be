package pl.norririo.library.coroutinePush.logger.exception

/** The push server refused to subscribe [event]. */
class EventSubscribeException(val event: String, val errorBody: String) :
    Exception("Subscribing event $event failed: $errorBody")
