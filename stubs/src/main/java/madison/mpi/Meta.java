// Stands in for the host API: the data dictionary, built-in segments plus those read from SegHead and SegXfld rows.
package madison.mpi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Meta {

	private static final Meta staticInstance = new Meta();
	private static Meta instance = staticInstance;

	private final List<SegDef> segDefs = new ArrayList<SegDef>();

	private Meta() {
		segDefs.add(new SegDef("SegHead", null, "segCode", "extCode", "recStat"));
		segDefs.add(new SegDef("SegXfld", null, "fldNo", "segCode", "fldName", "recStat"));
		segDefs.add(new SegDef("RelLink", null, "relRecno", "recStat"));
		for (String segCode : new String[] {"EntIque", "EntLink", "EntNote", "EntOque", "EntRule", "EntXeia", "EntXtsk", "EvtXmsg"}) {
			segDefs.add(new SegDef(segCode, null, "memRecno", "entRecno", "recStat"));
		}
	}

	/** The built-in segments alone. */
	public static Meta getStaticInstance() {
		return staticInstance;
	}

	/** The Meta made by the last newDefaultInstance, or the static one before any. */
	public static synchronized Meta getInstance() {
		return instance;
	}

	public static synchronized Meta newDefaultInstance() {
		instance = new Meta();
		return instance;
	}

	/** SegHead rows become segments; SegXfld rows become their fields, in fldNo order. */
	public void addDdlRowList(DicRowList rows) {
		List<DicRow> fldRows = new ArrayList<DicRow>();
		for (DicRow row : rows) {
			if (row instanceof SegHead) {
				segDefs.add(new SegDef((String) row.get("segCode"), (String) row.get("extCode")));
			} else if (row instanceof SegXfld) {
				fldRows.add(row);
			}
		}
		fldRows.sort(Comparator.comparingLong(row -> ((Number) row.get("fldNo")).longValue()));
		for (DicRow fldRow : fldRows) {
			SegDef segDef = getSegDefByCode((String) fldRow.get("segCode"));
			if (segDef != null) {
				segDef.getFldDefs().add(new FldDef((String) fldRow.get("fldName")));
			}
		}
	}

	public int getSegDefCnt() {
		return segDefs.size();
	}

	public SegDef getSegDefByNo(int segNo) {
		return segDefs.get(segNo);
	}

	/** Returns the segment with that code, or null if unknown. */
	public SegDef getSegDefByCode(String segCode) {
		for (SegDef segDef : segDefs) {
			if (segDef.getSegCode().equals(segCode)) {
				return segDef;
			}
		}
		return null;
	}
}
