/*
 * Declares a runtime-kept annotation for fields, methods and parameters, carrying cz4 with when
 * set to rt8.UNKNOWN.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@cz4(when = rt8.UNKNOWN)
@Retention(RetentionPolicy.RUNTIME)
@Target({
    ElementType.FIELD,
    ElementType.METHOD,
    ElementType.PARAMETER
})
@i58
@l13
public @interface NullabilityUnknown {
}
