/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key and IV built
 * from Application's constants as UTF-8 bytes. encrypt returns Base64 text, and decrypt turns that
 * Base64 text back into the UTF-8 string. Both print any exception and return an empty string
 * instead of rethrowing it.
 */
package com.webapp.myvpn.fragment

import android.util.Base64

import com.webapp.myvpn.Application

import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptData {
    @Throws(Exception::class)
    fun encrypt(value: String): String {
        var result = ""
        try {
            // AES needs a 16-byte IV and a 16, 24 or 32-byte key; other lengths make init throw,
            // leaving the result empty.
            val iv = IvParameterSpec(Application.INIT_VECTOR.toByteArray(Charset.forName("UTF-8")))
            val skeySpec = SecretKeySpec(Application.SECRET_KEY.toByteArray(Charset.forName("UTF-8")), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
            val encrypted = cipher.doFinal(value.toByteArray())
            // Base64.DEFAULT inserts line breaks into long output; decrypt decodes with the same
            // flag, so it accepts them.
            result = Base64.encodeToString(encrypted, Base64.DEFAULT)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }

    @Throws(Exception::class)
    fun decrypt(value: String?): String {
        var result = ""
        try {
            val iv = IvParameterSpec(Application.INIT_VECTOR.toByteArray(Charset.forName("UTF-8")))
            val skeySpec = SecretKeySpec(Application.SECRET_KEY.toByteArray(Charset.forName("UTF-8")), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
            val original = cipher.doFinal(Base64.decode(value, Base64.DEFAULT))
            result = original.toString(Charsets.UTF_8)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }
}
