package markers;

/**
 * Marks the range iterators as read-only Kotlin collections.
 */
public interface Marker extends kotlin.jvm.internal.markers.KMappedMarker {
}
