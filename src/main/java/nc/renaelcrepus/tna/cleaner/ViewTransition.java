package nc.renaelcrepus.tna.cleaner;

/** Runs the animations of the fragments that enter and leave a container. */
public class ViewTransition {

    /** Hears that the animation of one fragment's view is over. */
    public interface Listener {
        void onComplete();
    }
}
