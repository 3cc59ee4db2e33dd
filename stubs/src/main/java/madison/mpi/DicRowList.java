// Stands in for the host API: a list of dictionary rows.
package madison.mpi;

import java.util.ArrayList;

public class DicRowList extends ArrayList<DicRow> {
}
