package pl.norririo.library.searchLibrary.result

/**
 * A search result placed on the map.
 */
abstract class PositionableSearchResult : SearchResult(), Positionable
