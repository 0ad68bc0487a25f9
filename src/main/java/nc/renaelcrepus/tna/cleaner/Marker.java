package nc.renaelcrepus.tna.cleaner;

/** A named marker of an animation's timeline. */
public class Marker {
    public final String name;

    public Marker(String name) {
        this.name = name;
    }
}
