package com.cyrelor.orm.mybatis.configuration;

import com.cyrelor.orm.ConfigurationProvider;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import madison.mpi.Meta;
import madison.mpi.SegDef;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.log.CommonsLogLogChute;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * The <code>BaseDynamicSegmentProvider</code> provides the base configuration
 * capable of being shared between the various providers implementations of the
 * ConfigurationProvider.
 *  
 */
public abstract class BaseDynamicSegmentProvider implements
		ConfigurationProvider<List<MapperConfiguration>, Meta> {
	
	public static final String copyright =
			"Licensed Materials -- Property of Example Vendor\n" + 
			"(c) Copyright Example Vendor 2013, 2014\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted " + 
			"by GSA ADP Schedule Contract with Example Vendor.";

	protected static final String MEMATTR_EXT_CODE = "MemAttrRow";
	
	protected static final String RELATTR_EXT_CODE = "RelAttrBean";
	
	/**
	 * Segments with these codes are skipped by the providers, even when their ext code matches.
	 */
	protected static final List<String> ENTITY_SEGCODES = Arrays.asList("EntIque", "EntLink", "EntXtsk", "EntXeia", "EntOque", "EntNote", "EntRule", "EvtXmsg");
	
	/**
	 * With this package the name is "com.cyrelor.orm.mybatis.configuration.Velocity".
	 */
	protected static final String LOGGER_NAME = new StringBuilder(BaseDynamicSegmentProvider.class.getPackage().getName()).append(".Velocity").toString();
	
	private VelocityEngine velocityEngine;

	/**
	 * 
	 * <code>mergeTemplate</code> merges a template returning a mapping configuration.
	 * 
	 * @param segDefs the segment definitions
	 * @return the MapperConfiguration
	 * @throws Exception thrown if any errors occur
	 */
	protected MapperConfiguration mergeTemplate(List<SegDef> segDefs, String template, boolean isHistory) throws Exception {
		// Templates see the segment definitions as $segments and the history flag as $isHistory.
		VelocityContext context = new VelocityContext();
		context.put("segments", segDefs);
		context.put("isHistory", isHistory);
		Template t = getTemplateEngine().getTemplate(template);
		StringWriter writer = new StringWriter();
		t.merge(context, writer);
		// The template path doubles as the mapper name, and tabs are stripped from the merged XML.
		return new MapperConfiguration(template, writer.toString().replaceAll("\t", ""));
	}

	/**
	 * <code>getTemplateEngine</code> returns a VelocityEngine.
	 * 
	 * @return the VelocityEngine
	 * @throws Exception thrown if any errors occur
	 */
	protected VelocityEngine getTemplateEngine() throws Exception {
		// The engine is built on first use and reused afterwards by this instance.
		if (velocityEngine == null) {
			velocityEngine = new VelocityEngine();
			// Templates are loaded from the classpath through a local subclass of
			// ClasspathResourceLoader.
			velocityEngine.setProperty("file.resource.loader.instance", new LocalClasspathResourceLoader());
			velocityEngine.setProperty("runtime.log.logsystem.class", CommonsLogLogChute.class.getName());
			velocityEngine.setProperty("runtime.log.logsystem.commons.logging.name", LOGGER_NAME);
			/*
			 * Change the context classloader to the one of the logging
			 * system while initializing the velocity engine, then restore it.
			 */
			ClassLoader tccl = Thread.currentThread().getContextClassLoader();
			try {
				// Commons logging is resolved from the loader of CommonsLogLogChute during init.
				// The finally block restores the caller's loader even if init throws.
				Thread.currentThread().setContextClassLoader(CommonsLogLogChute.class.getClassLoader());
				velocityEngine.init();
			} finally {
				Thread.currentThread().setContextClassLoader(tccl);
			}
		}
		return velocityEngine;
	}
	
	/**
	 * The <code>LocalClasspathResourceLoader</code> class is a localized version of the
	 * ClasspathResourceLoader.
	 *
	 */
	private static final class LocalClasspathResourceLoader extends ClasspathResourceLoader {		
	}

}
