package nc.renaelcrepus.tna.cleaner;

/** A page of the colour chooser that shows the colour it is given. */
public interface ColorSetter {
    void setColor(Object color);
}
