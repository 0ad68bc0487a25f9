package nc.renaelcrepus.tna.cleaner;

/** Marks the synthetic constructors that take default arguments; always passed as null. */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
