// Stand-in for androidx.security:security-crypto (not served here): the "encrypted" preferences
// are the plain private SharedPreferences file of that name; nothing is encrypted.
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;

public final class EncryptedSharedPreferences {
    private EncryptedSharedPreferences() {
    }

    public static SharedPreferences create(String fileName, String masterKeyAlias, Context context, PrefKeyEncryptionScheme keyScheme, PrefValueEncryptionScheme valueScheme) {
        // Ignores the alias and schemes; the library encrypts keys and values with them.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public enum PrefKeyEncryptionScheme {
        AES256_SIV
    }

    public enum PrefValueEncryptionScheme {
        AES256_GCM
    }
}
