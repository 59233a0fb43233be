package pl.norririo.framework.guide.entities

import pl.norririo.library.baseEntity.Entity

/** A text page of the guide (table page), shown by slug in a web view */
class Page(override val id: Int) : Entity(id) {
    var name: String = ""
    var content: String = ""
}
