/*
 * Produces the token sent with route requests as the MD5 hex of the app ID joined with the UTC
 * date, so the token changes once per UTC day.
 */
package pl.norririo.componentMainMap.features.findRoute

import java.security.MessageDigest

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import pl.norririo.framework.core.init.Core

internal class FindRouteToken {

    fun from(time: Instant): String {
        return createMD5Hash(Core.APP_ID + yearMonthDayString(time))
    }

    private fun yearMonthDayString(time: Instant): String {
        val local = time.toLocalDateTime(TimeZone.UTC)
        // Month and day have no zero padding, so month 3 appears as "3", not "03".
        return "${local.year}_${local.monthNumber}_${local.dayOfMonth}"
    }

    private fun createMD5Hash(password: String): String {
        val digest = MessageDigest.getInstance("MD5");
        digest.update(password.toByteArray());
        val messageDigest = digest.digest();
        // Each byte becomes two lowercase hex digits, giving 32 characters.
        return messageDigest.joinToString("") { String.format("%02x", it) };
    }

}
