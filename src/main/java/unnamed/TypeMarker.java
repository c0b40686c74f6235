package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker annotation for types and type uses, retained in class files.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({
                // CLASS retention keeps the annotation in class files but out of runtime
                // reflection.
                ElementType.TYPE,
                ElementType.TYPE_USE
        })
public @interface TypeMarker {
}
