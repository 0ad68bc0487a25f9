package nc.renaelcrepus.tna.cleaner;

/** The shared default instance of {@link SharedDefaults}. */
public class DefaultSettings implements SharedDefaults {
}
