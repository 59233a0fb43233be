/*
 * Keeps a process-wide list of ApplicationComponent instances that accepts new entries until
 * closeRegistration is called, after which registering throws IllegalStateException.
 */
package pl.norririo.framework.core_treespot_framework.component

object ApplicationComponents {

    private val mutableComponents = arrayListOf<ApplicationComponent>()
    private var registrationClosed = false

    fun registerComponent(applicationComponent: ApplicationComponent) {
        check(!registrationClosed) { "Registration is already closed" }
        mutableComponents.add(applicationComponent)
    }

    fun closeRegistration(): List<ApplicationComponent> {
        registrationClosed = true

        // Returns the backing list itself, typed read-only, not a copy.
        return mutableComponents
    }
}
