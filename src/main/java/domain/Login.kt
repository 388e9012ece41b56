package domain

/**
 * The signed-in user of the example login (com/talsazo/example), as SectionMapper builds it from
 * a LoginResponse. firstName and lastName are not in that response, so they stay null unless set.
 */
data class Login(
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String,
    val expiresIn: Long,
    val userId: Int,
    val userName: String,
    val firstName: String? = null,
    val lastName: String? = null,
) {
    /** The token the screen saves after login: the access token. */
    val token: String get() = accessToken
}
