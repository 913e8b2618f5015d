package misatro;

/**
 * Whoever a swipe selector tells of its use; it declares nothing to be told yet.
 */
public interface SwipeHandler {
}
