package nc.renaelcrepus.tna.cleaner;

import com.oh.app.main.home.ant.center.clean.CenterView;

/** A tap on the home button hands the board's state to the clean action. */
public final class CleanActionListener implements CenterView.ActionListener {
    public final CleanHomeView owner;

    public CleanActionListener(CleanHomeView owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        Transformer2<? super Integer, UnitValue> action = owner.cleanAction;
        if (action != null) {
            action.transform(owner.state);
        }
    }
}
