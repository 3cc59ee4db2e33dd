package com.cyrelor.orm.mybatis.configuration;

import java.util.ArrayList;
import java.util.List;

import madison.mpi.Meta;
import madison.mpi.SegDef;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The <code>DynamicSegmentProviderImpl</code> class provides an implementation
 * of the ConfigurationProvider capable of returning a collection of mapping
 * contents.
 *  
 */
public class DynamicSegmentProviderImpl extends BaseDynamicSegmentProvider {
    public static final String copyright =
    	    "Licensed Materials -- Property of Example Vendor\n" + 
    	    "(c) Copyright Example Vendor 2013, 2014\n" + 
    	    "US Government Users Restricted Rights - Use, duplication or disclosure restricted " + 
    	    "by GSA ADP Schedule Contract with Example Vendor.";
	
	private static final Log log = LogFactory.getLog(DynamicSegmentProviderImpl.class);

	private static final String MEMATTR_SQLMAP_TEMPLATE = "com/cyrelor/orm/mybatis/configuration/MemAttr.map.vm";

	private static final String MEMATTR_HIST_SQLMAP_TEMPLATE = "com/cyrelor/orm/mybatis/configuration/MemAttrHist.map.vm";

	private static final String RELATTR_SQLMAP_TEMPLATE = "com/cyrelor/orm/mybatis/configuration/RelAttr.map.vm";

	private static final String RELATTR_HIST_SQLMAP_TEMPLATE = "com/cyrelor/orm/mybatis/configuration/RelAttrHist.map.vm";

	/*
	 * @see
	 * com.cyrelor.orm.ConfigurationProvider#getConfiguration(java.lang
	 * .Object)
	 */
	@Override
	public List<MapperConfiguration> getConfiguration(Meta meta) throws Exception {
		/* The mapping contents. */
		List<MapperConfiguration> mappers = new ArrayList<MapperConfiguration>();

		/* Lists to hold segment defs per file. */
		List<SegDef> memberSegDefs = new ArrayList<SegDef>();
		// Each member or relationship segment also adds its history definition, so every history
		// list matches its base list in order and size.
		List<SegDef> memberHistSegDefs = new ArrayList<SegDef>();
		List<SegDef> relationshipSegDefs = new ArrayList<SegDef>();
		List<SegDef> relationshipHistSegDefs = new ArrayList<SegDef>();

		/* Iterate through the segment definitions. */
		for (int segIndex = 0; segIndex < meta.getSegDefCnt(); segIndex++) {
			/* Get segment def. */
			SegDef segDef = meta.getSegDefByNo(segIndex);
			String extCode = segDef.getExtCode();
			String segCode = segDef.getSegCode();
			/* Skip entity segments. */
			if (ENTITY_SEGCODES.contains(segCode)) {
				// Entity segment codes are checked first and skipped whatever their ext code.
				continue;
			}
			// Ext codes are compared case-insensitively, and a null ext code falls through to the
			// ignore branch.
			if (MEMATTR_EXT_CODE.equalsIgnoreCase(extCode)) {
				/* Add to list. */
				memberSegDefs.add(segDef);
				/* Add to hist list. */
				memberHistSegDefs.add(segDef.getHistorySegDef());
			} else if (RELATTR_EXT_CODE.equalsIgnoreCase(extCode)) {
				/* Add to list. */
				relationshipSegDefs.add(segDef);
				/* Add to hist list. */
				relationshipHistSegDefs.add(segDef.getHistorySegDef());
			} else {
				/* log segment not found. */
				if (log.isTraceEnabled()) {
					// Segments whose ext code is neither member nor relationship attribute are
					// only logged at trace level.
					log.trace("Ignoring segment " + segCode);
				}
			}
		}

		/*
		 * Add the merged templates for category
		 * MemAttrs,MemAttrHist,RelAttr,RelAttrHist.
		 */
		mappers.add(mergeTemplate(memberSegDefs, MEMATTR_SQLMAP_TEMPLATE, false));
		// All four templates are always merged in this fixed order, even when a list is empty, so
		// the result always holds four mappers.
		mappers.add(mergeTemplate(memberHistSegDefs, MEMATTR_HIST_SQLMAP_TEMPLATE, true));
		mappers.add(mergeTemplate(relationshipSegDefs, RELATTR_SQLMAP_TEMPLATE, false));
		mappers.add(mergeTemplate(relationshipHistSegDefs, RELATTR_HIST_SQLMAP_TEMPLATE, true));

		/* Return the merged templates. */
		return mappers;
	}
}
