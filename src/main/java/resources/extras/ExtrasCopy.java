package resources.extras;

/**
 * {@link Extras} that starts with a copy of the entries of another instance.
 */
public final class ExtrasCopy extends Extras {

    /**
     * Creates an {@code Extras} holding the entries of another instance.
     *
     * @param initialExtras the {@code Extras} instance to copy from
     */
    public ExtrasCopy(Extras initialExtras) {
        super();
        // A null argument throws NullPointerException when its map is read.
        map.putAll(initialExtras.map);
    }
}
