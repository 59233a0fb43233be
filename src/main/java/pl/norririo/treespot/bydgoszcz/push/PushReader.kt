package pl.norririo.treespot.bydgoszcz.push

import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.androidUtilsLibrary.getTitle
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideItemType
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

private const val KEY_TYPE = "type"
private const val KEY_ID = "id"
private const val KEY_URL = "url"
private const val KEY_MESSAGE = "message"
private const val TYPE_ITEM = "item"

/**
 * Reads the extras of an opened push (see [TreespotCode.toBundle]): a push with a message is shown
 * (handed to the caller with its code); without a message a website opens in the browser and a guide
 * item on its screen, or is shown while the guide does not hold it yet.
 */
class PushReader(
    private val context: Context,
    private val appNavigation: AppNavigation
) : KoinComponent {

    suspend fun read(bundle: Bundle, onOpenPush: (Pair<TreespotCode, String>) -> Unit) {
        val code = bundle.getPushCode()
        val message = bundle.getTitle().ifEmpty { bundle.getString(KEY_MESSAGE).orEmpty() }
        when {
            message.isNotEmpty() -> onOpenPush(code to message)
            code is TreespotCode.Url -> code.url.openInBrowser(context)
            code is TreespotCode.Id -> {
                val type = withContext(DispatcherProvider.IO) { get<GuideTypeRepository>().getType(code.itemId) }
                if (type == GuideItemType.unknown) onOpenPush(code to message) else appNavigation.openItem(code.itemId, type)
            }
            else -> Unit
        }
    }
}

/** The code a push points to: an item ("type" item with its "id") or an address ("url"). */
internal fun Bundle.getPushCode(): TreespotCode {
    val id = getString(KEY_ID).orEmpty()
    return if (getString(KEY_TYPE) == TYPE_ITEM && id.toIntOrNull() != null) {
        TreespotCode.Id(ItemId(id.toInt()))
    } else {
        TreespotCode.from(getString(KEY_URL).orEmpty())
    }
}

/** Opens the detail screen of a guide item of the given [type]; an unknown type opens nothing. */
internal fun AppNavigation.openItem(itemId: ItemId, type: GuideItemType) {
    when (type.type) {
        CategoryType.PLACE -> openPlaceDetail(itemId)
        CategoryType.EVENT -> openEventDetail(itemId)
        CategoryType.TRIP -> openTripDetail(itemId)
        CategoryType.ARTICLE -> openArticleDetail(itemId.rawValue)
        CategoryType.SHOW, CategoryType.ERROR -> Unit
    }
}
