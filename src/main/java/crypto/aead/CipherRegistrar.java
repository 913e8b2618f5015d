/*
 * When the class loads, its static initializer registers an AeadKeyManager built with 9, along
 * with the MultiKeyAeadKeyManager wrapper, with KeyRegistry. A GeneralSecurityException becomes
 * ExceptionInInitializerError, so the class fails to load.
 */
package crypto.aead;

import keyset.KeyRegistry;

import keymanagers.AeadKeyManager;

import java.security.GeneralSecurityException;

import proto.RegistryEntry;

public abstract class CipherRegistrar {
    public static final int KEY_VERSION;

    static {
        KEY_VERSION = 0;
        new AeadKeyManager(9);
        int configNameFieldNumber = RegistryEntry.CONFIG_NAME_FIELD_NUMBER;
        try {
            KeyRegistry.registerKeyManager(new AeadKeyManager(9), true);
            KeyRegistry.registerWrapper(new MultiKeyAeadKeyManager());
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
