package pl.norririo.framework.core.configuration

import android.app.Application

/**
 * Ingredients a module needs to be initialized; [app] is the running application.
 */
abstract class Initializator(val app: Application)
