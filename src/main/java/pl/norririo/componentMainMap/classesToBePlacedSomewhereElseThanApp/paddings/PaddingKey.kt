package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings

/**
 * Name under which a view requests paddings in a [PaddingsRepository].
 */
@JvmInline
value class PaddingKey(val value: String)
