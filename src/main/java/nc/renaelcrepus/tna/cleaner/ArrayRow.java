/*
 * Builds and rewrites one linear equation of the form key = constant + Σ coefficient·variable for
 * a LinearSystem solver; a row with no key reads as 0 = constant + terms. The init methods fill a
 * fresh row with a fixed constraint shape, setKey solves the row for one variable, and
 * updateFromRow and updateFromVariable substitute another row or an already known value into it.
 * Once no terms remain, these two methods flag the row and the system as solved. pickPivot chooses
 * the slack or error term to pivot on. Terms live in an ArrayRowVariables store, and the row
 * reaches them only through that interface.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

public class ArrayRow implements LinearSystem.Row {

    /**
     * Variable this row defines; null while the row is still of the form 0 = constant + terms.
     */
    public SolverVariable key = null;
    /**
     * Right-hand constant; setKey, updateFromRow and updateFromVariable fold values into it.
     */
    public float constant = 0;
    public ArrayList<SolverVariable> variableList = new ArrayList<>();
    /**
     * Set once substitution leaves no terms; clear does not reset it.
     */
    public boolean solved = false;
    public boolean inUse;
    public ArrayRowVariables variables;

    /**
     * Each row gets its own term store, bound to this row and the shared cache.
     */
    public ArrayRow(Cache cache) {
        variables = new ArrayRowVariablesImpl(this, cache);
    }

    /**
     * Holds the row's variable–coefficient terms; ArrayRow reads them either by position
     * (getVariable, getVariableCoefficient) or by variable (getCoefficient).
     */
    public interface ArrayRowVariables {
        void clear();

        boolean containsVariable(SolverVariable variable);

        /**
         * Returns the removed coefficient; setKey relies on that value to rescale the row.
         */
        float removeVariable(SolverVariable variable, boolean removeFromDefinition);

        /**
         * Returns the factor that updateFromRow multiplies the source row's constant by.
         */
        float addRow(ArrayRow source, boolean removeFromDefinition);

        int size();

        void normalize();

        SolverVariable getVariable(int index);

        float getVariableCoefficient(int index);

        float getCoefficient(SolverVariable variable);

        void multiplyBy(float amount);

        void updateVariable(SolverVariable variable, float value, boolean b);

        void addVariable(SolverVariable pivotCandidate, float value);
    }

    /**
     * Leaves variables null, so it must be assigned before any method that touches terms is
     * called.
     */
    public ArrayRow() {
    }

    @Override
    public void clear() {
        // Only terms, key and constant are reset; solved and inUse keep their values.
        variables.clear();
        key = null;
        constant = 0;
    }

    @Override
    public boolean isEmpty() {
        return key == null && constant == 0f && variables.size() == 0;
    }

    /**
     * Offset 8 gives 0 = 8 − parentMin + parentMax + child; offset −8 gives 0 = 8 + parentMin −
     * parentMax − child, the same equation multiplied by −1. An offset of 0 leaves constant as it
     * was and takes the first branch.
     */
    public ArrayRow initDimension(SolverVariable parentMin, SolverVariable parentMax, SolverVariable child, int offset) {
        boolean isLowerThanMinimumSize = false;
        if (offset != 0) {
            if (offset < 0) {
                offset *= -1;
                isLowerThanMinimumSize = true;
            }
            constant = offset;
        }
        if (!isLowerThanMinimumSize) {
            variables.addVariable(parentMin, -1);
            variables.addVariable(parentMax, 1);
            variables.addVariable(child, 1);
        } else {
            // Negative offset: the constant is kept positive and all signs are flipped.
            variables.addVariable(parentMin, 1);
            variables.addVariable(parentMax, -1);
            variables.addVariable(child, -1);
        }
        return this;
    }

    /**
     * Builds 0 = −value + 0.5·leftPadding + 0.5·rightPadding − 0.5·left − 0.5·right; for example,
     * value 10 makes the constant −10.
     */
    public ArrayRow initMinimize(SolverVariable left, SolverVariable right, SolverVariable leftPadding, SolverVariable rightPadding, float value) {
        variables.addVariable(leftPadding, 0.5f);
        variables.addVariable(rightPadding, 0.5f);
        variables.addVariable(left, -0.5f);
        variables.addVariable(right, -0.5f);
        constant = -value;
        return this;
    }

    /**
     * Uses the same sign handling as initDimension, but child enters with the sign opposite to
     * parentMax: offset 4 gives 0 = 4 − parentMin + parentMax − child.
     */
    public ArrayRow initRatio(SolverVariable parentMin, SolverVariable parentMax, SolverVariable child, int offset) {
        boolean isLowerThanMinimumSize = false;
        if (offset != 0) {
            if (offset < 0) {
                offset *= -1;
                isLowerThanMinimumSize = true;
            }
            constant = offset;
        }
        if (!isLowerThanMinimumSize) {
            variables.addVariable(parentMin, -1);
            variables.addVariable(parentMax, 1);
            variables.addVariable(child, -1);
        } else {
            // Negative offset: the constant is kept positive and all signs are flipped.
            variables.addVariable(parentMin, 1);
            variables.addVariable(parentMax, -1);
            variables.addVariable(child, 1);
        }
        return this;
    }

    /**
     * Builds 0 = −A + B + value·C − value·D and leaves the constant untouched, so on a cleared row
     * it stays 0.
     */
    public ArrayRow initEquation(SolverVariable variableA, SolverVariable variableB,
                                 SolverVariable variableC, SolverVariable variableD, float value) {
        variables.addVariable(variableA, -1);
        variables.addVariable(variableB, 1);
        variables.addVariable(variableC, value);
        variables.addVariable(variableD, -value);
        return this;
    }

    /**
     * Adds two new error variables to this row, one with coefficient 1 and one with coefficient -1.
     */
    public ArrayRow addError(LinearSystem linearSystem, int idx) {
        variables.addVariable(linearSystem.createErrorVariable(idx, ""), 1);
        variables.addVariable(linearSystem.createErrorVariable(idx, ""), -1);
        return this;
    }

    /**
     * Adds the variable with a coefficient that grows with its weight level.
     */
    @Override
    public void addWeight(SolverVariable variable) {
        // Levels 1 to 5 map to 1, 1e3, 1e6, 1e9 and 1e12, so each level outweighs the one below it
        // by a factor of 1000. Any other level, including 0, falls through to the default of 1.
        float weight = 1;
        switch (variable.weight) {
            case 1:
            default:
                weight = 1;
                break;
            case 2:
                weight = 1000;
                break;
            case 3:
                weight = 1000000;
                break;
            case 4:
                weight = 1000000000;
                break;
            case 5:
                // 1e12 lies beyond the range of integers a float holds exactly, so the stored
                // coefficient is the nearest float.
                weight = 1000000000000f;
                break;
        }
        variables.addVariable(variable, weight);
    }

    /**
     * Candidates are terms with a negative coefficient whose variable is SLACK or ERROR, is not
     * flagged in avoidTheseVariables and is not excluding. The most negative candidate wins, and
     * ties keep the earlier index. With a slack term at −2, an error term at −5 and a −7 term of
     * another type, it returns the error variable; with no candidate it returns null.
     */
    public final SolverVariable pickPivot(boolean[] avoidTheseVariables, SolverVariable excluding) {
        int numberVariables = variables.size();
        SolverVariable pivotCandidate = null;
        float coefficientCandidate = 0f;

        for (int i = 0; i < numberVariables; i++) {
            float coefficient = variables.getVariableCoefficient(i);

            if (coefficient < 0) {
                SolverVariable variable = variables.getVariable(i);
                // The array is indexed by variable id, so it must be longer than any id that
                // appears in the row.
                if (avoidTheseVariables != null && avoidTheseVariables[variable.id]) {
                    continue;
                }
                if (variable == excluding) {
                    continue;
                }

                if (variable.type == SolverVariable.SolverVariableType.SLACK || variable.type == SolverVariable.SolverVariableType.ERROR) {
                    if (coefficient < coefficientCandidate) {
                        coefficientCandidate = coefficient;
                        pivotCandidate = variable;
                    }
                }
            }
        }

        return pivotCandidate;
    }

    public void updateFromRow(LinearSystem linearSystem, ArrayRow arrayRow, boolean removeFromDefinition) {

        // The source constant is added times the coefficient that addRow returns; for example,
        // coefficient 3 and source constant 2 raise this constant by 6.
        float coefficient = variables.addRow(arrayRow, removeFromDefinition);
        constant += arrayRow.constant * coefficient;
        if (removeFromDefinition) {
            // Requires arrayRow.key to be non-null whenever removeFromDefinition is true.
            arrayRow.key.removeFromRow(this);
        }
        // Only a keyed row counts as solved here, meaning key = constant with no terms left.
        if (this.key != null && variables.size() == 0) {
            solved = true;
            linearSystem.hasSolvedRows = true;
        }
    }

    /**
     * Only variables already fixed to a value are substituted; any other variable leaves the row
     * untouched.
     */
    public void updateFromVariable(LinearSystem linearSystem, SolverVariable variable, boolean b) {

        if (!variable.isConstant) {
            return;
        }
        float amount = variables.getCoefficient(variable);
        // For example, coefficient 2 and computed value 10 add 20 to the constant, and then the
        // term is removed.
        constant += variable.computedValue * amount;
        variables.removeVariable(variable, b);
        if (b)
            variable.removeFromRow(this);
        // Unlike updateFromRow, this check does not require a key.
        if (variables.size() == 0) {
            solved = true;
            linearSystem.hasSolvedRows = true;
        }
    }

    /**
     * Solves the row for variable. Its coefficient c is removed, amount = −c, and the constant is
     * divided by amount; for c = −1 the amount is 1 and nothing is rescaled. Any previous key is
     * first moved back into the terms with coefficient −1, and its definitionId is set to −1.
     */
    public void setKey(SolverVariable variable) {
        if (key != null) {
            variables.addVariable(key, -1);
            key.definitionId = -1;
            key = null;
        }
        float amount = variables.removeVariable(variable, true) * -1;
        this.key = variable;
        if (amount == 1) return;
        constant = constant / amount;
        variables.multiplyBy(amount);
    }

    @Override
    public SolverVariable getPivotCandidate(LinearSystem system, boolean[] backupArray) {
        return pickPivot(backupArray, null);
    }

    public final boolean isSimple(SolverVariable variable) {
        // A variable counts as simple when it appears in at most one row.
        return variable.usageInRowCount <= 1;
    }

    @Override
    public String toString() {
        // Renders the row as key = constant ± terms. For example, key x, constant 3 and terms −1·a
        // and 2·b give x = 3.0 - a + 2.0 b. Zero and null terms are skipped, a missing key prints
        // 0, and a row with nothing on the right prints 0.0.
        String result = "";
        result += (key == null) ? "0" : "" + key;

        result += " = ";

        boolean addedElement = false;
        if (constant != 0) {
            result += constant;
            addedElement = true;
        }

        int count = variables.size();
        for (int i = 0; i < count; i++) {
            SolverVariable variable = variables.getVariable(i);
            if (variable == null) {
                continue;
            }
            float amount = variables.getVariableCoefficient(i);
            if (amount == 0) {
                continue;
            }
            String name = variable.toString();

            // Before anything has been printed, a negative first term gets a leading minus and a
            // positive one gets no sign.
            if (!addedElement) {
                if (amount < 0) {
                    result += "- ";
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    result += " + ";
                } else {
                    result += " - ";
                    amount *= -1;
                }
            }

            if (amount == 1) {
                result += name;
            } else {
                result += amount + " " + name;
            }

            addedElement = true;
        }
        if (!addedElement) {
            result += "0.0";
        }
        return result;
    }
}
