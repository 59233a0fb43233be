package pl.norririo.library.coroutinePush.event

/** Name of a server-side event a device can subscribe to, e.g. a category of news. */
typealias PushEvent = String
