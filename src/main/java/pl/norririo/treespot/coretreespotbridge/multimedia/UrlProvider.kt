/*
 * Builds absolute media URLs by concatenating the shared baseUrl with fixed path segments, a
 * numeric id and often an ImageSize's text plus an extension. Every builder reads baseUrl, so it
 * must be assigned before the first call. Each call only formats a string.
 */
package pl.norririo.treespot.coretreespotbridge.multimedia

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.file.FileExtension

object UrlProvider {
    /**
     * Prepended with no separator, so it must end in a slash; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseUrl: String

    const val MEDIA_SEGMENT = "media"
    const val GAME_SEGMENT = "game"
    const val LEVEL_SEGMENT = "level"
    const val TASK_SEGMENT = "task"
    const val THUMB_SEGMENT = "thumb"
    const val CATEGORY_SEGMENT = "category"
    const val PHOTO_SEGMENT = "photo"
    const val LOGO_SEGMENT = "logo"
    const val PARAM_SEGMENT = "param"
    const val PARAM_ENUM_SEGMENT = "param-enum"

    //UPLOAD
    const val UPLOAD_SEGMENT = "upload"

    //CATEGORY ICONS AND BACKGROUND
    const val MARKER_SEGMENT = "marker"
    /**
     * Unlike the directory segments above, these three prefix a file name and are joined to the
     * size text with a hyphen.
     */
    const val ICON_SEGMENT = "icon"
    const val BG_IMAGE_SEGMENT = "bg_image"

    //TECHNICAL
    const val STORE_CATEGORY_SEGMENT = "storeCategory"

    //SHOP MULTIMEDIA
    fun getItemPictureUrl(
        id: Int,
        size: ImageSize = ImageSize.MEDIUM,
        fileExtension: FileExtension = FileExtension.JPG
    ) = "${baseUrl}$MEDIA_SEGMENT/$PHOTO_SEGMENT/$id/${size.text}$fileExtension"

    /**
     * Defaults to SMALL, as does the icon builder. For id 5 the path is media/category/5/marker-
     * followed by the size text and .png.
     */
    fun getCategoryMarkerUrl(categoryId: Int, size: ImageSize = ImageSize.SMALL) =
        "${baseUrl}$MEDIA_SEGMENT/$CATEGORY_SEGMENT/$categoryId/$MARKER_SEGMENT-${size.text}.png"

    //CONTENT MULTIMEDIA
    fun getCategoryIconUrl(categoryId: Int, size: ImageSize = ImageSize.SMALL) =
        "${baseUrl}$MEDIA_SEGMENT/$CATEGORY_SEGMENT/$categoryId/$ICON_SEGMENT-${size.text}.png"

    /**
     * Takes no size. The category is picked by id, and the ARTICLE type goes in a query parameter.
     */
    fun getNewsCategoryIconUrl(categoryId: Int) =
        "${baseUrl}$MEDIA_SEGMENT/$CATEGORY_SEGMENT/$categoryId?type=${CategoryType.ARTICLE}"

    fun getCategoryNoPhotoUrl(categoryId: Int, size: ImageSize = ImageSize.MEDIUM) =
        "${baseUrl}$MEDIA_SEGMENT/$CATEGORY_SEGMENT/$categoryId/$BG_IMAGE_SEGMENT-${size.text}.png"

    //QUEST
    fun getQuestPictureUrl(id: Int, size: ImageSize = ImageSize.MEDIUM) =
        "${baseUrl}quest/$MEDIA_SEGMENT/$THUMB_SEGMENT/id/$id/${size.text}.png"

    /**
     * Quest paths start with a literal quest/ and put a literal id/ before the number. For
     * example, id 7 gives quest/media/game/id/7/ followed by the size text and .png.
     */
    fun getQuestGamePictureUrl(id: Int, size: ImageSize = ImageSize.MEDIUM) =
        "${baseUrl}quest/$MEDIA_SEGMENT/$GAME_SEGMENT/id/$id/${size.text}.png"

    fun getQuestLevelPictureUrl(id: Int, size: ImageSize = ImageSize.MEDIUM) =
        "${baseUrl}quest/$MEDIA_SEGMENT/$LEVEL_SEGMENT/id/$id/${size.text}.png"

    fun getQuestTaskMediaUrl(id: Int) =
        "${baseUrl}quest/$MEDIA_SEGMENT/$TASK_SEGMENT/id/$id"

    /**
     * Shares the task path of getQuestTaskMediaUrl and only appends .mp3 after the id.
     */
    fun getQuestGameAudioUrl(id: Int) =
        "${baseUrl}quest/$MEDIA_SEGMENT/$TASK_SEGMENT/id/$id.mp3"

    //COMMON
    fun getStorePictureUrl(storeId: Int, size: ImageSize = ImageSize.MEDIUM) =
        "${baseUrl}$MEDIA_SEGMENT/$LOGO_SEGMENT/$storeId/${size.text}.png"

    fun getMultimediaUrl(id: Int) =
        "${baseUrl}$MEDIA_SEGMENT/get/$id"

    fun getAdvertisePictureUrl(advertiseId: Int) =
        "${baseUrl}$MEDIA_SEGMENT/adv/$advertiseId"

    fun getParamPictureUrl(id: Int, size: ImageSize = ImageSize.MEDIUM) =
        "${baseUrl}$MEDIA_SEGMENT/$PARAM_SEGMENT/$id/${size.text}.png"

    fun getParamEnumPictureUrl(id: Int, size: ImageSize = ImageSize.MEDIUM) =
        "${baseUrl}$MEDIA_SEGMENT/$PARAM_ENUM_SEGMENT/$id/${size.text}.png"

    /**
     * Takes only an id and adds no size, like getMultimediaUrl; the .mp4 suffix is fixed.
     */
    fun getVideoUrl(id: Int) = "${baseUrl}$MEDIA_SEGMENT/video/$id.mp4"
}
