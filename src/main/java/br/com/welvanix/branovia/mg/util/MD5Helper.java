package br.com.welvanix.branovia.mg.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of file contents, as 32 lower-case hex digits. The server checks the files it receives
 * against these hashes.
 */
public class MD5Helper {

    public static String getHashMD5(byte[] dados) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(dados);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
