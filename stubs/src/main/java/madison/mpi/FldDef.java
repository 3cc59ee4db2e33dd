// Stands in for the host API: one field of a segment; its name is the column name and the row's key.
package madison.mpi;

public class FldDef {

	private final String fldName;

	public FldDef(String fldName) {
		this.fldName = fldName;
	}

	public String getFldName() {
		return fldName;
	}
}
