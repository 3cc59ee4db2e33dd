// Stands in for the host API: one row, its values keyed by field name.
package madison.mpi;

import java.util.HashMap;

public class DicRow extends HashMap<String, Object> {
}
