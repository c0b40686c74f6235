/*
 * Record holding one compressed target name, stored and read through the base class's single-name
 * slot; getTarget and getAdditionalName both return that same name, and getObject yields a blank
 * instance.
 */
package unnamed;

public class TargetedMessage extends SingleCompressedNameBase {
    public static final long serialVersionUID = 487170758138268838L;

    public TargetedMessage() {
    }

    public TargetedMessage(final Name getName, final int getType, final long getTtl, final Name getTarget) {
        super(getName, 2, getType, getTtl, getTarget, "target");
    }

    public Name getTarget() {
        return this.getSingleName();
    }

    @Override
    public Name getAdditionalName() {
        return this.getSingleName();
    }

    @Override
    public Record getObject() {
        return new TargetedMessage();
    }
}
