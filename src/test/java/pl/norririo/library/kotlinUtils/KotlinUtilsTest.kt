/*
 * Covers three kotlinUtils helpers: the shortened URL form of UUID-backed ids, lookups in a CSV
 * vocabulary, and CommandExecutor running shell commands. Each test builds its subject inline and
 * checks returned values. The executor test also records the lines handed to its callback.
 */
package pl.norririo.library.kotlinUtils

import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.kotlinUtils.id.UUIDType
import pl.norririo.library.kotlinUtils.id.uuidFromShortenedUrl
import pl.norririo.library.kotlinUtils.id.uuidFromShortenedUrlOrNull
import pl.norririo.library.kotlinUtils.jvm.commandExecutor.CommandException
import pl.norririo.library.kotlinUtils.jvm.commandExecutor.CommandExecutor
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.kotlinUtils.languages.vocabulary.CsvVocabulary

class KotlinUtilsTest {

    /**
     * PlaceId adds nothing to UUIDType; it only gives the abstract base a concrete type to test.
     */
    private class PlaceId(value: UUID) : UUIDType(value)

    @Test
    fun shortenedUuidRoundTrip() {
        val uuid = UUID.fromString("61F84AC8-E87C-83A9-ACDD-DC64FEDA7AB9")
        /**
         * The 36-character UUID becomes a 22-character string, and uuidFromShortenedUrl turns that
         * string back into the same value.
         */
        assertEquals("YfhKyOh8g6ms3dxk_tp6uQ", PlaceId(uuid).toShortenedUrl())
        assertEquals(uuid, uuidFromShortenedUrl("YfhKyOh8g6ms3dxk_tp6uQ"))
        /**
         * The OrNull variant returns null for text it cannot decode instead of throwing.
         */
        assertNull(uuidFromShortenedUrlOrNull("not base64 !"))
    }

    @Test
    fun csvVocabularyTranslates() {
        // The header row names the key column followed by language codes. Each later row holds a
        // phrase and its translations.
        val vocabulary = CsvVocabulary("keyPhrase,pl,en\nword,słowo,word\nword list,lista słów,word list")
        // The stored translation is returned with its first letter capitalised.
        assertEquals(listOf("Słowo"), vocabulary.getTranslation("word", Language.POLISH)!!.values)
        assertEquals(listOf("Word list"), vocabulary.getTranslation("word list", Language.ENGLISH)!!.values)
        // A language with no column gives null, just as an unknown phrase does.
        assertNull(vocabulary.getTranslation("word", Language.GERMAN))
        assertNull(vocabulary.getTranslation("missing", Language.POLISH))
    }

    @Test
    fun commandExecutorReportsOutputAndFailure() = runBlocking {
        val lines = mutableListOf<String>()
        val executor = CommandExecutor(scope = this) { lines.add(it) }
        // Standard output is returned whole, trailing newline included. This needs echo and sh on
        // the host.
        assertEquals("hello\n", executor.splitAndExecute("echo hello"))
        assertTrue(runCatching { executor.execute(listOf("sh", "-c", "exit 3")) }.exceptionOrNull() is CommandException)
        // With allowNonZeroValue, a failing command returns its output, here empty, instead of
        // throwing.
        assertEquals("", executor.execute(listOf("sh", "-c", "exit 3"), allowNonZeroValue = true))
        // The callback receives the command text as its first line.
        assertEquals("echo hello", lines.first())
    }
}
