package pl.norririo.treespot.guideModel.modifier

/** What happened on a filter screen */
sealed class FilteringEvent {
    /** The user confirmed the chosen modifiers */
    object Confirmed : FilteringEvent()
}
