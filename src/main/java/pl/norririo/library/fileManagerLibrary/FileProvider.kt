/*
 * Declares a store of named files under a base path, with lookup, existence check, deletion and
 * moving a file in.
 */
package pl.norririo.library.fileManagerLibrary

import java.io.File

interface FileProvider {
    val path: String

    fun get(name: String): File?

    fun exists(name: String): Boolean

    fun delete(name: String): Boolean

    fun moveFile(
        name: String,
        fileToSave: File,
        override: Boolean = true,
    ): Boolean
}
