// Stand-in for the GeTui SDK's local-store encoding: the bytes XORed with a fixed key, so the same operation
// decodes them.
package com.igexin.push.util;

public class EncryptUtils {
    private static final byte[] KEY = "getui-local-store".getBytes();

    public static byte[] getBytesEncrypted(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }

    public static byte[] getBytesDecrypted(byte[] data) {
        return getBytesEncrypted(data);
    }
}
