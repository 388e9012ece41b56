/*
 * Stands in for the platform "AndroidKeyStore" provider in JVM tests with one that keeps secret
 * keys in a single in-memory map, shared by its key store and its AES key generator. install()
 * empties that map, removes any provider already registered under the name and adds a new one that
 * points the KeyStore and KeyGenerator.AES services at the two nested classes. A key made by the
 * generator can then be found by alias through the key store. Call install() before anything asks
 * for the key store; each install() drops every key made before it.
 */
package app.preferences

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Test fixture, not app code: Robolectric has no "AndroidKeyStore", which MasterKey and
 * EncryptedSharedPreferences need. This provider keeps AES keys in memory under their aliases.
 */
object TestKeyStore {
    private const val NAME = "AndroidKeyStore"
    /**
     * Alias to key: the one store behind every Spi and AesGenerator instance, so a key generated
     * by one is read by another.
     */
    private val keys = HashMap<String, SecretKey>()

    fun install() {
        keys.clear()
        // Removing first makes a repeated install() work, because Security.addProvider returns -1
        // and adds nothing when a provider of that name is already installed.
        Security.removeProvider(NAME)
        Security.addProvider(object : Provider(NAME, "1.0", "in-memory keys for tests") {
            init {
                // Services are registered by class name, and the JCA builds Spi and AesGenerator
                // reflectively through their no-arg constructors.
                put("KeyStore.$NAME", Spi::class.java.name)
                put("KeyGenerator.AES", AesGenerator::class.java.name)
            }
        })
    }

    fun uninstall() = Security.removeProvider(NAME)

    class Spi : KeyStoreSpi() {
        // The password is ignored; an unknown alias gives null.
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        override fun engineGetCreationDate(alias: String?): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only secret keys can be stored; any other Key type fails here with a
            // ClassCastException.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        // Enumerates a copy of the aliases, so deleting entries while iterating does not disturb
        // it.
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        // Store and load do nothing: keys are never persisted and live only as long as the JVM.
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        private lateinit var spec: KeyGenParameterSpec
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Only a KeyGenParameterSpec is accepted; its key size and alias are read later, when
            // the key is generated.
            spec = params as KeyGenParameterSpec
        }
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineGenerateKey(): SecretKey {
            // The key size is in bits, so a 256-bit spec gives 32 random bytes.
            val bytes = ByteArray(spec.keySize / 8).also { SecureRandom().nextBytes(it) }
            // The key is saved under the spec's alias as well as returned, which lets a later key
            // store lookup of that alias find it.
            return SecretKeySpec(bytes, "AES").also { keys[spec.keystoreAlias] = it }
        }
    }
}
