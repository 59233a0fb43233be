package pl.norririo.treespot.featureUser.userPanel

/**
 * The activity holding the user panel.
 */
interface UserPanelProvider {
    val userPanel: UserPanel
    val port: UserPanelPort
}
