/*
 * Runs ORMStaticDataModelGenerator.main into temporary folders and compares the output with the
 * files kept in the source tree. This keeps the committed mappers, maps and orm.xml in step with
 * the generator. Paths are relative to the module directory, so the tests must run from there.
 */
package com.cyrelor.orm.mybatis.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ORMStaticDataModelGeneratorTest {

	private static final Path RESOURCES = Paths.get("src/main/resources");
	private static final Path MAPS = RESOURCES.resolve("com/cyrelor/orm/mybatis/mapper");
	private static final Path MAPPERS = Paths.get("src/main/java/com/cyrelor/orm/mybatis/mapper");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns the sorted names directly under the temporary root, which list output only when it
	 * is written there.
	 */
	private List<String> generate(String... args) throws Exception {
		ORMStaticDataModelGenerator.main(args);
		return Arrays.stream(folder.getRoot().list()).sorted().collect(Collectors.toList());
	}

	private static void assertSameBytes(Path expected, File actual) throws Exception {
		assertArrayEquals(expected.toString(), Files.readAllBytes(expected), Files.readAllBytes(actual.toPath()));
	}

	@Test
	public void aRunReproducesTheCommittedFiles() throws Exception {
		File orm = folder.newFolder("orm");
		File mapper = folder.newFolder("mapper");
		// The first argument is the folder for orm.xml; the second is the folder for mappers and
		// maps.
		generate(orm.getPath(), mapper.getPath());

		assertSameBytes(RESOURCES.resolve("orm.xml"), new File(orm, "orm.xml"));
		for (String map : mapper.list((dir, name) -> name.endsWith(".map.xml"))) {
			assertSameBytes(MAPS.resolve(map), new File(mapper, map));
		}
		for (String name : new String[] {"SegHeadMapper.java", "SegXfldMapper.java", "RelLinkMapper.java"}) {
			assertSameBytes(MAPPERS.resolve(name), new File(mapper, name));
		}
		// The factory is compared only on its trimmed knownExecutors.put lines, and only one way:
		// each generated registration must exist in the committed file, while other lines may
		// differ.
		List<String> committedPairs = Files.readAllLines(MAPPERS.resolve("PersistenceExecutorFactoryImpl.java")).stream()
				.map(String::trim).collect(Collectors.toList());
		for (String line : Files.readAllLines(new File(mapper, "PersistenceExecutorFactoryImpl.java").toPath())) {
			assertTrue(line, !line.contains("knownExecutors.put(\"") || committedPairs.contains(line.trim()));
		}
		// The loop above walks only generated maps, so this count catches a map the run no longer
		// writes.
		assertEquals(12, mapper.list((dir, name) -> name.endsWith(".map.xml")).length);
	}

	@Test
	public void aCodeListLimitsTheSegments() throws Exception {
		String dir = folder.getRoot().getPath();
		// The code list limits the run to SegHead and RelLink, and RelLink brings its history
		// mapper and map with it.
		assertEquals(Arrays.asList("PersistenceExecutorFactoryImpl.java", "RelLink.map.xml", "RelLinkHistory.map.xml",
				"RelLinkHistoryMapper.java", "RelLinkMapper.java", "SegHead.map.xml", "SegHeadMapper.java", "orm.xml"),
				generate(dir, dir, "SegHead,RelLink"));
	}

	@Test
	public void fewerThanTwoArgumentsWriteNothing() throws Exception {
		assertEquals(0, generate(folder.getRoot().getPath()).size());
	}
}
