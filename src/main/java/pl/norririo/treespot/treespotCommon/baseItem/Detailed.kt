package pl.norririo.treespot.treespotCommon.baseItem

/**
 * An item with contact details.
 */
interface Detailed {
    val www: Www
    val email: EmailAddress
    val numbers: PhoneNumbers
}
