/*
 * Runtime-retained type-use qualifier, also allowed on type parameters, placed under TopQualifier
 * and carrying an array of strings as its element value.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@ParentQualifier(TopQualifier.class)
public @interface AllowedStrings {
    @ElementValue String[] value();
}
