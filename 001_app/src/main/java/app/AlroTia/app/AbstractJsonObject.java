/*
 * Lets a field carry an optional label and text, both empty unless given, which can be read back
 * by reflection at runtime.
 */
package app.AlroTia.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AbstractJsonObject {

String label() default "";
String text() default "";
}
