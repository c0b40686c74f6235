package unnamed;

/**
 * An operation of a given kind on a path.
 */
public abstract class Operation {

    public enum UpdateKind {
        Overwrite,
        Merge,
        AckUserWrite,
        ListenComplete
    }

    public UpdateKind getSource() {
        return source;
    }

    public OperationPath getPath() {
        return path;
    }

    public Query getNode() {
        return node;
    }

    /**
     * All three are final and set only by the constructor, so an Operation is fixed once created.
     */
    public final UpdateKind source;
    public final OperationPath path;
    public final Query node;

    public Operation(UpdateKind source, OperationPath path, Query node) {
        this.source = source;
        this.path = path;
        this.node = node;
    }

    /**
     * Returns the operation for the given child key.
     * @param childKey The key of the child
     */
    public abstract Operation apply(Key childKey);
}
