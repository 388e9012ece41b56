/*
 * Writes log lines through android.util.Log. Each named call picks a priority and ends in emit
 * with the logger's tag: log, debug, write and d use DEBUG; info and i use INFO; warn and w use
 * WARN; error, e, logError, logException and exception use ERROR. Companion calls go to the shared
 * INSTANCE with the default tag, while tag() builds a new Logger whose instance calls use the
 * given tag.
 */
package logging

import android.util.Log

/**
 * The app's log front: static-style calls (`Logger.log(...)`, `Logger.error(...)`), the same calls
 * on `Logger.instance` (`Logger.INSTANCE` from Java), and `Logger.tag(tag)` for one-off tags.
 * A message may be any value; a Throwable is logged with its stack trace.
 */
class Logger(private val tag: String = DEFAULT_TAG) {

    /**
     * Instance calls reach the companion's private emit with this logger's own tag. log, debug and
     * write differ only in name.
     */
    fun log(message: Any?) = emit(Log.DEBUG, tag, message)
    fun debug(message: Any?) = emit(Log.DEBUG, tag, message)
    fun write(message: Any?) = emit(Log.DEBUG, tag, message)
    fun info(message: Any?) = emit(Log.INFO, tag, message)
    fun warn(message: Any?) = emit(Log.WARN, tag, message)
    fun error(message: Any?) = emit(Log.ERROR, tag, message)
    fun logError(message: Any?) = emit(Log.ERROR, tag, message)

    companion object {
        private const val DEFAULT_TAG = "Logger"

        // @JvmField exposes the shared logger as a static field for Java, and instance and writer
        // return this same object.
        @JvmField
        val INSTANCE = Logger()

        val instance: Logger get() = INSTANCE

        /** Same shared logger; CalendarPresenter writes through `Logger.writer.write(..)`. */
        val writer: Logger get() = INSTANCE

        fun tag(tag: String): Logger = Logger(tag)

        fun log(message: Any?) = INSTANCE.log(message)
        /** A format string with arguments, as in String.format. */
        fun log(format: String, vararg args: Any?) = INSTANCE.log(format(format, args))
        fun d(message: Any?) = INSTANCE.debug(message)
        fun debug(message: Any?) = INSTANCE.debug(message)
        fun debug(format: String, vararg args: Any?) = INSTANCE.debug(format(format, args))
        // With a Throwable, its stack trace is appended on a new line after the message. A null
        // Throwable logs the message alone.
        fun debug(message: String, t: Throwable?) = INSTANCE.debug(if (t == null) message else message + "\n" + Log.getStackTraceString(t))
        fun write(message: Any?) = INSTANCE.write(message)
        fun i(message: Any?) = INSTANCE.info(message)
        fun info(message: Any?) = INSTANCE.info(message)
        fun w(message: Any?) = INSTANCE.warn(message)
        fun e(message: Any?) = INSTANCE.error(message)
        fun error(message: Any?) = INSTANCE.error(message)
        fun logError(message: Any?) = INSTANCE.logError(message)
        fun logException(t: Throwable?) = INSTANCE.logError(t)
        fun exception(t: Throwable?) = INSTANCE.logError(t)

        // With no arguments, the format string is logged as is, so a literal % needs no escaping.
        // A bad format does not throw but logs the pattern and the arguments, e.g. format with %d
        // and the argument x gives %d x.
        private fun format(format: String, args: Array<out Any?>): String =
            if (args.isEmpty()) format else try {
                String.format(format, *args)
            } catch (e: java.util.IllegalFormatException) {
                format + " " + args.joinToString()
            }

        // A Throwable logs its message and then its stack trace on the next line, and one with no
        // message starts with the text null. Any other value, null included, is logged through
        // toString().
        private fun emit(priority: Int, tag: String, message: Any?) {
            if (message is Throwable) {
                Log.println(priority, tag, message.message + "\n" + Log.getStackTraceString(message))
            } else {
                Log.println(priority, tag, message.toString())
            }
        }
    }
}
