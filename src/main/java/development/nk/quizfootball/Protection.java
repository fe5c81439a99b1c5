package development.nk.quizfootball;

import android.util.Base64;

/**
 * Performs string encrypt or decrypt method with a password key.
 * Encrypted strings carry the header EncHeaderInt.
 */
public class Protection {

    // header prefixed to encrypted strings
    public static final String EncHeaderInt = "!em:";

    /**
     * Try To encrypt. Strings that already carry the header are returned unchanged.
     *
     * @return a encrypted or not string (with or without header)
     * @param password
     *            the password used to encrypt the input string
     * @param input
     *            the string to encrypt
     * @param addSign
     *            passed on to encode
     */
    public static String TryToEncrypt(String password, String input, int addSign) {
        String EncryptedStr;

        // Only inputs longer than 4 characters are checked for the header, and the check ignores
        // case. Inputs of 4 characters or fewer are always encoded.
        if (input.length() > 4) {
            if (input.substring(0, 4).equalsIgnoreCase(EncHeaderInt)) {
                // already encrypted
                EncryptedStr = input;
            } else {
                // not-Encrypted string
                EncryptedStr = encode(input, password, addSign);
            }
        } else {
            // not-Encrypted string
            EncryptedStr = encode(input, password, addSign);
        }
        return EncryptedStr;

    }

    /**
     * Encrypt a string by XOR with the key and base64 encoding.
     *
     * @return String: the encrypted string with the header prepended.
     * @param encKey
     *            the password used to encrypt the input string
     * @param teststr
     *            the string to encrypt
     * @param addSign
     *            not used
     */
    public static String encode(String teststr, String encKey, int addSign) {
        String theKey = "";
        byte[] testbyte = new byte[encKey.length()];
        byte[] encbyte;

        // Only the first 32 characters of the key are used; a 40-character password uses
        // characters 0–31. decode truncates the same way, so both sides use matching keys.
        if (encKey.length() > 32) {
            theKey = encKey.substring(0, 32);
        } else {
            theKey = encKey;
        }
        // getBytes and decode's new String both use the platform default charset. A round trip
        // needs the same charset on both sides.
        testbyte = teststr.getBytes();
        encbyte = xorWithKey(testbyte, theKey.getBytes());
        // append the appending string to ensure that we have encrypted data
        String theCompleteEncString = EncHeaderInt + base64Encode(encbyte);
        return theCompleteEncString;
    }

    /**
     * Decrypt cipher.
     *
     * @return String: the decrypted string.
     * @param pass
     *            the password used to encrypt the string
     * @param encrString
     *            the string to decrypt, with or without header
     *
     */

    public static String decode(String encrString, String pass) {
        byte[] encrbyte;
        String theDecString;
        String theKey = "";
        String theEncString = "";

        if (pass.length() > 32) {
            theKey = pass.substring(0, 32);
        } else {
            theKey = pass;
        }

        // removing the appending string if existed
        if (encrString.length() > 4) {
            // The header is stripped only on an exact-case match. Any other text is decoded as
            // Base64 as it stands.
            if (encrString.substring(0, 4).equals(EncHeaderInt)) {
                theEncString =
                        encrString.substring(4, encrString.length());
            } else {
                theEncString = encrString;
            }
        } else {
            theEncString = encrString;
        }

        // convert from encoded BASE64
        encrbyte = Base64.decode(theEncString, Base64.DEFAULT);
        // decrypt the string
        encrbyte = xorWithKey(encrbyte, theKey.getBytes());
        theDecString = new String(encrbyte);
        return theDecString;
    }

    /**
     * XOR the bytes with the repeated key.
     *
     * @return byte[]: the XORed bytes
     */

    private static byte[] xorWithKey(byte[] a, byte[] key) {
        byte[] out = new byte[a.length];

        // The key repeats over the input: a 5-byte input with a 2-byte key uses key bytes
        // 0,1,0,1,0. An empty key with non-empty input throws ArithmeticException from i % 0.
        for (int i = 0; i < a.length; i++) {
            out[i] = (byte) (a[i] ^ key[i % key.length]);
        }

        return out;
    }

    /**
     * Encode bytes base64, without whitespace.
     *
     * @return String: the base64 text.
     * @param input
     *            the bytes to base64 encode.
     *
     */
    private static String base64Encode(byte[] input) {
        // DEFAULT inserts line breaks. Stripping all whitespace gives a single-line string, which
        // Base64.decode still accepts.
        return Base64.encodeToString(input, Base64.DEFAULT).replaceAll("\\s",
                "");
    }
}
