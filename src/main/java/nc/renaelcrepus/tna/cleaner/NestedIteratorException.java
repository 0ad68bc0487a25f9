package nc.renaelcrepus.tna.cleaner;

/** A runtime failure of the small collections and file handles: a nested iteration, or a file that cannot be read. */
public class NestedIteratorException extends RuntimeException {
    public NestedIteratorException(String message) {
        super(message);
    }

    public NestedIteratorException(String message, Throwable cause) {
        super(message, cause);
    }
}
