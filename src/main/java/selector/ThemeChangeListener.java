/*
 * Gesture handlers call these, and the view decides how scroll, selection and expansion change.
 */
package selector;

/**
 * What the carousel's gestures ask of the view.
 */
public interface ThemeChangeListener {
    void scrollBy(float delta);

    void onFling(float velocityX);

    void onDragStart();

    void toggleExpanded();

    void selectTheme(int index);

    void onLongPress();
}
