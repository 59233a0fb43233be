/*
 * Models home page content as a panorama, a video or images, parsed from a type name and a raw URL
 * string.
 */
package pl.norririo.treespot.commonModel.features

sealed class HomePageContent{
    data class Panorama(val fileName: String) : HomePageContent()
    data class Video(val fileName: String) : HomePageContent()
    data class Image(val files: List<String>) : HomePageContent()
    companion object {
        fun from(typeString: String, urlsString: String): HomePageContent {
            // Type matching ignores case; "a.jpg, b.jpg" gives Image([a.jpg, b.jpg]), and unknown
            // types throw IllegalStateException.
            return when (typeString.lowercase()) {
                "panorama" -> Panorama(fileName = urlsString)
                "video" -> Video(fileName = urlsString)
                "image" -> Image(urlsString.split(",").map{it.trim()})
                else -> error("Unknown type $typeString")
            }
        }
    }
}
