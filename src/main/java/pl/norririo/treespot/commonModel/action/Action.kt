package pl.norririo.treespot.commonModel.action

import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.presentationUtils.photo.Photo

/**
 * Represents an action that links the user interface on the screen with the functionality provided by a *View Model*.
 * *Action* consists of a user interface description (name, description) and data (*Photo*). A user can carry out
 * an action directly from the screen on the application.
 * **/
interface Action {

    val name: Text

    val description: Text?

    val contentDescription: Text?

    val photo: Photo

}
