package nc.renaelcrepus.tna.cleaner;

/** A transition listener that does nothing unless a subclass says so (the subclasses remove themselves when done). */
public abstract class OneShotTransitionListener implements SceneTransition.TransitionListener {
    @Override
    public void onTransitionStart(SceneTransition transition) {
    }

    @Override
    public void onTransitionEnd(SceneTransition transition) {
    }

    @Override
    public void onTransitionCancel(SceneTransition transition) {
    }

    @Override
    public void onTransitionPause(SceneTransition transition) {
    }

    @Override
    public void onTransitionResume(SceneTransition transition) {
    }
}
