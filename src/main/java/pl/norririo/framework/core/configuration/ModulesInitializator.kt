package pl.norririo.framework.core.configuration

/**
 * A module that is set up once, at the application start, from its [Initializator].
 */
interface ModulesInitializator<T : Initializator> {

    fun initialize(initializator: T): ModulesInitializator<T>
}
