package app.process;

import properties.PropertyHandle;
import support.ClassOwner;
import support.ReflectionAccess;

public final class SerializersHolder {
    public static final PropertyHandle[] serializers = {ReflectionAccess.factory.propertyOf(new ClassOwner(SerializersHolder.class))};
}
