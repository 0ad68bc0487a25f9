package nc.renaelcrepus.tna.cleaner;

/** Takes a colour chosen on one part of the colour chooser and hands it to the others. */
public interface ColorModel {
    void dispatch(int color);
}
