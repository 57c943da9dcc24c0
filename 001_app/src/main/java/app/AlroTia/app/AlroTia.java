/*
 * Tags a field with one required string; because the member is named value, it can be written
 * bare, as @AlroTia("x").
 */
package app.AlroTia.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)

public @interface AlroTia
{
public String value();

}
