package pl.norririo.library.routeFormats.document.gpx

/**
 * Names shared by the GPX writer and reader.
 */
internal object GpxTags {
    const val NAMESPACE = "http://www.topografix.com/GPX/1/1"

    /**
     * Header property written as the "creator" attribute of the gpx element.
     */
    const val CREATOR = "CREATOR"

    /**
     * Properties written as child elements of a document, track, route or point, by their lowercase name.
     */
    val elementProperties = listOf("NAME", "CMT", "DESC", "SRC", "TYPE")
}
