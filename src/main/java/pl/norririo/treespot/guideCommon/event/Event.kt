/*
 * Holds one placed event with a start and end time, and turns it into display text, photo and
 * marker URLs, and a calendar insert intent. The same-year, month, day and time flags are computed
 * once at construction from the default-time-zone Date getters. Each flag requires the one before
 * it. createDefaultTimeString checks them from the narrowest to the widest, so each date range
 * gets the most compact text that fits. The PERMANENT display format skips the range text
 * entirely.
 */
package pl.norririo.treespot.guideCommon.event

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import pl.norririo.library.androidUtilsLibrary.toDefaultString
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.DisplayFormat
import pl.norririo.treespot.treespotCommon.baseItem.Placementable

class Event(
    override val id: ItemId,
    override val position: LatLngAlt,
    override val name: String,
    override val categoryId: Int,
    private val pictureId: Int,
    override val startDate: Date,
    override val endDate: Date,
    override val address: String,
    override val postalCode: String,
    override val cityName: String,
    override val displayFormat: DisplayFormat,
    private var customAttributes: HashMap<String, Any>?
) : BasePositionableEvent, Placementable {

    /**
     * Each flag builds on the previous one, so isTheSameDay also implies the same month and year.
     */
    val isTheSameYear = startDate.year == endDate.year
    val isTheSameMonth = isTheSameYear && startDate.month == endDate.month
    val isTheSameDay = isTheSameMonth && startDate.date == endDate.date
    /**
     * A whole day runs from 00:00 to 23:59 on the same calendar day; seconds are ignored.
     */
    val isWholeDay = isTheSameDay && startDate.isStartOfDay() && endDate.isEndOfDay()
    /**
     * Seconds are not compared, so 10:30:00 to 10:30:45 on the same day counts as one moment.
     */
    val isTheSameDate = isTheSameDay && startDate.hours == endDate.hours && startDate.minutes == endDate.minutes

    val attributes: Map<String, Any>?
        get() = customAttributes

    /**
     * Passes only begin, end, title and busy availability to whatever app handles the insert;
     * startActivity throws if no activity can handle it.
     */
    fun putToCalendar(context: Context) {
        val beginTime = startDate.time
        val endTime = endDate.time
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
            .putExtra(CalendarContract.Events.TITLE, name)
            .putExtra(CalendarContract.Events.AVAILABILITY,
                CalendarContract.Events.AVAILABILITY_BUSY)
        context.startActivity(intent)
    }

    /**
     * Any entity that is not an Event compares false, because a null id never equals this non-null
     * id.
     */
    override fun equalsById(other: IdentifiableEntity) =
        (other as? Event)?.id == id

    /**
     * A pictureId of 0 means there is no picture, so the caller's fallback is returned instead of
     * a URL.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        return if (pictureId == 0) noPhoto
        else Photo.Url(UrlProvider.getItemPictureUrl(pictureId, size))
    }

    override fun hasPhoto() = pictureId != 0

    override fun getMarker(size: ImageSize): Photo =
        Photo.Url(UrlProvider.getCategoryMarkerUrl(categoryId, size))

    fun getCategoryPhoto(size: ImageSize) =
        Photo.Url(UrlProvider.getCategoryIconUrl(categoryId, size))

    /**
     * Used both for isWholeDay and to drop the end time in the same-day branch.
     */
    private fun Date.isEndOfDay() = hours == 23 && minutes == 59

    private fun Date.isStartOfDay() = hours == 0 && minutes == 0

    /**
     * Permanent events get a resource key instead of dates; every other format uses the range
     * text.
     */
    fun createTimeString(): Text {
        return when (displayFormat) {
            DisplayFormat.PERMANENT -> Text.Resource("permanent_event")
            else                    -> Text.Raw(createDefaultTimeString())
        }
    }

    private fun createDefaultTimeString(): String {
        return when {
            // Month names come from the default locale, because no Locale is passed to
            // SimpleDateFormat.
            isTheSameDate -> SimpleDateFormat("d MMMM yyyy, HH:mm").format(startDate)

            isWholeDay -> SimpleDateFormat("d MMMM yyyy").format(startDate)

            // For example, 10:00 to 14:30 gives the full start date and time followed by " -
            // 14:30".
            isTheSameDay -> {
                val beginString = SimpleDateFormat("d MMMM yyyy, HH:mm").format(startDate)
                // An end of 23:59 with a start that is not midnight shows only the start, as an
                // open-ended time.
                val endString =
                    if (endDate.isEndOfDay()) "" else " - " + SimpleDateFormat("HH:mm").format(
                        endDate)
                beginString + endString
            }

            isTheSameMonth -> {
                // Only the start's day number comes before the full end date, for example "3 - 9
                // <month> <year>".
                val endString = SimpleDateFormat("d MMMM yyyy").format(endDate)
                "${startDate.date} - $endString"
            }

            isTheSameYear -> {
                // Month names are abbreviated, and the shared year appears only once, after the
                // end date.
                SimpleDateFormat("d MMM").format(startDate) + " - " + SimpleDateFormat("d MMM yyyy").format(
                    endDate)
            }

            else          -> {
                // The years differ, so both ends carry their own year.
                SimpleDateFormat("d MMM yyyy").format(startDate) + " - " + SimpleDateFormat(
                    "d MMM yyyy").format(endDate)
            }
        }
    }

    override fun toString(): String {
        return "$name ${startDate.toDefaultString()} - ${endDate.toDefaultString()}"
    }
}
