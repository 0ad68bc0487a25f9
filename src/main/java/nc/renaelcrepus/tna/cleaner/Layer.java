package nc.renaelcrepus.tna.cleaner;

/** One layer of an animation, as its composition lists it. */
public class Layer {
    public final String name;

    public Layer(String name) {
        this.name = name;
    }

    /** The layer's name on a line of its own, after the prefix. */
    public String describe(String prefix) {
        return prefix + name + "\n";
    }
}
