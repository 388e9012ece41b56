/*
 * Encrypts a string's UTF-8 bytes with an RSA public key supplied as Base64 X.509 data, using OAEP
 * with SHA-1, and returns one-line Base64 ciphertext.
 */
package com.talsazo.hrd.extension

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

fun String.encryptWithRsa(RSA_PUBLIC: String): String {
    val keyByte: ByteArray = Base64.decode(RSA_PUBLIC,
        Base64.DEFAULT)
    val keySpec = X509EncodedKeySpec(keyByte)
    val keyFactory = KeyFactory.getInstance("RSA")
    val pbKey: PublicKey = keyFactory.generatePublic(keySpec)

    // Encrypt the value using the public key
    val cipher: Cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding")
    cipher.init(Cipher.ENCRYPT_MODE, pbKey)
    // The input goes in one RSA block, so it is limited by key size: a 2048-bit key takes at most
    // 214 bytes with this padding.
    val encryptedBytes: ByteArray = cipher.doFinal(this.toByteArray())
    // Base64.DEFAULT wraps its output into lines, so the newlines are removed to give a single
    // line.
    return Base64.encodeToString(encryptedBytes, Base64.DEFAULT).replace("\n", "")
}
