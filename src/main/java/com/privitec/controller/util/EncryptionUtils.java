package com.privitec.controller.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.TimeZone;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

public class EncryptionUtils
{
    
    /**
     * Check if encryption is supported on the phone
     * 
     * @return true if supported, otherwise false
     */
    public static boolean supportsEncryption()
    {
        try
        {
            // Runs a trial encryption; any CryptorException or encoding failure marks encryption
            // as unsupported.
            encryptToBase64("supportsEncryption", "supportsEncryption");
        }
        catch (UnsupportedEncodingException | CryptorException e)
        {
            e.printStackTrace();
            return false;
        }
        
        return true;
    }
    
    
    /**
     * Encrypts given string and returns the encrypted string
     * encoded in base64
     * 
     * @param toEncrypt The string to encrypt
     * @param password The password for the AES256 encryption
     * 
     * @return Base64 representation of the encrypted string
     * 
     * @throws UnsupportedEncodingException
     * @throws CryptorException
     */
    public static String encryptToBase64(String toEncrypt, String password) throws UnsupportedEncodingException, CryptorException
    {
        // Base64.DEFAULT inserts line breaks into long output; decryptFromBase64 decodes with the
        // same flag.
        return Base64.encodeToString(encrypt(toEncrypt.getBytes("UTF-8"), password), Base64.DEFAULT);
    }
    
    /**
     * Encrypts given byte array and returns the encrypted
     * data in a byte array
     * 
     * @param data The data to encrypt
     * @param password The password for the AES256 encryption
     * 
     * @return The encrypted data
     * 
     * @throws UnsupportedEncodingException
     * @throws CryptorException
     */
    public static byte[] encrypt(byte[] data, String password) throws UnsupportedEncodingException, CryptorException
    {
        final AES256JNCryptor cryptor = new AES256JNCryptor();
        return cryptor.encryptData(data, password.toCharArray());
    }
    
    
    /**
     * Decrypts given base64 encoded string and returns the decrypted string.
     * 
     * @param base64Encoded The string to decrypt
     * @param password The password to decrypt with
     * 
     * @return Decrypted string
     * 
     * @throws UnsupportedEncodingException
     * @throws CryptorException
     */
    public static String decryptFromBase64(String base64Encoded, String password) throws UnsupportedEncodingException, CryptorException
    {
    	// The decrypted bytes are read as UTF-8, matching how encryptToBase64 encodes the plain
    	// text.
    	return new String(decrypt(Base64.decode(base64Encoded, Base64.DEFAULT), password), "UTF-8");
    }
    
    /**
     * Decrypts given encrypted data and returns the decrypted data in a byte array
     * 
     * @param encrypted The encrypted data
     * @param password The password to decrypt with
     * 
     * @return The decrypted data
     * 
     * @throws UnsupportedEncodingException
     * @throws CryptorException
     */
    public static byte[] decrypt(byte[] encrypted, String password) throws UnsupportedEncodingException, CryptorException
    {
    	final AES256JNCryptor cryptor = new AES256JNCryptor();
    	return cryptor.decryptData(encrypted, password.toCharArray());
    }
    
    /**
     * Creates a SHA-256 hash from the key, the current UTC date and a content
     * 
     * @param content Content to create hash from
     * @param key Key to create hash with
     * 
     * @return Hex string of the hash, or an empty string on failure
     */
    public static String getHash(String content, String key)
    {
        try
        {
            final MessageDigest MD = MessageDigest.getInstance("SHA-256");
            MD.reset();
            // Order matters: the digest covers the key bytes, then the formatted UTC date, then
            // the content. The same key and content give a different hash whenever the text from
            // Format.date changes.
            MD.update(key.getBytes("UTF-8"));
            // The date is taken in UTC, so the hash does not depend on the device time zone.
            return bytesToHexString(MD.digest((Format.date(Format.date, System.currentTimeMillis(), TimeZone.getTimeZone("UTC")) + content).getBytes("UTF-8")));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Turns each byte into two lowercase hex digits.
     */
    static String bytesToHexString(byte[] hash)
    {
        final StringBuilder sb = new StringBuilder();
        
        for (byte b: hash)
        {
            // Masking with 0xFF stops negative bytes from sign-extending, so byte -1 gives "ff"
            // rather than "ffffffff".
            final String tmp = Integer.toHexString(b & 0xFF);
            
            // Single-digit values are zero-padded: byte 10 gives "0a", so the output is always
            // twice the input length.
            if (tmp.length() == 1)
            {
                sb.append('0');
            }
            
            sb.append(tmp);
        }
        
        return sb.toString();
    }
}
