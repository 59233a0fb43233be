/*
 * Shortcut layout options, parsed leniently from text.
 */
package pl.norririo.treespot.commonModel.features

enum class ShortcutsLayout{
    List,
    Grid;
    companion object {
        fun from(rawString: String): ShortcutsLayout{
            // Names match ignoring case; unrecognized strings fall back to List.
            return entries.find { it.name.equals(rawString, ignoreCase = true) } ?: List
        }
    }
}
