/*
 * Describes a parameter definition, either a simple typed value or an enum with a fixed list of
 * options, and builds picture URLs for it through UrlProvider. Both variants share the base fields
 * through the private constructor, so no other subclasses can exist. Enum parameters always pass
 * an empty unit, so their values print without one.
 */
package pl.norririo.treespot.guideCommon.parameter

import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

sealed class Parameter private constructor(
    val id: Int,
    val name: String,
    val group: ParameterGroup,
    parameterHidden: Boolean,
    val unit: String,
    val hasIcon: Boolean,
    val sequence: Int,
) {
    /**
     * Computed once at construction: a parameter is hidden if its own flag or its group's flag is
     * set.
     */
    val isHidden = group.isHidden || parameterHidden

    class Simple(
        id: Int,
        name: String,
        group: ParameterGroup,
        isHidden: Boolean,
        val simpleType: SimpleParameterType,
        unit: String,
        hasIcon: Boolean,
        sequence: Int,
    ) : Parameter(id, name, group, isHidden, unit, hasIcon, sequence)

    class Enum(
        id: Int,
        name: String,
        group: ParameterGroup,
        isHidden: Boolean,
        val options: List<Option>,
        hasIcon: Boolean,
        sequence: Int,
    ) : Parameter(id, name, group, isHidden, "", hasIcon, sequence) {

        data class Option(
            val id: Int,
            val name: String,
        ) {
            /**
             * The icon URL depends only on the option id.
             */
            fun getIcon(
                @Suppress("UNUSED_PARAMETER") size: ImageSize = ImageSize.MEDIUM,
            ) = Photo.Url(
                url = UrlProvider.getParamEnumPictureUrl(id),
            )
        }
    }

    /**
     * The URL is built from both the parameter id and the requested size, which defaults to
     * XXLARGE.
     */
    fun getPhoto(size: ImageSize = ImageSize.XXLARGE): Photo = Photo.Url(
        url = UrlProvider.getParamPictureUrl(id = id, size = size),
    )
}
