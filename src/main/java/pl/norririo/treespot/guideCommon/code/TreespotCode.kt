package pl.norririo.treespot.guideCommon.code

import android.os.Bundle
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * What a scanned QR code (or a push message) points to: a guide item, a website or nothing known.
 */
sealed class TreespotCode {

    data class Id(val itemId: ItemId) : TreespotCode()

    data class Url(val url: Www) : TreespotCode()

    data class Unknown(val code: String) : TreespotCode()

    /** The code in the form of push message extras: "type" and "id" for an item, "url" otherwise */
    fun toBundle(): Bundle = Bundle().apply {
        when (this@TreespotCode) {
            is Id -> {
                putString(KEY_TYPE, TYPE_ITEM)
                putString(KEY_ID, itemId.rawValue.toString())
            }
            is Url -> putString(KEY_URL, url.url)
            is Unknown -> putString(KEY_URL, code)
        }
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_ID = "id"
        private const val KEY_URL = "url"
        private const val TYPE_ITEM = "item"

        /** The item address of the guide's website: its base address, then "<id>" or "<id>-<slug>" */
        private val itemPathPattern = Regex("^/?(\\d+)(-[^/]*)?/?$")

        /**
         * Reads a code: an item id, an item address of the guide's website, another web address.
         */
        fun from(code: String): TreespotCode {
            val text = code.trim()
            text.toIntOrNull()?.let { return Id(ItemId(it)) }
            itemIdFromGuideUrl(text)?.let { return Id(ItemId(it)) }
            return if (Www(text).isValid()) Url(Www(text)) else Unknown(text)
        }

        private fun itemIdFromGuideUrl(url: String): Int? {
            val base = TreespotApplication.baseUrl.withoutScheme().trimEnd('/')
            val address = url.withoutScheme()
            if (!address.startsWith(base)) return null
            return itemPathPattern.find(address.removePrefix(base))?.groupValues?.get(1)?.toIntOrNull()
        }

        private fun String.withoutScheme() = removePrefix("https://").removePrefix("http://")
    }
}
