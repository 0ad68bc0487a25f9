package nc.renaelcrepus.tna.cleaner;

/** The constraint solver's shared store, handed to each row it builds; the rows keep their variables themselves. */
public class Cache {
}
