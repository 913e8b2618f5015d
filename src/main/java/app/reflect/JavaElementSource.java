/*
 * Wraps a non-null Java element behind the Handler2 interface; handle does nothing, and toString
 * names this class followed by the element.
 */
package app.reflect;

import kotlin.jvm.internal.Intrinsics;
import app.settings.Handler2;

import elements.JavaElement;

public final class JavaElementSource implements Handler2 {
    public final JavaElement element;

    public JavaElementSource(JavaElement javaElement) {
        Intrinsics.checkNotNullParameter(javaElement, "javaElement");
        this.element = javaElement;
    }

    @Override
    public final void handle() {
    }

    @Override
    public final String toString() {
        return JavaElementSource.class.getName() + ": " + this.element;
    }
}
