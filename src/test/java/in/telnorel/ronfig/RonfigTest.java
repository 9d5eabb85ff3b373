package in.telnorel.ronfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of Ronfig through its public methods on a temporary file.
 */
public class RonfigTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File file;

	/**
	 * Creates the config file.
	 */
	@Before
	public void createFile() throws IOException {

		file = folder.newFile("test.cfg");

	}

	/**
	 * Writes the given lines to the config file.
	 */
	private void write(String... lines) throws IOException {

		Files.write(file.toPath(), Arrays.asList(lines));

	}

	/**
	 * The lines of the config file.
	 */
	private List<String> lines() throws IOException {

		return Files.readAllLines(file.toPath());

	}

	/**
	 * A set adds a "key: value" line for each new key, also after a last line without a
	 * line end.
	 */
	@Test
	public void setAddsLines() throws IOException {

		Ronfig ronfig = new Ronfig(file.getPath());
		ronfig.setObject("name", "Ada");
		ronfig.setInt("port", 80);

		assertEquals(Arrays.asList("name: Ada", "port: 80"), lines());

		Files.writeString(file.toPath(), "a: 1");
		ronfig.setInt("b", 2);
		assertEquals(Arrays.asList("a: 1", "b: 2"), lines());

	}

	/**
	 * A set of an existing key replaces its line in place.
	 */
	@Test
	public void setReplacesInPlace() throws IOException {

		write("a: 1", "b: 2", "c: 3");

		new Ronfig(file).setInt("b", 20);

		assertEquals(Arrays.asList("a: 1", "b: 20", "c: 3"), lines());

	}

	/**
	 * Values read back as Object and String.
	 */
	@Test
	public void getObjectAndString() throws IOException {

		write("name: Ada Lovelace", "port: 80");
		Ronfig ronfig = new Ronfig(file);

		assertEquals("Ada Lovelace", ronfig.getObject("name"));
		assertEquals("80", ronfig.getString("port"));

	}

	/**
	 * Each typed setter stores what its typed getter reads back.
	 */
	@Test
	public void typedValues() {

		Ronfig ronfig = new Ronfig(file.getPath());
		ronfig.setByte("byte", (byte) -8);
		ronfig.setShort("short", (short) 300);
		ronfig.setInt("int", 70000);
		ronfig.setLong("long", 5000000000L);
		ronfig.setFloat("float", 1.5f);
		ronfig.setDouble("double", 2.25);
		ronfig.setChar("char", 'x');
		ronfig.setString("string", "text");
		ronfig.setBoolean("boolean", true);

		assertEquals(-8, ronfig.getByte("byte"));
		assertEquals(300, ronfig.getShort("short"));
		assertEquals(70000, ronfig.getInt("int"));
		assertEquals(5000000000L, ronfig.getLong("long"));
		assertEquals(1.5f, ronfig.getFloat("float"), 0);
		assertEquals(2.25, ronfig.getDouble("double"), 0);
		assertEquals('x', ronfig.getChar("char"));
		assertEquals("text", ronfig.getString("string"));
		assertTrue(ronfig.getBoolean("boolean"));

	}

	/**
	 * keyExists tells a stored key from an absent one.
	 */
	@Test
	public void keyExists() throws IOException {

		write("a: 1");
		Ronfig ronfig = new Ronfig(file);

		assertTrue(ronfig.keyExists("a"));
		assertFalse(ronfig.keyExists("b"));

	}

	/**
	 * A set finds a key only at a line start, as get does.
	 */
	@Test
	public void setMatchesKeyAtLineStart() throws IOException {

		Ronfig ronfig = new Ronfig(file);

		write("export: 1");
		ronfig.setInt("port", 80);
		assertEquals(80, ronfig.getInt("port"));
		assertEquals(Arrays.asList("export: 1", "port: 80"), lines());

		write("greeting: name: Bob");
		ronfig.setString("name", "Ada");
		assertEquals("Ada", ronfig.getString("name"));
		assertEquals(Arrays.asList("greeting: name: Bob", "name: Ada"), lines());

		write("export: 1", "port: 1");
		ronfig.setInt("port", 2);
		assertEquals(2, ronfig.getInt("port"));
		assertEquals(Arrays.asList("export: 1", "port: 2"), lines());

	}

	/**
	 * A missing key gives null, "null", false, or a NumberFormatException.
	 */
	@Test
	public void missingKey() throws IOException {

		write("a: 1");
		Ronfig ronfig = new Ronfig(file);

		assertNull(ronfig.getObject("b"));
		assertEquals("null", ronfig.getString("b"));
		assertThrows(NumberFormatException.class, () -> ronfig.getInt("b"));
		assertFalse(ronfig.getBoolean("b"));
		assertFalse(ronfig.keyExists("b"));

	}

	/**
	 * A missing file gives null and false, and a set creates it.
	 */
	@Test
	public void missingFile() throws IOException {

		File missing = new File(folder.getRoot(), "missing.cfg");
		Ronfig ronfig = new Ronfig(missing);

		assertNull(ronfig.getObject("a"));
		assertFalse(ronfig.keyExists("a"));
		ronfig.setInt("a", 1);
		assertEquals(Arrays.asList("a: 1"), Files.readAllLines(missing.toPath()));

	}

	/**
	 * An empty value reads as "", which has no char.
	 */
	@Test
	public void emptyValue() throws IOException {

		write("a: ");
		Ronfig ronfig = new Ronfig(file);

		assertEquals("", ronfig.getString("a"));
		assertThrows(StringIndexOutOfBoundsException.class, () -> ronfig.getChar("a"));

	}

	/**
	 * Key "a" does not match a line "ab: 1", and the last matching line wins.
	 */
	@Test
	public void keyPrefix() throws IOException {

		write("ab: 1", "a: 2", "a: 3");
		Ronfig ronfig = new Ronfig(file);

		assertEquals("3", ronfig.getString("a"));
		assertEquals("1", ronfig.getString("ab"));

	}

	/**
	 * Regex characters in a value are stored and replaced literally.
	 */
	@Test
	public void regexCharacters() throws IOException {

		Ronfig ronfig = new Ronfig(file);
		ronfig.setString("a", "$1.*");
		ronfig.setString("a", "\\$2");

		assertEquals("\\$2", ronfig.getString("a"));
		assertEquals(Arrays.asList("a: \\$2"), lines());

	}

}
