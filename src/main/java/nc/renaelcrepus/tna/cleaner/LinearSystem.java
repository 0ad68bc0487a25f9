package nc.renaelcrepus.tna.cleaner;

/** The constraint solver's system of rows: makes its error variables and notes when a row got solved. */
public class LinearSystem {

    /** A row of the system. */
    public interface Row {
        void clear();

        boolean isEmpty();

        void addWeight(SolverVariable variable);

        SolverVariable getPivotCandidate(LinearSystem system, boolean[] avoid);
    }

    public boolean hasSolvedRows;
    public int variablesCount;

    /** A new error variable of the given strength, with the next free id. */
    public SolverVariable createErrorVariable(int strength, String prefix) {
        SolverVariable variable = new SolverVariable(SolverVariable.SolverVariableType.ERROR);
        variable.id = variablesCount++;
        variable.weight = strength;
        return variable;
    }
}
