package pl.norririo.treespot.bydgoszcz

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Starts the app as Android does: the manifest's content providers (androidx.startup's InitializationProvider, with
 * the components' Initializers, and FirebaseInitProvider) are created before `App.onCreate`. Robolectric 4.18 leaves
 * them out unless its test environment is told to install them.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // The flag is set by reflection on the environment's runtime class, which lives in the
        // sandbox's class loader. It has to be on before super.beforeTest sets up the application.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
