package com.cyrelor.orm.mybatis;

import com.cyrelor.orm.exception.PersistenceException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Performs a configuration merge for the core mybatis configuration and extended mybatis configurations
 */
public class AggregateConfiguration {
	
	public static final String copyright = 
			 "Licensed Materials -- Property of IBM\n" +
			 "(c) Copyright IBM Corp. 2013, 2014\n" +
			 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Each entry copies every child of one section in an extension and appends it under the
	 * matching section of the root.
	 */
	private enum ConfigurationMergePath {
		/**
		 * [last()] picks the last typeAliases element when the root has several. If the root has
		 * none, that section is skipped.
		 */
		TYPE_ALIASES("/configuration/typeAliases/*", XPathConstants.NODESET, "/configuration/typeAliases[last()]"),
		TYPE_HANDLERS("/configuration/typeHandlers/*", XPathConstants.NODESET, "/configuration/typeHandlers[last()]"),
		MAPPERS("/configuration/mappers/*", XPathConstants.NODESET, "/configuration/mappers[last()]");
		
		ConfigurationMergePath(String copyPath, QName copyResultType, String pastePath) {
			this.copyPath = copyPath;
			this.copyResultType = copyResultType;
			this.pastePath = pastePath;
		}
		
		public String getCopyPath() {
			return copyPath;
		}
		
		public QName getCopyResultType() {
			return copyResultType;
		}
		
		public String getPastePath() {
			return pastePath;
		}
		
		private String copyPath;
		private QName copyResultType;
		private String pastePath;
	}
	
	private static final Log log = LogFactory.getLog(AggregateConfiguration.class);
	
	private Document configuration;
	
	/**
	 * Parsing and merging happen here, so a malformed root or extension fails construction with a
	 * PersistenceException.
	 */
	public AggregateConfiguration(InputStream rootConfiguration, List<InputStream> configurationExtensions)
			throws PersistenceException {
		merge(rootConfiguration, configurationExtensions);
	}
	
	/*
	 * Merges the configuration extensions into the given root configuration
	 */
	private void merge(InputStream rootConfiguration, List<InputStream> configurationExtensions)
			throws PersistenceException {
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
	        docBuilderFactory.setIgnoringElementContentWhitespace(true);
	        docBuilderFactory.setIgnoringComments(true);
	        // do not resolve external entities
	        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        docBuilderFactory.setXIncludeAware(false);
	        docBuilderFactory.setExpandEntityReferences(false);
	        
	        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

	        // The same builder, with the same settings, parses the root and every extension.
	        Document root = docBuilder.parse(rootConfiguration);
			
	        if (root != null) {
	        	configuration = root;
	        } else {
	        	// root configuration is null, nothing to merge into
	        	return;
	        }
	        
	        if (configurationExtensions == null || configurationExtensions.isEmpty()) {
	        	// no extensions, done
	        	return;
	        }
	        
	        XPathFactory xPathFactory = XPathFactory.newInstance();
	        	        
			// Extensions are merged in list order, so their entries follow the root's own entries
			// in that order. The streams are read but not closed here.
			for (InputStream configurationExtension : configurationExtensions) {
				Document extension = docBuilder.parse(configurationExtension);
				
				if (extension == null) {
					continue;
				}
				
				// All three sections are merged for every extension, even one that defines only
				// mappers.
				for (ConfigurationMergePath configurationMergePath : ConfigurationMergePath.values()) {
					merge(root, extension, 
							xPathFactory.newXPath().compile(configurationMergePath.getCopyPath()), 
							configurationMergePath.getCopyResultType(), 
							xPathFactory.newXPath().compile(configurationMergePath.getPastePath()));
				}
			}	        
		} catch (Exception e) {
			log.error(e);
			throw new PersistenceException(e.getMessage(), e, false);
		}
	}
	
	/*
	 * Helper method to perform a merge of one document into another based on the given 
	 * search parameters (XPathExpressions) and the QNames representing the resulting find(s)
	 */
	private void merge(Document root, Document extension, XPathExpression copyExpression, QName copyResultType, 
			XPathExpression pasteExpression) throws Exception {
		// find the node we need to add the node to in the root document
		Node rootNode = (Node) pasteExpression.evaluate(root, XPathConstants.NODE);
		
		// grab the node from the extension document we need add to the root
		Object extensionObj = copyExpression.evaluate(extension, copyResultType);
		
		// An extension without the section, or a root without the target element, leaves the root
		// unchanged.
		if (extensionObj == null || rootNode == null) {
			// couldn't locate what we need to copy, nothing to do
			return;
		}
			
		// Only NODE and NODESET results are handled; any other result type is ignored without
		// error.
		if (XPathConstants.NODE == copyResultType) {
			// import the node from the extension and append to the root
			rootNode.appendChild(root.importNode((Node) extensionObj, true));
		} else if (XPathConstants.NODESET == copyResultType) {
			// loop through the list of nodes and append to the root
			NodeList extensionNodeList = (NodeList) extensionObj;
	    	for (int i = 0; i < extensionNodeList.getLength(); i++) {
	    		// A node from another Document cannot be appended directly. importNode makes a
	    		// deep copy owned by the root document.
	    		Node node = root.importNode(extensionNodeList.item(i), true);
	    		rootNode.appendChild(node);
	    	}
		}		
	}
	
	/**
	 * @return 	{@link InputStream} representation of the aggregated configuration
	 */
	public InputStream toInputStream() {
		InputStream is = null;
		
		byte[] bytes = toByteArray();
		
		if (bytes != null) {
			is = new ByteArrayInputStream(bytes);
		}
		
		return is;
	}
	
	/*
	 * Gets the byte[] representation of the aggregated Configuration
	 */
	private byte[] toByteArray() {
		byte[] bytes = null;
		
		try {
			StringWriter writer = new StringWriter();
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Copies the root's DOCTYPE system id into the output, so the root configuration must
			// declare a DOCTYPE.
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, configuration.getDoctype().getSystemId());
			transformer.transform(new DOMSource(configuration), new StreamResult(writer));
			
			// Encoded in UTF-8, the encoding that the XML declaration names; toString decodes the same.
			bytes = writer.toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException(e);
		}
		
		return bytes;
	}
	
	@Override
	public String toString() {
		String value = null;
		
		byte[] bytes = toByteArray();
		
		if (bytes != null) {
			value = new String(bytes, StandardCharsets.UTF_8);
		}
		
		return value;
	}
}
