/*
 * Marks a field by presence alone, with no members; the mark stays visible to reflection at
 * runtime.
 */
package app.AlroTia.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BackgroundTexture {

}
