package pl.norririo.treespot.coretreespotbridge.settings

import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

/**
 * Settings of the application shared by the Treespot modules.
 */
abstract class Settings {

    /** Size of the photos shown in lists and galleries */
    open val photoSize: ImageSize = ImageSize.MEDIUM
}
