/*
 * Wraps a DeckDao of primitives in a new MultiKeyAead that holds it. It reports AeadPrimitive as
 * both its primitive class and its key class. CipherRegistrar registers it with KeyRegistry.
 */
package crypto.aead;

import keyset.AeadPrimitive;
import keyset.PrimitiveSetWrapper;

import dao.DeckDao;

import java.util.logging.Logger;

public final class MultiKeyAeadKeyManager implements PrimitiveSetWrapper {
    public static final Logger LOGGER = Logger.getLogger(MultiKeyAeadKeyManager.class.getName());

    @Override
    public final Class getPrimitiveClass() {
        return AeadPrimitive.class;
    }

    @Override
    public final Object wrap(DeckDao deckDao) {
        MultiKeyAead multiKeyAead = new MultiKeyAead();
        multiKeyAead.primitives = deckDao;
        return multiKeyAead;
    }

    @Override
    public final Class getKeyClass() {
        return AeadPrimitive.class;
    }
}
