package pl.norririo.library.kotlinUtils.jvm.commandExecutor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.zeroturnaround.exec.stream.LogOutputStream

/**
 * Passes each line a process writes to [listener], launched in [scope].
 */
class SuspendLogOutputStream(
	private val scope: CoroutineScope,
	private val listener: suspend (String) -> Unit
) : LogOutputStream() {
	override fun processLine(line: String) {
		scope.launch { listener(line) }
	}
}
