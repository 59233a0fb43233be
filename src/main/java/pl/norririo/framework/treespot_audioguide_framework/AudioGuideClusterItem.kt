/*
 * Extends ClusterItem so each clustered map item also exposes an ItemId.
 */
package pl.norririo.framework.treespot_audioguide_framework

import pl.norririo.mapEngine.clustering.ClusterItem
import pl.norririo.treespot.guideCommon.item.ItemId

interface AudioGuideClusterItem : ClusterItem {
    val itemId: ItemId
}
