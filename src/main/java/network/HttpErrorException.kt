package network

/**
 * A response the mappers do not accept, with its HTTP status code and reason phrase.
 */
class HttpErrorException(val code: Int, message: String) : Exception(message)
