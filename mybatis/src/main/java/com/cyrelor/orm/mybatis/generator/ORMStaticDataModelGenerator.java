/*
 * Command-line generator that renders Velocity templates from the static Meta segment definitions
 * into source files. generate walks every SegDef in Meta and drops the excluded ones and any
 * outside the optional segCodes list. It collects the rest into a set sorted by segCode, and puts
 * history definitions for a fixed pair of segment codes into a second set. It then writes an SQL
 * map and a Java mapper for each collected segment, followed by one orm.xml in the ORM directory
 * and one PersistenceExecutorFactoryImpl.java in the mapper directory, both rendered from the two
 * sets. main reads the two directories and the code list from its arguments and runs one
 * generation.
 */
package com.cyrelor.orm.mybatis.generator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import madison.mpi.Meta;
import madison.mpi.SegDef;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * Generates the ORM mapping for static data model definitions
 */
public class ORMStaticDataModelGenerator {

	public static final String copyright = 
			 "Licensed Materials -- Property of IBM\n" +
			 "(c) Copyright IBM Corp. 2013, 2014\n" +
			 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Orders segment definitions by segCode for the TreeSets in generate, so two definitions with
	 * the same segCode count as one, and iteration order, and with it output order, follows
	 * segCode.
	 */
	private static class SegDefComparator implements Comparator<SegDef> {
		public int compare(SegDef lhs, SegDef rhs) {
			return lhs.getSegCode().compareTo(rhs.getSegCode());
		}
	}

	private static final Log log = LogFactory.getLog(ORMStaticDataModelGenerator.class);

	/**
	 * Segments whose extCode is in this list are skipped entirely, whatever segCodes contains.
	 */
	private static final List<String> EXCLUDED_EXTCODES = 
			Arrays.asList(new String[] {"MemAttrRow", "RelAttrBean"});

	private static final List<String> EXCLUDED_SEGCODES =
			Arrays.asList(new String[] {"TskXmem"});

	/**
	 * For these segment codes generate also collects the history definition, which yields an extra
	 * History-suffixed map and mapper.
	 */
	private static final List<String> HISTORY_APPLICABLE_SEGCODES =
			Arrays.asList(new String[] {"MemHead", "RelLink"});

	private static final String SQL_MAP_TEMPLATE = "Core.map.vm";
	private static final String JAVA_MAP_TEMPLATE = "Mapper.vm";
	private static final String ORM_TEMPLATE = "orm.vm";
	private static final String PERSISTENCE_EXECUTOR_FACTORY_TEMPLATE = "PersistenceExecutorFactoryImpl.vm";

	private static final String SQL_MAP_POSTFIX = ".map.xml";
	private static final String JAVA_MAP_POSTFIX = "Mapper.java";
	private static final String ORM_POSTFIX = "orm.xml";

	private static final String PERSISTENCE_EXECUTOR_FACTORY = "PersistenceExecutorFactoryImpl";
	private static final String PERSISTENCE_EXECUTOR_FACTORY_POSTFIX = ".java";

	private static final Meta meta = Meta.getStaticInstance();
	private VelocityEngine velocityEngine = new VelocityEngine();
	private List<String> segCodes;
	private File mapperOutputDirectory;
	private File ormOutputDirectory;

	public ORMStaticDataModelGenerator(File ormOutputDirectory, File mapperOutputDirectory, List<String> segCodes)
			throws Exception {

		// Sends template lookup to the classpath, so the bare template names above resolve as
		// classpath resources rather than file paths.
		velocityEngine.setProperty("file.resource.loader.class", ClasspathResourceLoader.class.getName());
		velocityEngine.init();

		// A null list means no filter, so every segment that is not excluded gets generated.
		this.segCodes = segCodes;

		this.ormOutputDirectory = ormOutputDirectory;
		this.mapperOutputDirectory = mapperOutputDirectory;
	}

	public void generate() throws Exception {
		Set<SegDef> visitedSegments = new TreeSet<SegDef>(new SegDefComparator());
		Set<SegDef> visitedHistorySegments = new TreeSet<SegDef>(new SegDefComparator());

		for (int segDefIndex = 0; segDefIndex < meta.getSegDefCnt(); segDefIndex++) {

			SegDef segment = meta.getSegDefByNo(segDefIndex);

			// The exclusion lists take priority over segCodes, so a segment named in segCodes but
			// also listed as excluded is still skipped.
			if (EXCLUDED_SEGCODES.contains(segment.getSegCode()) ||
					EXCLUDED_EXTCODES.contains(segment.getExtCode()) ||
					(segCodes != null && !segCodes.contains(segment.getSegCode()))) {

				continue;
			}

			visitedSegments.add(segment);

			if (HISTORY_APPLICABLE_SEGCODES.contains(segment.getSegCode())) {
				visitedHistorySegments.add(segment.getHistorySegDef());
			}
		}
		
		// Per-segment files are written first, and an exception here stops generation before
		// orm.xml and the factory are written.
		generateMappers(visitedSegments, false);
		generateMappers(visitedHistorySegments, true);
		
		// generate orm.xml
		BufferedOutputStream ormOut = null;

		try {

			String orm = generateORM(visitedSegments, visitedHistorySegments);

			ormOut = new BufferedOutputStream(
					new FileOutputStream(new File(
							ormOutputDirectory.getAbsolutePath() + File.separatorChar + ORM_POSTFIX)));

			// getBytes uses the platform default charset, so the output encoding depends on the
			// JVM running the generator.
			ormOut.write(orm.getBytes());

		} finally {
			if (ormOut != null) {
				ormOut.close();
			}

		}
		
		// generate PersistenceExecutorFactoryImpl
		
		BufferedOutputStream persistenceExecutorFactoryOut = null;
		try {
			
			String persistenceExecutorFactory = 
					generatePersistenceExecutorFactory(visitedSegments, visitedHistorySegments);
			
			persistenceExecutorFactoryOut = new BufferedOutputStream(
					new FileOutputStream(new File(
							mapperOutputDirectory.getAbsolutePath() + File.separatorChar + PERSISTENCE_EXECUTOR_FACTORY + PERSISTENCE_EXECUTOR_FACTORY_POSTFIX)));

			persistenceExecutorFactoryOut.write(persistenceExecutorFactory.getBytes());
		} finally {
			if (persistenceExecutorFactoryOut != null) {
				persistenceExecutorFactoryOut.close();
			}
		}

	}

	/**
	 * For each segment, renders both templates before opening any stream, so a template failure
	 * leaves no file for that segment. It then writes <prefix>.map.xml and <prefix>Mapper.java
	 * into the mapper directory. Files from earlier segments stay on disk if a later segment
	 * fails.
	 */
	private void generateMappers(Collection<SegDef> segments, boolean isHistory) 
			throws Exception {
		
		for (SegDef segment : segments) {
			// generate SQL and Java maps
			
			String sqlMap = generateSQLMap(segment, isHistory);
			String javaMap = generateJavaMap(segment, isHistory);
			BufferedOutputStream sqlOut = null;
			BufferedOutputStream javaMapOut = null;
			
			try {
				
				String persistencePrefix = getPersistencePrefix(segment, isHistory);
				sqlOut = new BufferedOutputStream(
						new FileOutputStream(new File(
								mapperOutputDirectory.getAbsolutePath() + File.separatorChar + persistencePrefix + SQL_MAP_POSTFIX)));
				
				sqlOut.write(sqlMap.getBytes());
				
				javaMapOut = new BufferedOutputStream(new FileOutputStream(new File(
						mapperOutputDirectory.getAbsolutePath() + File.separatorChar + persistencePrefix + JAVA_MAP_POSTFIX)));
				
				javaMapOut.write(javaMap.getBytes());				
				
			} finally {
				// Both streams are closed independently, and javaMapOut is still null if opening
				// or writing sqlOut threw.
				if (sqlOut != null) {
					sqlOut.close();
				}
				
				if (javaMapOut != null) {
					javaMapOut.close();
				}
			}
		}
	}

	/*
	 * Generates the SQL Map for the given segment
	 */
	private String generateSQLMap(SegDef segment, boolean isHistory) throws Exception {
		VelocityContext context = new VelocityContext();
		context.put("segment", segment);
		context.put("isHistory", isHistory);		

		Template t = velocityEngine.getTemplate(SQL_MAP_TEMPLATE);

		StringWriter writer = new StringWriter();
		t.merge(context, writer);

		// strip the tabs from the template output
		return writer.toString().replaceAll("\t", "");
	}

	/*
	 * Generates the Java Map for the given segment
	 */
	private String generateJavaMap(SegDef segment, boolean isHistory) throws Exception {
		VelocityContext context = new VelocityContext();
		context.put("segment", segment);
		context.put("isHistory", isHistory);		

		Template t = velocityEngine.getTemplate(JAVA_MAP_TEMPLATE);

		StringWriter writer = new StringWriter();
		t.merge(context, writer);

		// strip the tabs from the template output
		return writer.toString().replaceAll("\t", "");
	}	
	
	private String generatePersistenceExecutorFactory(Set<SegDef> segments, Set<SegDef> historySegments) 
			throws Exception {
		VelocityContext context = new VelocityContext();
		context.put("segments", segments);
		context.put("historySegments", historySegments);

		Template t = velocityEngine.getTemplate(PERSISTENCE_EXECUTOR_FACTORY_TEMPLATE);

		StringWriter writer = new StringWriter();
		t.merge(context, writer);

		// Removes every tab character, including any the template emits inside generated text, not
		// only indentation.
		return writer.toString().replaceAll("\t", "");		
	}
	
	/*
	 * Generates the ORM for the given segments
	 */
	private String generateORM(Set<SegDef> segments, Set<SegDef> historySegments) 
			throws Exception {

		StringWriter writer = null;

		if (segments != null) {
			VelocityContext context = new VelocityContext();
			context.put("segments", segments);
			context.put("historySegments", historySegments);

			Template t = velocityEngine.getTemplate(ORM_TEMPLATE);

			writer = new StringWriter();
			t.merge(context, writer);			
		}

		// Unlike the other generators, the ORM output keeps its tabs.
		return writer.toString();
	}

	/**
	 * Builds the file-name stem from segCode, adding "History" for history definitions: MemHead
	 * becomes MemHeadHistory, which gives MemHeadHistory.map.xml and MemHeadHistoryMapper.java.
	 */
	private String getPersistencePrefix(SegDef segDef, boolean isHistory) {
		String prefix = segDef.getSegCode();

		if (isHistory) {
			prefix += "History";
		}

		return prefix;
	}

	public static void main(String[] args) {

		try {

			// args[0] is the orm.xml directory and args[1] is the mapper directory; with fewer
			// than two arguments, main only logs usage and returns normally.
			if (args != null && args.length >= 2) {

				List<String> segCodes = null;

				if (args.length > 2) {
					// Splits on commas without trimming, so "MemHead,RelLink" yields two codes but
					// "MemHead, RelLink" yields " RelLink", which matches no segCode.
					segCodes = Arrays.asList(args[2].split(","));
				}

				ORMStaticDataModelGenerator generator = 
						new ORMStaticDataModelGenerator(new File(args[0]), new File(args[1]), segCodes);

				generator.generate();
			} else {
				//usage
				usage();
			}

		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// Any failure during construction or generation is logged and then ends the JVM with a
			// nonzero status.
			System.exit(-1);
		}
	}

	private static void usage() {
		log.info("Usage: [orm file output directory] [mapper output directory] [OPTIONAL [segCode1,segCode2,etc]]");
	}

}
