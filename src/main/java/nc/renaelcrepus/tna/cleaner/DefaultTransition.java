package nc.renaelcrepus.tna.cleaner;

/**
 * Stand-in for androidx.transition's AutoTransition (fade out, move, fade in, one after another), the transition
 * that TransitionManager runs when it is given none: the tree holds no fade or move transition, so this is an empty
 * sequential set, which tells its listeners that it started and ended and animates nothing.
 */
public class DefaultTransition extends TransitionSet {
    public DefaultTransition() {
        setOrdering(1);
    }
}
