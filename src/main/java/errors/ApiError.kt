package errors

/** A failed call: [code] is the HTTP status as text, or null when no answer came. */
class ApiError(override val message: String?, val code: String?) : Exception(message)
