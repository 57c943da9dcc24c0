/*
 * Marks a field with no data at all; only its presence, kept at runtime, carries meaning.
 */
package app.AlroTia.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)

public @interface CacheValue
{
}
