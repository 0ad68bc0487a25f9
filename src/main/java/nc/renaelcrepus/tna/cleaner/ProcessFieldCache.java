package nc.renaelcrepus.tna.cleaner;

import java.lang.reflect.Field;

/** The hidden fields of a running process's record that {@link TopAppManager} reads, looked up once. */
public final class ProcessFieldCache {
    public Field processStateField;
    public Field flagsField;
}
