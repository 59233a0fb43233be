package pl.norririo.library.kotlinUtils.jvm.commandExecutor

/**
 * Thrown by [CommandExecutor] when a command ends with a non-zero exit value.
 */
class CommandException(message: String) : Exception(message)
