/*
 * Wraps one immutable float and orders instances with Float.compare, so NaN sorts above every
 * other value and -0.0 sorts below 0.0.
 */
package unnamed;

public class FloatValue extends ComparableValue
{
    public final float value;

    public FloatValue(final float value) {
        this.value = value;
    }
    
    public float getValue() {
        return this.value;
    }
    
    @Override
    public int compareTo(final Object o) {
        final FloatValue floatValue = (FloatValue)o;
        return Float.compare(this.value, floatValue.value);
    }
}
