/*
 * Feeds scanned strings to TreespotQrCallWrapper and records which AppNavigation method the
 * AppActivity's listener then calls. A dynamic proxy logs each call as name(args), printing ids by
 * their raw value. A real AppActivity is created under an empty Koin context, and reflection swaps
 * its lazy appNavigation delegate for the proxy. A fake type repository maps ids 1 to 4 to place,
 * event, trip and article and every other id to unknown, so each scan's log shows the destination
 * picked for that code.
 */
package pl.norririo.treespot.commonQr.treespot

import android.app.Application
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.bydgoszcz.navigation.AppActivity
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrCallWrapper
import pl.norririo.treespot.guideCommon.type.GuideItemType
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrDestinationsTest {

    @Test
    fun scannedCodesOpenTheirItemsDestination_inTheAppActivity() {
        // Links are judged against this base URL, so it is set before any code is scanned.
        TreespotApplication.baseUrl = "https://guide.example.org/"
        val calls = mutableListOf<String>()
        // Every call on the proxy is logged and returns null, so no navigation really happens.
        val navigation = Proxy.newProxyInstance(AppNavigation::class.java.classLoader, arrayOf(AppNavigation::class.java)) { _, method, args ->
            calls += method.name + "(" + args.orEmpty().joinToString { (it as? pl.norririo.framework.core.id.Id)?.rawValue?.toString() ?: it.toString() } + ")"
            null
        } as AppNavigation
        // Koin runs only while the activity is constructed and is stopped in finally even if that
        // throws, so no Koin context stays open for the rest of the test.
        org.koin.core.context.startKoin { }
        val activity = try { Robolectric.buildActivity(AppActivity::class.java).get() } finally { org.koin.core.context.stopKoin() }
        // appNavigation$delegate is the field Kotlin generates behind a by lazy property;
        // lazyOf(navigation) makes every later read return the proxy.
        AppActivity::class.java.getDeclaredField("appNavigation\$delegate").apply { isAccessible = true }.set(activity, lazyOf(navigation))

        val types = mapOf(1 to CategoryType.PLACE, 2 to CategoryType.EVENT, 3 to CategoryType.TRIP, 4 to CategoryType.ARTICLE)
        val repository = object : GuideTypeRepository {
            // Ids outside the map get GuideItemType.unknown, which must lead to no navigation
            // call.
            override suspend fun getType(id: ItemId) = types[id.rawValue]?.let { GuideItemType(7, it) } ?: GuideItemType.unknown
        }
        val wrapper = TreespotQrCallWrapper(repository, activity.listener)
        // The log is cleared before each scan, so each result holds only that scan's calls.
        fun scan(code: String): List<String> { calls.clear(); runBlocking { wrapper.onQrLoaded(code) }; return calls.toList() }

        assertEquals(listOf("openPlaceDetail(1)"), scan("1"))
        // A link on the base host yields its leading id: 2-concert gives 2.
        assertEquals(listOf("openEventDetail(2)"), scan("https://guide.example.org/2-concert"))
        // Surrounding spaces and http instead of https still reach the same event.
        assertEquals(listOf("openEventDetail(2)"), scan(" http://guide.example.org/2 "))
        assertEquals(listOf("openTripDetail(3)"), scan("3"))
        // Without a scheme and with a trailing slash, the host still matches and 4 is read.
        assertEquals(listOf("openArticleDetail(4)"), scan("guide.example.org/4/"))
        // an id the guide does not know, another site, text: no destination in the app
        assertEquals(emptyList<String>(), scan("99"))
        assertEquals(emptyList<String>(), scan("not a code"))
        assertEquals(emptyList<String>(), scan(""))
        // A link to another host stays a plain Url holding the whole address.
        assertEquals(TreespotCode.Url(pl.norririo.treespot.treespotCommon.baseItem.Www("https://other.org/2")), TreespotCode.from("https://other.org/2"))
        // A path that does not begin with the id is not read as an Id.
        assertTrue(TreespotCode.from("https://guide.example.org/places/2") !is TreespotCode.Id)
    }
}
