package request

/** The example profile request: payload is the profile id that fills account/profile/{id}. */
data class ProfileRequest(
    val payload: Int,
)
