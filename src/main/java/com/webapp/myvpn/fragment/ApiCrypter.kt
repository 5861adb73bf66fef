/*
 * Encrypts and decrypts text with AES in CBC mode and PKCS5 padding, producing and accepting
 * Base64 text. The key is the SHA-256 digest of the caller's password. The IV is read from the
 * private "checkedSecretKeys" preferences and passed through EncryptData.decrypt first. encrypt
 * picks one of two stored IVs by type, but decrypt reads only "initializationVector", so it pairs
 * with encrypt calls whose type is not "Ref".
 */
package com.webapp.myvpn.fragment

import android.content.Context
import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class ApiCrypter {
    private val cypherInstance = "AES/CBC/PKCS5Padding"
    private val En = EncryptData()

    fun encrypt(textToEncrypt: String, password: String, type: String, context: Context): String {
        val secretKey = generateKey(password)
        val cipher = Cipher.getInstance(cypherInstance)
        var initializationVector2 = ""
        var initializationVector = ""
        try {
            // Read or decode errors are printed, not rethrown, and the IV variables keep their
            // initial values.
            val sharedPreferences = context.getSharedPreferences("checkedSecretKeys",Context.MODE_PRIVATE)
            initializationVector = En.decrypt(sharedPreferences.getString("initializationVector",
                    "NULL")!!)
            initializationVector2 = En.decrypt(sharedPreferences.getString("initializationVector2",
                "NULL")!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        if (type == "Ref") {
            // IV bytes are the UTF-8 encoding of the stored text, and init throws unless this is
            // exactly 16 bytes.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey,
                IvParameterSpec(initializationVector2.toByteArray()))
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey,
                IvParameterSpec(initializationVector.toByteArray()))
        }

        // Base64.DEFAULT wraps lines, so the result can contain newlines.
        return Base64.encodeToString(cipher.doFinal(textToEncrypt.toByteArray()), Base64.DEFAULT)
    }

    fun decrypt(textToDecrypt: String, password: String, context: Context): String {
        val secretKey = generateKey(password)
        val cipher = Cipher.getInstance(cypherInstance)
        var initializationVector = ""
        try {
            val sharedPreferences = context.getSharedPreferences("checkedSecretKeys",Context.MODE_PRIVATE)
             initializationVector = En.decrypt(sharedPreferences.getString("initializationVector",
                    "NULL")!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        cipher.init(Cipher.DECRYPT_MODE, secretKey,
                IvParameterSpec(initializationVector.toByteArray()))
        // Kotlin's String(bytes) decodes as UTF-8, matching toByteArray in encrypt.
        return String(cipher.doFinal(Base64.decode(textToDecrypt, Base64.DEFAULT)))

    }



    /**
     * SHA-256 always yields 32 bytes, so every password gives an AES-256 key.
     */
    private fun generateKey(password: String): SecretKeySpec {
        val digest = MessageDigest.getInstance("SHA256")
        val passwordBytes = password.toByteArray(Charset.forName("UTF-8"))
        digest.update(passwordBytes, 0, passwordBytes.size)

        val keyBytes = digest.digest()
        return SecretKeySpec(keyBytes, "AES")
    }
}
