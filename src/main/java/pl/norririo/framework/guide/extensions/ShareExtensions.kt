package pl.norririo.framework.guide.extensions

import android.content.Context

import pl.norririo.framework.core.share.Share
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

/** Shares the web address of the guide item [itemId] */
fun Context.shareItem(itemId: Int) {
    Share.Text(TreespotApplication.baseUrl + itemId, "").execute(this)
}
