package com.cyrelor.orm;

import com.cyrelor.orm.exception.PersistenceException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import madison.mpi.Meta;

/**
 * Abstract class that implements the {@link PersistenceManager} interface and
 * manages much of the provided configurations. This is provided to support a
 * variety of persistence layers (e.g. Hibernate or Spring). This class handles
 * the configuration required to instantiate and initialize the persistence
 * layer itself.
 * 
 * @param <T>
 *            the class that implements {@link madison.mpi.AttribV} and bound to
 *            the implementation of an attribute table in the database
 * @param <U>
 *            the class that implements {@link Criteria}
 * @param <V>
 *            the class that specifies the base entity class for mapping the
 *            segments to the persistence layer
 * 
 */
public abstract class BasePersistenceManager<T, U, V> implements PersistenceManager<T, U> {

	public static final String copyright = "Licensed Materials -- Property of IBM\n(c) Copyright IBM Corp. 2013, 2014\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The whole configuration text, every line ending in "\n". It stays null until
	 * setConfiguration succeeds.
	 */
	private String cachedConfiguration;
	private Properties sessionFactoryProperties;
	/**
	 * Stored as given, so the caller's list order is the priority order.
	 */
	private List<ConfigurationProvider<V, Meta>> configurationProviders;
	/**
	 * Null until setSessionManager is called.
	 */
	private PersistenceSessionManager<T, U> sessionManager;

	/**
	 * Sets the Properties that can be injected into the underlying persistence
	 * session factory layers.
	 * 
	 * @param sessionFactoryProperties
	 *            the session factory properties
	 */
	public void setSessionFactoryProperties(Properties sessionFactoryProperties) {
		this.sessionFactoryProperties = sessionFactoryProperties;
	}

	/**
	 * Returns the Properties that can be injected into the underlying
	 * persistence session factory layers.
	 * 
	 * @return the sessionFactoryProperties
	 */
	public Properties getSessionFactoryProperties() {
		return sessionFactoryProperties;
	}

	/**
	 * Sets the collection of configuration providers.
	 * 
	 * @param configurationProviders
	 *            the prioritized list of {@link ConfigurationProvider}'s
	 */
	public void setConfigurationProviders(List<ConfigurationProvider<V, Meta>> configurationProviders) {
		this.configurationProviders = configurationProviders;
	}

	/**
	 * Returns the collection of configured {@link ConfigurationProvider} beans
	 * 
	 * @return the providers
	 */
	public List<ConfigurationProvider<V, Meta>> getConfigurationProviders() {
		return configurationProviders;
	}

	/**
	 * Sets the configuration file for the persistence layer. The stream is read
	 * into a cached String and closed.
	 * 
	 * @param configuration
	 *            the configuration file (i.e. Hibernate XMLConfiguration)
	 * @throws PersistenceException
	 *             if there are any issues loading the configuration file
	 */
	public void setConfiguration(InputStream configuration) throws PersistenceException {
		// Decoded as UTF-8, the encoding that the configuration's XML declaration names. The caller's
		// stream is closed when the read ends or fails, and cannot be read again afterwards.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(configuration, StandardCharsets.UTF_8))) {
			StringBuilder builder = new StringBuilder();
			String line = null;
			// readLine strips "\n", "\r" or "\r\n" and each line is re-ended with "\n". For
			// example "a\r\nb" becomes "a\nb\n", and an empty stream gives "".
			while ((line = br.readLine()) != null) {
				builder.append(line);
				builder.append("\n");
			}
			// Assigned only after the full read, so a failed read keeps the earlier value.
			cachedConfiguration = builder.toString();
		} catch (IOException e) {
			// The IOException is kept as the cause.
			throw new PersistenceException(e.getMessage(), e, false);
		}
	}

	/**
	 * Returns the actual configuration in the form of a String value.
	 * 
	 * @return the configuration as a String value
	 */
	protected String getCachedConfiguration() {
		return cachedConfiguration;
	}

	/**
	 * Sets the session manager implementation that the
	 * {@link PersistenceManager} will do the create, get, update's etc. with.
	 * 
	 * @param sessionManager
	 */
	public void setSessionManager(PersistenceSessionManager<T, U> sessionManager) {
		this.sessionManager = sessionManager;
	}

	/**
	 * Returns the session manager in which the actual persistence operations
	 * will run through
	 * 
	 * @return the session manager
	 */
	public PersistenceSessionManager<T, U> getSessionManager() {
		return sessionManager;
	}
}
