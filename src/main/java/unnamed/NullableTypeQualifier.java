/*
 * Runtime-retained, documented type-use qualifier, also allowed on type parameters, tied to
 * BaseQualifier by the Type meta-annotation; it has no elements.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Type(BaseQualifier.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface NullableTypeQualifier {}
