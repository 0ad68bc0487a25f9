package nc.renaelcrepus.tna.cleaner;

public interface ValueProvider {
    Object get();
}
