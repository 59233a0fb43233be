package pl.norririo.library.kotlinUtils.jvm.commandExecutor

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

import org.zeroturnaround.exec.ProcessExecutor

/**
 * A class for executing system commands with [ProcessExecutor].
 */
class CommandExecutor(val file: File? = null, val scope: CoroutineScope = GlobalScope, val listener: suspend (String) -> Unit) {

	/**
	 * Executes a command given as a list of its parts.
	 *
	 * The command line is passed to [listener] before it is run.
	 * If the command fails and [allowNonZeroValue] is `false`, an exception is thrown.
	 *
	 * @param commands The command and its arguments.
	 * @param allowNonZeroValue If `true`, non-zero exit values are allowed.
	 * @return The output of the executed command.
	 * @throws CommandException If the command fails with a non-zero exit value and [allowNonZeroValue] is `false`.
	 */
	suspend fun execute(commands: List<String>, allowNonZeroValue: Boolean = false): String {
		val commandString = buildString {
			append(commands.joinToString(" "))
			file?.let {
				append(" in file ${it.absolutePath}")
			}
		}
		listener(commandString)
		return executeCommand(commands, file, allowNonZeroValue)
	}

	/**
	 * Splits a command string by spaces and executes it.
	 *
	 * The command string is passed to [listener], then split by spaces and executed.
	 * If the command fails, an exception will be thrown, unless [allowNonZeroValue] is `true`.
	 *
	 * @param command The command string to split and execute.
	 * @param allowNonZeroValue If `true`, non-zero exit values are allowed.
	 * @return The output of the executed command.
	 * @throws CommandException If the command fails with a non-zero exit value and [allowNonZeroValue] is `false`.
	 */
	suspend fun splitAndExecute(command: String, allowNonZeroValue: Boolean = false): String {
		listener(command)
		val commands = command.split(" ")
		return executeCommand(commands, file, allowNonZeroValue)
	}

	/**
	 * Executes a command using the [ProcessExecutor].
	 *
	 * This function runs the provided command, captures its output, and checks the exit status.
	 * If the command fails and [allowNonZeroValue] is `false`, an exception is thrown.
	 *
	 * @param commands The command and its arguments.
	 * @param file Optional directory where the command should be executed.
	 * @param allowNonZeroValue If `true`, non-zero exit values are allowed.
	 * @return The output of the executed command.
	 * @throws CommandException If the command fails with a non-zero exit value and [allowNonZeroValue] is `false`.
	 */
	private fun executeCommand(commands: List<String>, file: File?, allowNonZeroValue: Boolean): String {
		val logStream = SuspendLogOutputStream(scope, listener)
		val processExecutor = ProcessExecutor().command(commands)

		file?.let {
			processExecutor.directory(it)
		}

		val processResult = processExecutor
			.redirectOutput(logStream)
			.redirectError(logStream)
			.readOutput(true)
			.execute()

		val exitValue = processResult.exitValue
		if (exitValue != 0 && !allowNonZeroValue) {
			throw CommandException("Exit value $exitValue ${processResult.outputString()}")
		}
		return processResult.outputString()
	}

	companion object
}
