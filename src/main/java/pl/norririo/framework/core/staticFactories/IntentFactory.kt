package pl.norririo.framework.core.staticFactories

import android.content.Context
import android.content.Intent
import android.os.Bundle

object IntentFactory {

    fun createWithBundle(context: Context, componentClass: Class<*>, bundle: Bundle): Intent =
        Intent(context, componentClass).putExtras(bundle)
}
