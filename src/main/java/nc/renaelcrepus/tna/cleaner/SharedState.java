package nc.renaelcrepus.tna.cleaner;

public class SharedState {
    // Общее строковое значение
    public static String value;
}
