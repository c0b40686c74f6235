package unnamed;

/**
 * The view side of a screen's contract; T is the presenter type the view works with.
 */
public interface BaseView<T> {
}
