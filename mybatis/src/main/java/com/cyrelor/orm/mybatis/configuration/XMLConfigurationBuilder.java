package com.cyrelor.orm.mybatis.configuration;

import java.io.InputStream;
import java.io.StringReader;
import java.util.Map;
import java.util.Properties;

import org.apache.ibatis.builder.xml.XMLConfigBuilder;
import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.builder.xml.XMLMapperEntityResolver;
import org.apache.ibatis.exceptions.PersistenceException;
import org.apache.ibatis.executor.ErrorContext;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.parsing.XNode;
import org.apache.ibatis.parsing.XPathParser;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.type.TypeAliasRegistry;
import org.apache.ibatis.type.TypeHandlerRegistry;

/**
 * <code>XMLConfigurationBuilder</code> is a builder extension that supports the
 * building of the XML configuration file for purposes of utilizing static and
 * dynamic mappings.
 * 
 */
public class XMLConfigurationBuilder extends XMLConfigBuilder {
	public static final String copyright =
		    "Licensed Materials -- Property of Example Vendor\n" + 
		    "(c) Copyright Example Vendor 2013, 2014\n" + 
		    "US Government Users Restricted Rights - Use, duplication or disclosure restricted " + 
		    "by GSA ADP Schedule Contract with Example Vendor.";

	/* Holds the static fragments that have been built. */
	private Map<String, XNode> mapperFragments;

	/* An XML parser. */
	private XPathParser parser;

	/*
	 * This constructor is used by the PersistenceManager to specify the mapper
	 * fragment cache.
	 */
	/**
	 * <code>XMLConfigurationBuilder</code> constructs a builder with the
	 * required inputs.
	 * 
	 * @param configuration the xml configuration
	 * @param environment the environment
	 * @param props the persistence unit properties
	 * @param mapperFragments the mapper fragments
	 */
	public XMLConfigurationBuilder(String configuration, String environment, Properties props, Map<String, XNode> mapperFragments) {
		// The configuration string is read twice: once by the superclass, and once by this
		// builder's own parser, which walks the mappers element.
		super(new StringReader(configuration), environment, props);
		this.mapperFragments = mapperFragments;
		// The parser validates, and it resolves the MyBatis DTDs through XMLMapperEntityResolver.
		this.parser = new XPathParser(new StringReader(configuration), true, props, new XMLMapperEntityResolver());
	}

	/**
	 * @see org.apache.ibatis.builder.xml.XMLConfigBuilder#parse()
	 */
	@Override
	public Configuration parse() {
		Configuration config = null;
		try {
			// The mappers are parsed after super.parse, so the aliases, type handlers and
			// variables they depend on are already registered.
			config = super.parse();
			parseMappers(parser.evalNode("/configuration").evalNode("mappers"));
		} catch (Exception e) {
			// Any failure, including one in a mapper resource, is rethrown as a
			// PersistenceException with the same message.
			throw new PersistenceException(e.getMessage(), e);
		}
		return config;
	}

	/* Parses the elements underneath the mapper element. */
	private void parseMappers(XNode parent) throws Exception {
		// If there is no mappers element, no static mappers are parsed and mapperFragments stays
		// unchanged.
		if (parent != null) {
			// The static mappers are parsed into a TypedConfiguration that shares this
			// configuration's registries and variables. Their sql fragments are gathered in
			// mapperFragments so later dynamic mappers can include them.
			Configuration config = new TypedConfiguration(configuration);
			for (XNode child : parent.getChildren()) {
				// Each child is expected to carry a resource attribute. It is recorded in
				// ErrorContext so parse errors name the resource.
				String resource = child.getStringAttribute("resource");
				ErrorContext.instance().resource(resource);
				// Read as bytes, so the parser decodes each resource in the encoding that it declares.
				try (InputStream stream = Resources.getResourceAsStream(resource)) {
					XMLMapperBuilder mapperParser = new XMLMapperBuilder(stream, config, resource, mapperFragments);
					mapperParser.parse();
				}
			}
		}
	}

	/**
	 * The <code>TypedConfiguration</code> class is a {@code Configuration}
	 * implementation that utilizes existing aliases and type registries.
	 * 
	 */
	private static class TypedConfiguration extends Configuration {
		private TypeAliasRegistry typeAliasRegistry;

		private TypeHandlerRegistry typeHandlerRegistry;

		/**
		 * <code>TypedConfiguration</code> is a constructor that sets the type
		 * alias registry. This allows it to utilize existing type registries.
		 * 
		 * @param configuration the MyBatis configuration
		 */
		public TypedConfiguration(Configuration configuration) {
			// These are the same registry instances, not copies, so aliases and handlers resolve
			// exactly as in the source configuration.
			this.typeAliasRegistry = configuration.getTypeAliasRegistry();
			this.typeHandlerRegistry = configuration.getTypeHandlerRegistry();
			// Variables are passed on so that ${} placeholders in the mapper resources resolve
			// against the same properties.
			setVariables(configuration.getVariables());
		}

		/**
		 * @see org.apache.ibatis.session.Configuration#getTypeAliasRegistry()
		 */
		@Override
		public TypeAliasRegistry getTypeAliasRegistry() {
			return typeAliasRegistry;
		}

		/**
		 * @see
		 * org.apache.ibatis.session.Configuration#getTypeHandlerRegistry()
		 */
		@Override
		public TypeHandlerRegistry getTypeHandlerRegistry() {
			return this.typeHandlerRegistry;
		}
	}
}
