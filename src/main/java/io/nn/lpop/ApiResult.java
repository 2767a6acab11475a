package io.nn.lpop;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The payload cipher of the app's protocol: a request's JSON is encrypted before it is sent in
 * the form field "data", and the "data" of a reply is decrypted with the same key. AES-256/CBC
 * with PKCS#5 padding; the AES key is the SHA-256 of the key text; the text is Base64 of a random
 * 16-byte IV followed by the cipher text.
 */
public class ApiResult {

    private final String data;
    private final String error;

    private ApiResult(String data, String error) {
        this.data = data;
        this.error = error;
    }

    public static ApiResult encrypt(String key, String plain) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return new ApiResult(Base64.encodeToString(out, Base64.NO_WRAP), null);
        } catch (Exception e) {
            return new ApiResult(null, "Falha ao cifrar os dados: " + e.getMessage());
        }
    }

    public static ApiResult decrypt(String key, String text) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            byte[] iv = new byte[16];
            System.arraycopy(in, 0, iv, 0, iv.length);
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, iv.length, in.length - iv.length);
            return new ApiResult(new String(plain, StandardCharsets.UTF_8), null);
        } catch (Exception e) {
            return new ApiResult(null, "Falha ao decifrar a resposta: " + e.getMessage());
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public boolean isError() {
        return error != null;
    }

    public String getError() {
        return error;
    }

    public String getData() {
        return data;
    }
}
