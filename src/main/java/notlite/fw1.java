package notlite;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kotlin class metadata
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface fw1 {
    String[] d1() default {};

    String[] d2() default {};

    int[] mv() default {};
}
