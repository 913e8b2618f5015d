/*
 * Wraps a single annotation behind the Handler2 interface; handle does nothing, so the wrapper
 * only carries the annotation.
 */
package app.reflect;

import app.settings.Handler2;

import java.lang.annotation.Annotation;

public final class AnnotationWrapper implements Handler2 {
    public final Annotation annotation;

    public AnnotationWrapper(Annotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public final void handle() {
    }
}
