package pl.norririo.library.coroutinePush.event

/** Remembers a set of [PushEvent]s between app starts. */
interface PushEventMemory {
    suspend fun getAll(): List<PushEvent>
    suspend fun contains(pushEvent: PushEvent): Boolean
    suspend fun add(pushEvent: PushEvent)
    suspend fun remove(pushEvent: PushEvent)
}
