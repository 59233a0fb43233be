/*
 * Stores, looks up and removes files under one of four Android storage roots: app internal files,
 * app cache, shared external storage, or the app's external files area. Each nested provider picks
 * its root directory and an optional subfolder, then passes both to the shared protected helpers.
 * The helpers build the target File from the root and the name given by
 * FileManagerUtil.getFileName. None of them hold state between calls, so calls can happen in any
 * order.
 */
package pl.norririo.library.fileManagerLibrary

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.IOException
import pl.norririo.library.fileManagerLibrary.utils.FileManagerUtil

/**
 * Sealed, so these four nested classes are the only providers of this kind; when-expressions over
 * them can be exhaustive.
 */
sealed class AndroidFileProvider : FileProvider {
    protected fun save(
        storageFolder: File,
        name: String,
        folder: File?,
        file: File,
        override: Boolean
    ): Boolean {
        return try {
            // The source is copied, not moved, so it stays in place. If override is false and the
            // target exists, copyTo throws FileAlreadyExistsException, which is an IOException, so
            // the result is false. A missing source fails the same way.
            file.copyTo(File(storageFolder, FileManagerUtil.getFileName(name, folder)), override)
            true
        } catch (e: IOException) {
            false
        }
    }

    protected fun delete(storageFolder: File, name: String, folder: File?): Boolean {
        val file = File(storageFolder, FileManagerUtil.getFileName(name, folder))
        // A missing file yields false, the same as a delete that fails, so callers cannot tell the
        // two apart.
        return if (file.exists()) {
            file.delete()
        } else {
            false
        }
    }

    protected fun get(storageFolder: File, name: String, folder: File?): File? {
        val file = File(storageFolder, FileManagerUtil.getFileName(name, folder))
        // Returns null when nothing exists at the resolved path, so callers test for null rather
        // than catch an exception.
        return if (file.exists()) file else null
    }

    protected fun getPath(storageFolder: File, folder: File?): String {
        return if (folder == null) {
            storageFolder.absolutePath
        } else {
            // folder.path is joined as a child of the root. For root /data/files and folder "img",
            // the result is /data/files/img.
            File(storageFolder.absolutePath, folder.path).absolutePath
        }
    }

    protected fun exists(storageFolder: File, name: String, folder: File?): Boolean {
        return File(storageFolder, FileManagerUtil.getFileName(name, folder)).exists()
    }

    class Internal(
        private val context: Context,
        private val directory: File? = null,
    ) : AndroidFileProvider() {
        /**
         * The getter resolves the path on each access, so it follows the current context.filesDir.
         */
        override val path: String get() = getPath(context.filesDir, directory)

        override fun moveFile(name: String, fileToSave: File, override: Boolean) =
            save(context.filesDir, name, directory, fileToSave, override)

        override fun delete(name: String): Boolean = delete(context.filesDir, name, directory)

        override fun get(name: String): File? = get(context.filesDir, name, directory)

        override fun exists(name: String): Boolean = exists(context.filesDir, name, directory)
    }

    class Cache(
        private val context: Context,
        private val directory: File? = null,
    ) : AndroidFileProvider() {
        override val path: String get() = getPath(context.cacheDir, directory)

        override fun moveFile(name: String, fileToSave: File, override: Boolean) =
            save(context.cacheDir, name, directory, fileToSave, override)

        override fun delete(name: String): Boolean = delete(context.cacheDir, name, directory)

        override fun get(name: String): File? = get(context.cacheDir, name, directory)

        override fun exists(name: String): Boolean = exists(context.cacheDir, name, directory)
    }

    class GlobalExternal(
        private val directory: File? = null,
    ) : AndroidFileProvider() {
        /**
         * The shared external root is read again on every call rather than cached at construction.
         */
        override val path: String get() = getPath(Environment.getExternalStorageDirectory(), directory)

        override fun moveFile(name: String, fileToSave: File, override: Boolean) =
            save(Environment.getExternalStorageDirectory(), name, directory, fileToSave, override)

        override fun delete(name: String): Boolean = delete(Environment.getExternalStorageDirectory(), name, directory)

        override fun get(name: String): File? = get(Environment.getExternalStorageDirectory(), name, directory)

        override fun exists(name: String): Boolean = exists(Environment.getExternalStorageDirectory(), name, directory)
    }

    class PrivateExternal(
        private val context: Context,
        private val preferSD: Boolean,
        private val directory: File? = null,
    ) : AndroidFileProvider() {
        /**
         * The !! throws NullPointerException when getExternalFilesDir(null) returns null. This
         * path always reports the primary external dir, whatever preferSD is set to.
         */
        override val path: String get() = getPath(context.getExternalFilesDir(null)!!, directory)

        // With preferSD, the second external files dir (a removable card) is used when one exists.
        override fun moveFile(name: String, fileToSave: File, override: Boolean): Boolean {
            return if (preferSD) {
                // Index 0 of getExternalFilesDirs is the primary external dir. Any further entries
                // are secondary volumes.
                val sdCards = context.getExternalFilesDirs(null)
                // With one volume, for example an array of size 1, the code falls back to index 0,
                // the primary dir.
                if (sdCards.size > 1) {
                    save(sdCards[1], name, directory, fileToSave, override)
                } else {
                    save(sdCards[0], name, directory, fileToSave, override)
                }
            } else {
                save(context.getExternalFilesDir(null)!!, name, directory, fileToSave, override)
            }
        }

        /**
         * Uses the same directory choice as moveFile, so a delete targets the same location that
         * moveFile wrote to.
         */
        override fun delete(name: String): Boolean {
            return if (preferSD) {
                val sdCards = context.getExternalFilesDirs(null)
                if (sdCards.size > 1) {
                    delete(sdCards[1], name, directory)
                } else {
                    delete(sdCards[0], name, directory)
                }
            } else {
                delete(context.getExternalFilesDir(null)!!, name, directory)
            }
        }

        /**
         * Mirrors the moveFile choice, so get finds files that moveFile stored on the secondary
         * volume.
         */
        override fun get(name: String): File? {
            return if (preferSD) {
                val sdCards = context.getExternalFilesDirs(null)
                if (sdCards.size > 1) {
                    get(sdCards[1], name, directory)
                } else {
                    get(sdCards[0], name, directory)
                }
            } else {
                get(context.getExternalFilesDir(null)!!, name, directory)
            }
        }

        /**
         * Uses the same choice of volume as moveFile and get, so all three agree on where a name
         * lives.
         */
        override fun exists(name: String): Boolean {
            return if (preferSD) {
                val sdCards = context.getExternalFilesDirs(null)
                if (sdCards.size > 1) {
                    exists(sdCards[1], name, directory)
                } else {
                    exists(sdCards[0], name, directory)
                }
            } else {
                exists(context.getExternalFilesDir(null)!!, name, directory)
            }
        }
    }

}
