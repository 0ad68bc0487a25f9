package nc.renaelcrepus.tna.cleaner;

/** The texts of a scan's exit dialog: title, message, the two buttons, and one the dialog does not show. */
public final class ExitDialogParams {
    public final String title;
    public final String message;
    public final String exitText;
    public final String stayText;
    public final String extra;

    public ExitDialogParams(String title, String message, String exitText, String stayText, String extra) {
        this.title = title;
        this.message = message;
        this.exitText = exitText;
        this.stayText = stayText;
        this.extra = extra;
    }
}
