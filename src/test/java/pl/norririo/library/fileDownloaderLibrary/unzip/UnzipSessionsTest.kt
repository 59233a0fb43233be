/*
 * Exercises UnzipSessions.unzip. A missing archive, or a plain file given as the destination, is
 * refused at once with a typed result. A valid call returns Started, whose session reports on
 * stateFlow. Archives are built on the fly in a temporary folder by zip(), and finalState waits on
 * the flow for its first Completed or Error state.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.lingala.zip4j.exception.ZipException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class UnzipSessionsTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The archive name depends only on the entry count, so each test builds at most one archive
     * per count. Entries are written in argument order.
     */
    private fun zip(vararg entries: Pair<String, String>): File = folder.newFile("archive${entries.size}.zip").also { file ->
        ZipOutputStream(file.outputStream()).use { zip ->
            entries.forEach { (name, content) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(content.toByteArray())
                zip.closeEntry()
            }
        }
    }

    /**
     * The cast fails the test when unzip does not return Started. The 5-second timeout stops a
     * flow that never finishes from hanging the run.
     */
    private fun finalState(result: UnzipResult): UnzipState = runBlocking {
        withTimeout(5000) {
            (result as UnzipResult.Started).unzipSession.stateFlow.first { it is UnzipState.Completed || it is UnzipState.Error }
        }
    }

    @Test
    fun extractionEndsCompletedWithTheFilesInPlace() {
        val destination = File(folder.root, "styles")
        // The destination folder does not exist beforehand, and the nested entry also needs its
        // sprites subfolder created.
        val state = finalState(UnzipSessions.unzip(zip("style.json" to "{}", "sprites/a.png" to "png"), destination))
        assertEquals(UnzipState.Completed, state)
        assertEquals("{}", File(destination, "style.json").readText())
        assertEquals("png", File(destination, "sprites/a.png").readText())
    }

    @Test
    fun entryLeavingTheDestinationEndsInErrorAndWritesNothing() {
        val destination = File(folder.root, "safe")
        // ok.txt comes before the escaping entry yet must be absent afterwards, so the whole
        // archive is checked before any file is written.
        val state = finalState(UnzipSessions.unzip(zip("ok.txt" to "ok", "../evil.txt" to "x"), destination))
        assertTrue(state is UnzipState.Error && state.reason is ZipException)
        assertFalse(File(folder.root, "evil.txt").exists())
        assertFalse(File(destination, "ok.txt").exists())
    }

    @Test
    fun missingArchiveOrFileAsDestinationIsRefused() {
        val missing = File(folder.root, "none.zip")
        // A missing archive is reported with the same File object that was passed in.
        assertEquals(missing, (UnzipSessions.unzip(missing, folder.root) as UnzipResult.FileDoesNotExists).file)
        val notAFolder = folder.newFile("plain.txt")
        val result = UnzipSessions.unzip(zip("a.txt" to "a"), notAFolder)
        assertEquals(notAFolder, (result as UnzipResult.IncorrectDestination).destination)
    }
}
