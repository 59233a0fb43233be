package pl.norririo.library.photoUtilsLibrary

import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * How loaded photos are kept in the disk cache.
 */
enum class PhotoCacheStrategy {
    /** Keep both the original data and the decoded image. */
    ALL;

    internal fun toGlideCacheStrategy(): DiskCacheStrategy = when (this) {
        ALL -> DiskCacheStrategy.ALL
    }
}
