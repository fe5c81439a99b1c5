/*
 * Checks Protection. Encode and decode must round-trip. Only the first 32 characters of the key
 * may affect the result. TryToEncrypt must leave input that already carries the header untouched.
 */
package development.nk.quizfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtectionTest {
    private static final String KEY = "PROTECTION_KEY_PLACEHOLDER";

    @Test
    public void encodeAddsTheHeaderAndDecodeReadsItBack() {
        // The encoded text is the EncHeaderInt prefix followed by Base64 characters. Decode
        // accepts it with or without the four-character prefix, and decoding with a different key
        // must not give back the text.
        String encoded = Protection.encode("Ποιος σκόραρε στον τελικό;", KEY, 1);

        assertTrue(encoded.startsWith(Protection.EncHeaderInt));
        assertTrue(encoded, encoded.substring(4).matches("[A-Za-z0-9+/=]+"));
        assertEquals("Ποιος σκόραρε στον τελικό;", Protection.decode(encoded, KEY));
        assertEquals("Ποιος σκόραρε στον τελικό;", Protection.decode(encoded.substring(4), KEY));
        assertNotEquals("Ποιος σκόραρε στον τελικό;", Protection.decode(encoded, "ANOTHER_KEY"));
    }

    @Test
    public void onlyTheFirst32CharactersOfTheKeyCount() {
        // The key is 36 characters long. Encoding with it matches encoding with its first 32, and
        // decoding works with any key that starts with those same 32.
        String longKey = "0123456789abcdefghijklmnopqrstuvWXYZ";
        String encoded = Protection.encode("question", longKey, 1);

        assertEquals(Protection.encode("question", longKey.substring(0, 32), 1), encoded);
        assertEquals("question", Protection.decode(encoded, longKey.substring(0, 32) + "other"));
    }

    @Test
    public void tryToEncryptLeavesEncodedInputAsItIs() {
        // Plain input is encoded exactly as encode would do it, and already-encoded output comes
        // back unchanged. A string starting "!EM:" is also returned as is, while "!em:" is
        // encoded, so the prefix check is case-sensitive.
        String encoded = Protection.TryToEncrypt(KEY, "question", 1);

        assertEquals(Protection.encode("question", KEY, 1), encoded);
        assertEquals(encoded, Protection.TryToEncrypt(KEY, encoded, 1));
        assertEquals("!EM:cXVlc3Rpb24=", Protection.TryToEncrypt(KEY, "!EM:cXVlc3Rpb24=", 1));
        assertEquals(Protection.encode("!em:", KEY, 1), Protection.TryToEncrypt(KEY, "!em:", 1));
    }
}
