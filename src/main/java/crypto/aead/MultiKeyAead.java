/*
 * Encrypts with the primary entry of its primitive set and decrypts by trying candidate entries in
 * turn. encrypt passes the primary entry's identifier and that entry's ciphertext, in that order,
 * to GameHelpers.t. decrypt first reads the leading 5 bytes as a key prefix and tries each entry
 * under it on the remaining bytes. It then tries each default-prefix entry on the whole input and
 * throws only when nothing succeeds.
 */
package crypto.aead;

import app.util.GameHelpers;

import keyset.AeadPrimitive;
import keyset.PrefixFormat;
import keyset.PrimitiveEntry;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import dao.DeckDao;

public final class MultiKeyAead implements AeadPrimitive {
    public DeckDao primitives;

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        return GameHelpers.t(new byte[][] {((PrimitiveEntry) this.primitives.primary).getIdentifier(), ((AeadPrimitive) ((PrimitiveEntry) this.primitives.primary).primitive).encrypt(plaintext, associatedData)});
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // Input of 5 bytes or fewer skips the prefixed pass; a 5-byte ciphertext, for example,
        // goes straight to the default-prefix entries.
        if (ciphertext.length > 5) {
            byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
            byte[] body = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
            List<PrimitiveEntry> entries = (List<PrimitiveEntry>) this.primitives.getByPrefix(prefix);
            for (PrimitiveEntry entry : entries) {
                try {
                    return ((AeadPrimitive) entry.primitive).decrypt(body, associatedData);
                } catch (GeneralSecurityException e) {
                    Logger logger = MultiKeyAeadKeyManager.LOGGER;
                    // A failure is logged and the next entry is tried; the first success is
                    // returned.
                    logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
                }
            }
        }
        // Fall back to keys stored under the default prefix
        List<PrimitiveEntry> defaultEntries = (List<PrimitiveEntry>) this.primitives.getByPrefix(PrefixFormat.DEFAULT_PREFIX);
        for (PrimitiveEntry entry : defaultEntries) {
            try {
                // Here the full ciphertext, prefix bytes included, is passed, and failures are
                // dropped without logging.
                return ((AeadPrimitive) entry.primitive).decrypt(ciphertext, associatedData);
            } catch (GeneralSecurityException e) {
            }
        }
        throw new GeneralSecurityException("decryption failed");
    }
}
