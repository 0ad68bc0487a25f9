package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

/** The variables of a solver row with their coefficients; a coefficient that falls to about zero takes its variable out. */
public class ArrayRowVariablesImpl implements ArrayRow.ArrayRowVariables {
    public static final float EPSILON = 0.001f;

    public final ArrayRow row;
    public final Cache cache;
    public final ArrayList<SolverVariable> variables = new ArrayList<>();
    public final ArrayList<Float> coefficients = new ArrayList<>();

    public ArrayRowVariablesImpl(ArrayRow row, Cache cache) {
        this.row = row;
        this.cache = cache;
    }

    @Override
    public void clear() {
        for (SolverVariable variable : variables) {
            variable.removeFromRow(row);
            variable.usageInRowCount--;
        }
        variables.clear();
        coefficients.clear();
    }

    @Override
    public boolean containsVariable(SolverVariable variable) {
        return variables.contains(variable);
    }

    /** Takes the variable out of the row and answers its coefficient (0 when it was not there). */
    @Override
    public float removeVariable(SolverVariable variable, boolean removeFromDefinition) {
        int index = variables.indexOf(variable);
        if (index < 0) {
            return 0;
        }
        variables.remove(index);
        float value = coefficients.remove(index);
        variable.usageInRowCount--;
        if (removeFromDefinition) {
            variable.removeFromRow(row);
        }
        return value;
    }

    /** Puts the source row's definition in place of its key variable; answers the key's coefficient here. */
    @Override
    public float addRow(ArrayRow source, boolean removeFromDefinition) {
        float value = getCoefficient(source.key);
        removeVariable(source.key, removeFromDefinition);
        ArrayRow.ArrayRowVariables definition = source.variables;
        for (int i = 0; i < definition.size(); i++) {
            updateVariable(definition.getVariable(i), definition.getVariableCoefficient(i) * value, removeFromDefinition);
        }
        return value;
    }

    @Override
    public int size() {
        return variables.size();
    }

    /** Flips the sign of every coefficient. */
    @Override
    public void normalize() {
        for (int i = 0; i < coefficients.size(); i++) {
            coefficients.set(i, -coefficients.get(i));
        }
    }

    @Override
    public SolverVariable getVariable(int index) {
        return variables.get(index);
    }

    @Override
    public float getVariableCoefficient(int index) {
        return coefficients.get(index);
    }

    @Override
    public float getCoefficient(SolverVariable variable) {
        int index = variables.indexOf(variable);
        return index < 0 ? 0 : coefficients.get(index);
    }

    /** Scales the row for its new key: ArrayRow.setKey divides the constant by the amount, and each coefficient with it. */
    @Override
    public void multiplyBy(float amount) {
        for (int i = 0; i < coefficients.size(); i++) {
            coefficients.set(i, coefficients.get(i) / amount);
        }
    }

    /** Adds value to the variable's coefficient. */
    @Override
    public void updateVariable(SolverVariable variable, float value, boolean removeFromDefinition) {
        if (Math.abs(value) < EPSILON) {
            return;
        }
        int index = variables.indexOf(variable);
        if (index < 0) {
            addVariable(variable, value);
            return;
        }
        float sum = coefficients.get(index) + value;
        if (Math.abs(sum) < EPSILON) {
            removeVariable(variable, removeFromDefinition);
        } else {
            coefficients.set(index, sum);
        }
    }

    /** Sets the variable's coefficient; 0 takes the variable out. */
    @Override
    public void addVariable(SolverVariable variable, float value) {
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }
        int index = variables.indexOf(variable);
        if (index >= 0) {
            coefficients.set(index, value);
            return;
        }
        variables.add(variable);
        coefficients.add(value);
        variable.usageInRowCount++;
        variable.addToRow(row);
    }
}
