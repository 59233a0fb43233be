/*
 * Binds an entity of type T to a given CloudGroup.
 */
package pl.norririo.androidMapEngine.cloud

fun interface CloudBinder<in T : Any> {
    fun bind(entity: T, cloudGroup: CloudGroup)
}
