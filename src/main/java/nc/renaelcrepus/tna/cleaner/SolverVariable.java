/*
 * Holds one constraint-solver variable and the rows it appears in; addToRow keeps that list free
 * of duplicates.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

/** A variable of the constraint solver: its id, kind, weight, value and the rows that use it. */
public class SolverVariable {

    public enum SolverVariableType {
        SLACK,
        ERROR
    }

    public int id = -1;
    public int definitionId = -1;
    public int weight;
    public SolverVariableType type;
    public boolean isConstant;
    public float computedValue;
    public int usageInRowCount;
    public final ArrayList<ArrayRow> clientRows = new ArrayList<>();

    public SolverVariable(SolverVariableType type) {
        this.type = type;
    }

    public final void addToRow(ArrayRow row) {
        // The contains check lists each row once, so the single remove in removeFromRow drops it
        // completely.
        if (!clientRows.contains(row)) {
            clientRows.add(row);
        }
    }

    public final void removeFromRow(ArrayRow row) {
        clientRows.remove(row);
    }

    @Override
    public String toString() {
        // Type, then id, so an ERROR variable with id 4 prints as ERROR4.
        return "" + type + id;
    }
}
