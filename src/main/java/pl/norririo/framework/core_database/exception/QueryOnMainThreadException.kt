package pl.norririo.framework.core_database.exception

/**
 * Thrown when the database is queried from the main thread.
 */
class QueryOnMainThreadException(message: String) : IllegalStateException(message)
