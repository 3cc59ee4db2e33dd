// Stands in for the host API: one segment, its code, ext code and ordered fields (the first keys a row).
package madison.mpi;

import java.util.ArrayList;
import java.util.List;

public class SegDef {

	private final String segCode;
	private final String extCode;
	private final List<FldDef> fldDefs = new ArrayList<FldDef>();

	public SegDef(String segCode, String extCode, String... fldNames) {
		this.segCode = segCode;
		this.extCode = extCode;
		for (String fldName : fldNames) {
			fldDefs.add(new FldDef(fldName));
		}
	}

	public String getSegCode() {
		return segCode;
	}

	public String getExtCode() {
		return extCode;
	}

	public List<FldDef> getFldDefs() {
		return fldDefs;
	}

	/** Returns the field of that name, or null if the segment has none. */
	public FldDef getFldDefByName(String fldName) {
		for (FldDef fldDef : fldDefs) {
			if (fldDef.getFldName().equals(fldName)) {
				return fldDef;
			}
		}
		return null;
	}

	/** The history segment: same code, ext code and fields, plus audRecno. */
	public SegDef getHistorySegDef() {
		SegDef history = new SegDef(segCode, extCode);
		history.fldDefs.addAll(fldDefs);
		history.fldDefs.add(new FldDef("audRecno"));
		return history;
	}
}
