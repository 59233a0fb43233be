/*
 * Declares an abstract, mutable holder for an item's identity, category links, location, contact
 * details, dates and planner flag, with a default for every value so subclasses can pass any
 * subset of arguments. Only id is handed up to AbstractSimpleItem; the properties marked override
 * implement members declared by NameItem or AbstractSimpleItem.
 */
package pl.norririo.framework.guide.entities.abstractEntities

import com.google.android.gms.maps.model.LatLng
import java.util.Date
import pl.norririo.framework.core_treespot_framework.entities.NameItem
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.treespotCommon.baseItem.DisplayFormat

/**
 * Position is nullable yet defaults to a LatLng at 0.0, 0.0 rather than null, and categoryType
 * defaults to ERROR, so an item built without arguments still has a non-null location.
 */
abstract class AbstractItem(
    override var id: Int = 0,
    override var categoryId: Int = 0,
    var parentId: Int = 0,
    override var position: LatLng? = LatLng(0.0, 0.0),
    override var postalCode: String = "",
    var www: String = "",
    var email: String = "",
    override var recommended: Int = 0,
    override var name: String = "",
    override var address: String = "",
    override var city: String = "",
    override var postCity: String = "",
    var dateExpire: Date? = null,
    var dateModify: Date? = null,
    var displayFormat: DisplayFormat = DisplayFormat.AUTO,
    var dateAdd: Date? = null,
    var phone: List<String> = emptyList(),
    var description: String = "",
    var categoryType: CategoryType = CategoryType.ERROR,
    var createdByUserId: Int = 0,
    var isInPlanner: Boolean = false,
    var dateEnd: Date? = null,
    var dateStart: Date? = null,
    var objectId: Int = 0,
    var categoriesIds: List<ItemCategory> = emptyList(),
    var facebook: String? = null,
    var instagram: String? = null
) : AbstractSimpleItem(id), NameItem
