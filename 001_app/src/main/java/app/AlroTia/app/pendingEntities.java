/*
 * Marks a field with no members; the mark is kept at runtime so reflection can find it.
 */
package app.AlroTia.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)

public @interface pendingEntities
{

}
