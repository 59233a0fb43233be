package pl.norririo.treespot.guideCommon.socials

/** Instagram profile of an item: its address or its name on instagram.com */
data class Instagram(val handle: String) {
    fun getUrl(): String = socialUrl(handle, "https://www.instagram.com/")
}
