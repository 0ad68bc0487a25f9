package nc.renaelcrepus.tna.cleaner;

/** The state of a drop-down end icon: whether its list shows, and when it was last dismissed. */
public class DropdownController {
    public boolean dismissed;
    public long dismissTime;
    public boolean showing;

    public static void setShowing(DropdownController controller, boolean showing) {
        controller.showing = showing;
    }
}
