package nc.renaelcrepus.tna.cleaner;

/** Marks a screen that shows the app's dialogs (the activity tracker tells them apart by it). */
public interface DialogHost {
}
