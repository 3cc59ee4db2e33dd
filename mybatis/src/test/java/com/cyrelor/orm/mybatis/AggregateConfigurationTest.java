/*
 * Checks that AggregateConfiguration merges extra MyBatis configuration documents into the base
 * orm.xml. An extension's alias and mapper become usable after init, and a malformed extension is
 * rejected.
 */
package com.cyrelor.orm.mybatis;

import static com.cyrelor.orm.mybatis.StaticExecutorsTest.row;
import static org.junit.Assert.assertEquals;

import com.cyrelor.orm.exception.PersistenceException;
import com.cyrelor.orm.executor.RelLinkExecutor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import madison.mpi.RelLink;

import org.junit.Test;

public class AggregateConfigurationTest {

	/**
	 * Wraps inline XML as a UTF-8 stream, the form in which the AggregateConfiguration constructor
	 * takes each extension.
	 */
	private static InputStream extension(String xml) {
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void anExtensionAddsItsAliasAndMapper() throws Exception {
		Example example = new Example("aggregate", getClass().getResourceAsStream("/orm.xml"));
		AggregateConfiguration aggregate = new AggregateConfiguration(getClass().getResourceAsStream("/orm.xml"),
				Collections.singletonList(extension("<configuration>"
						+ "<typeAliases><typeAlias alias=\"Link\" type=\"madison.mpi.RelLink\"/></typeAliases>"
						+ "<mappers><mapper resource=\"extension/Links.map.xml\"/></mappers></configuration>")));
		// The aggregate is set before init runs a second time so that init sees the extension. The
		// first init, inside the Example constructor, ran without it.
		example.persistenceManager.setAggregateConfiguration(aggregate);
		example.inTransaction(() -> {
			example.persistenceManager.init();
			return null;
		});

		List<Object> links = example.inTransaction(() -> {
			example.executor(RelLinkExecutor.class).create(row(new RelLink(), "relRecno", 1L, "recStat", "A"));
			return example.persistenceManager.getCurrentSession().selectList("extension.Links.withStatus", "A");
		});
		assertEquals(Collections.singletonList(row(new RelLink(), "relRecno", 1L, "recStat", "A")), links);
		// A list can equal the expected row yet hold another DicRow type, so the class is checked
		// separately.
		assertEquals(RelLink.class, links.get(0).getClass());
	}

	@Test(expected = PersistenceException.class)
	public void aMalformedExtensionFails() {
		// The unclosed mappers element makes the constructor itself throw, with no init involved.
		new AggregateConfiguration(getClass().getResourceAsStream("/orm.xml"),
				Collections.singletonList(extension("<configuration><mappers></configuration>")));
	}
}
