/*
 * Maintains a goal row of up to count active variables plus the inherited constant b. Each
 * variable carries a nine-slot strength vector y. d picks the non-excluded variable whose
 * strengths are lexicographically smallest, read from slot 8 down, and whose leading non-zero
 * strength is negative. i folds another row into this one: it updates member variables in place,
 * appends new ones, and drops those whose strengths all cancel. d, i and toString write the
 * variable under work into the shared cursor.s, so whatever the cursor holds lasts only until the
 * next such call.
 */
package unnamed;

import java.util.Arrays;

public final class GoalRow extends M8
{
    public VB0[] variables;
    public VB0[] sortedVariables;
    public int count;
    public DU0 cursor;
    
    public GoalRow(final EU0 cache) {
        super(cache);
    }
    
    @Override
    public final VB0 d(final boolean[] array) {
        // n is the index of the current pick, or -1 before one exists. Reading slots from 8 down,
        // A = (0, -1, ...) is accepted first. B = (0, -3, ...) then replaces it, because -3 < -1
        // at the first differing slot. C = (0, 2, ...) is skipped. All equal counts as not
        // smaller.
        int n = -1;
        candidates:
        for (int i = 0; i < this.count; ++i) {
            final VB0 vb0 = this.variables[i];
            // array is indexed by each variable's s, and true means skip it. If every variable is
            // skipped, or none qualifies, d returns null.
            if (!array[vb0.s]) {
                this.cursor.s = vb0;
                int j = 8;
                if (n == -1) {
                    // Accept only a variable whose highest-priority non-zero strength is negative.
                    while (true) {
                        if (j < 0) {
                            continue candidates;
                        }
                        final float n2 = ((VB0)this.cursor.s).y[j];
                        if (n2 > 0.0f) {
                            continue candidates;
                        }
                        if (n2 < 0.0f) {
                            break;
                        }
                        --j;
                    }
                }
                else {
                    // Replace the current pick only if this variable is strictly smaller.
                    final VB0 vb2 = this.variables[n];
                    while (true) {
                        if (j >= 0) {
                            final float n3 = vb2.y[j];
                            final float n4 = ((VB0)this.cursor.s).y[j];
                            if (n4 == n3) {
                                --j;
                                continue;
                            }
                            if (n4 < n3) {
                                break;
                            }
                        }
                        continue candidates;
                    }
                }
                n = i;
            }
        }
        if (n == -1) {
            return null;
        }
        return this.variables[n];
    }
    
    @Override
    public final boolean e() {
        // Empty means no variables remain. The constant b is not considered.
        return this.count == 0;
    }
    
    @Override
    public final void i(final I20 system, final M8 row, final boolean b) {
        // Each variable g of row, with coefficient h, gets h times the strengths of row.a, and b
        // grows by row.b * h. A row with no variable changes nothing.
        final VB0 a = row.a;
        if (a == null) {
            return;
        }
        final E8 d = row.d;
        for (int f = d.f(), i = 0; i < f; ++i) {
            final VB0 g = d.g(i);
            final float h = d.h(i);
            this.cursor.s = g;
            // g.r marks variables already in this goal. Those are updated in place, and all others
            // get fresh strengths and are appended through j.
            if (g.r) {
                int j = 0;
                int n = 1;
                while (j < 9) {
                    final float[] y = ((VB0)this.cursor.s).y;
                    float n2 = y[j];
                    final float[] y2 = a.y;
                    final float n3 = n2 + h * y2[j];
                    final float[] y3 = ((VB0)this.cursor.s).y;
                    y3[j] = n3;
                    // Magnitudes under 1e-4 snap to 0, so float noise cannot keep a variable
                    // alive. For example, y[3] = -1 plus h 0.5 times a.y[3] = 2 gives 0.
                    if (Math.abs(y3[j]) < 1.0E-4f) {
                        ((VB0)this.cursor.s).y[j] = 0.0f;
                    }
                    else {
                        n = 0;
                    }
                    ++j;
                }
                // n stays 1 only if all nine slots ended at zero. The variable is then removed
                // through the row that cursor.t holds.
                if (n != 0) {
                    final VB0 s = (VB0)this.cursor.s;
                    ((GoalRow)this.cursor.t).k(s);
                }
            }
            else {
                // A variable new to this goal has every slot overwritten: h times a's strength,
                // snapped to 0 below 1e-4, or 0 where a's slot is 0.
                for (int k = 0; k < 9; ++k) {
                    final float[] y4 = ((VB0)this.cursor.s).y;
                    final float n4 = a.y[k];
                    if (n4 != 0.0f) {
                        float n5 = n4 * h;
                        if (Math.abs(n5) < 1.0E-4f) {
                            n5 = 0.0f;
                        }
                        y4[k] = n5;
                    }
                    else {
                        ((VB0)this.cursor.s).y[k] = 0.0f;
                    }
                }
                this.j(g);
            }
            // For example, row.b 4 with h 0.5 adds 2 to b.
            this.b += row.b * h;
        }
        // After the fold, row.a is removed from this goal. k does nothing if row.a was not a
        // member.
        this.k(a);
    }
    
    /**
     * Appends e and sets e.r. i relies on r to choose between updating in place and adding, so r
     * must match membership in the array.
     */
    public final void j(final VB0 e) {
        ++this.count;
        final VB0[] variables = this.variables;
        // When the array is full, variables doubles and sortedVariables is reallocated at twice
        // the new length. Both arrays must start with a nonzero length, since doubling zero leaves
        // no room and the store below would then throw.
        if (this.count > variables.length) {
            this.variables = Arrays.copyOf(variables, variables.length * 2);
            this.sortedVariables = Arrays.copyOf(this.variables, this.variables.length * 2);
        }
        final VB0[] variables2 = this.variables;
        variables2[this.count - 1] = e;
        if (1 < this.count && variables2[this.count - 1].s > e.s) {
            for (int i = 0; i < this.count; ++i) {
                this.sortedVariables[i] = this.variables[i];
            }
            Arrays.sort(this.sortedVariables, 0, this.count, new e4(13));
            for (int j = 0; j < this.count; ++j) {
                this.variables[j] = this.sortedVariables[j];
            }
        }
        e.r = true;
        e.a(this);
    }
    
    /**
     * Searches by identity. On a match, the tail shifts left by one, count drops and r is cleared.
     * An absent variable changes nothing.
     */
    public final void k(final VB0 vb0) {
        for (int i = 0; i < this.count; ++i) {
            if (this.variables[i] == vb0) {
                int j = i;
                while (j < this.count - 1) {
                    final VB0[] variables = this.variables;
                    variables[j] = variables[j + 1];
                    ++j;
                }
                --this.count;
                vb0.r = false;
                return;
            }
        }
    }
    
    @Override
    public final String toString() {
        // Prints b, then each variable through the cursor's toString, overwriting cursor.s on the
        // way.
        final StringBuilder sb = new StringBuilder();
        sb.append(" goal -> (");
        sb.append(this.b);
        sb.append(") : ");
        String str = sb.toString();
        for (int i = 0; i < this.count; ++i) {
            final VB0 vb0 = this.variables[i];
            this.cursor.s = vb0;
            str = str + this.cursor + " ";
        }
        return str;
    }
}
