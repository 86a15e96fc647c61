package com.sytatec.app.other

import android.util.Base64
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The login's encryption: the fields are sealed with AES under a random key and IV, and that key
 * and IV are sealed with the server's RSA public key. All results are Base64 text.
 */
object EncryptionUtil {

    /** The server's RSA public key (X.509, Base64). */
    private const val PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDRbNUD6+MXNHXntDmCt7cEXVb2Y1szfpw4ycWqbAh7sqUqEYcVIImg" +
            "BCBJDE8+MQhVOUVAp+Iwm6eONDzr3dofiaUlcYhxtzqmn2jlgNFGawhVv/2GEUh5fY40kMeRjaG1RG1SDvp+yW4V" +
            "B2CldPZT9yk/PGHgwT28tTc6mRwacwIDAQAB"

    private const val CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

    private val random = SecureRandom()

    /** length random letters and digits, e.g. an AES key or IV of 16 characters. */
    fun generateRandomString(length: Int): String {
        val builder = StringBuilder(length)
        repeat(length) { builder.append(CHARACTERS[random.nextInt(CHARACTERS.length)]) }
        return builder.toString()
    }

    /** content sealed with AES/CBC/PKCS5Padding; key and iv are 16 characters, used as UTF-8 bytes. */
    fun encode(key: String, iv: String, content: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"),
            IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
        )
        return Base64.encodeToString(cipher.doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** content sealed with the server's public key, RSA/ECB/PKCS1Padding. */
    fun publicEncrypt(content: String): String {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
