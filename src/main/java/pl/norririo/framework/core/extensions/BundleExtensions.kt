package pl.norririo.framework.core.extensions

import android.os.Bundle
import pl.norririo.framework.core.taskSystem.ServiceTask

private const val HTML_KEY = "HTML_k39fmsl2"
private const val VERSION_KEY = "VERSION_ls93mdk1"
private const val SERVICE_TASK_KEY = "SERVICE_TASK_"

fun Bundle.getHTML(): String? = getString(HTML_KEY)

val Bundle.version: String?
    get() = getString(VERSION_KEY)

/**
 * Orders [serviceTask] with the given [weight]; tasks of a greater weight run first.
 */
fun Bundle.putServiceTask(serviceTask: ServiceTask, weight: Int = 1): Bundle = apply {
    putInt(SERVICE_TASK_KEY + serviceTask.key, weight)
}

/**
 * @return weight [serviceTask] was ordered with, 0 when it was not ordered
 */
fun Bundle.getServiceTaskWeight(serviceTask: ServiceTask): Int = getInt(SERVICE_TASK_KEY + serviceTask.key, 0)
