// Stands in for the host API: one dictionary or data row, its values keyed by field name.
package madison.mpi;

public class RulesetArg extends DicRow {
}
