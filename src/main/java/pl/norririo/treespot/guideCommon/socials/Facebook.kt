package pl.norririo.treespot.guideCommon.socials

/** Facebook profile of an item: its address or its name on facebook.com */
data class Facebook(val handle: String) {
    fun getUrl(): String = socialUrl(handle, "https://www.facebook.com/")
}

/** [handle] as it is when it is an address, else the profile address on [site] */
internal fun socialUrl(handle: String, site: String): String {
    // Outer spaces are dropped first, so " @name " and "@name" give the same address.
    val value = handle.trim()
    return if (value.startsWith("http://") || value.startsWith("https://")) value
    else site + value.removePrefix("@").trimStart('/')
}
