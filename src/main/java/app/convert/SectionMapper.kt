/*
 * Maps a remote LoginResponse onto the domain Login, passing tokens, expiry and user fields in
 * constructor order.
 */
package app.convert

import remote.LoginResponse
import domain.Login

fun LoginResponse.toDomain() = Login(accessToken, refreshToken, tokenType, expiresIn, userId, userName)
