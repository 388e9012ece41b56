/*
 * A Throwable that carries only a message, extending Throwable directly.
 */
package errors

class MessageException(message: String) : Throwable(message) {
}
