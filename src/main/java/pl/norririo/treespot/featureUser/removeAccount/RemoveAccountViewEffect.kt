/*
 * The two one-off outcomes of a removal request: success or failure.
 */
package pl.norririo.treespot.featureUser.removeAccount

sealed class RemoveAccountViewEffect {

	object AccountRemoved : RemoveAccountViewEffect()

	object Error : RemoveAccountViewEffect()
}
