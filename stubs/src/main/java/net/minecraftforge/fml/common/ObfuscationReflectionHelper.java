// Stand-in for Forge/FML (host program): reads a private field found under any of the given names.
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;
import java.util.Arrays;

public class ObfuscationReflectionHelper {
    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> classToAccess, E instance, String... fieldNames) {
        for (String name : fieldNames) {
            if (name == null) {
                continue;
            }
            try {
                Field field = classToAccess.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(instance);
            } catch (NoSuchFieldException e) {
                // try the next name
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Unable to access field " + name + " of " + classToAccess.getName(), e);
            }
        }
        throw new IllegalStateException("Unable to locate any field " + Arrays.toString(fieldNames) + " in " + classToAccess.getName());
    }
}
