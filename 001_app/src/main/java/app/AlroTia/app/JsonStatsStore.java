/*
 * Attaches per-field settings that reflection can read at runtime: codec, key, render and category
 * must be given at every use, while the rest have defaults.
 */
package app.AlroTia.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)

public @interface JsonStatsStore
{
/**
 * As an annotation member, BookPageCodec must be an enum or annotation type; with no default, it
 * is required.
 */
public BookPageCodec codec();

public int count() default 0;

public int index() default 0;

public String key();

public String render();

public String category();

public String name() default "";

public String description() default "";

public String hint() default "";

/**
 * Defaults to an empty array; a single tag can be written without braces.
 */
public String[] tags() default {};

}
