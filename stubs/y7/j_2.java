// Stand-in for Firestore's IgnoreExtraProperties annotation: document fields that the marked class
// has no property for are skipped instead of failing the mapping.
package y7;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface j_2 {
}
