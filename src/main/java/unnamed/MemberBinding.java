/*
 * An annotation for annotation types that carries a method name, an attribute name and a class.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
public @interface MemberBinding
{
  String method();
  
  String attribute();
  
  Class type();
}
