/*
 * Builds a PropertyValuesHolder that moves a PointF property along a Path, using no TypeConverter.
 */
package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

public class PathAnimatorFactory {
    public static PropertyValuesHolder ofPath(Property<?, PointF> property, Path path) {
        return PropertyValuesHolder.ofObject(property, null, path);
    }
}
