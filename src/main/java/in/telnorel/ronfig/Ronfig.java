package in.telnorel.ronfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Storing of primitives and Objects in a human friendly "key: value" line
 * format.
 */
public class Ronfig {

	private File file;

	/**
	 * Instantiate a Ronfig.
	 * 
	 * @param file
	 *            can be relative or absolute path.
	 */
	public Ronfig(String file) {

		this.file = new File(file);

	}

	/**
	 * Instantiate a Ronfig.
	 * 
	 * @param file
	 */
	public Ronfig(File file) {

		this.file = file;

	}

	// get and set methods that all get and set methods use.

	/**
	 * Core get method.
	 * 
	 * @param key
	 * @return The object stored in the key
	 * @throws NoSuchKeyException
	 * @throws FileNotFoundException
	 */
	private Object get(String key) throws NoSuchKeyException,
			FileNotFoundException {

		Object value = null;

		Scanner scan = new Scanner(file);

		// Searching the lines; the last matching line wins.
		while (scan.hasNextLine()) {

			String line = scan.nextLine();

			// The ": " after the key keeps key "a" from matching a line "ab: 1". A line "a: "
			// matches with an empty value.
			if (line.startsWith(key + ": ")) {

				// The value is everything after "key: ". For key "port" and line "port: 80",
				// substring(6) gives "80".
				value = line.substring(key.length() + 2);

			}

		}

		scan.close();

		// Null only when no line matched. An empty value is returned as "".
		if (value == null) {
			throw new NoSuchKeyException(key);
		}

		return value;

	}

	/**
	 * Core set method. Replaces old keys if they exist.
	 * 
	 * @param key
	 * @param value
	 * @throws IOException
	 * @throws NoSuchKeyException
	 */
	private void set(String key, Object value) throws IOException,
			NoSuchKeyException {

		String contents = "";

		// A missing file is created empty, so the first set adds its key.
		file.createNewFile();

		Scanner scan = new Scanner(file);

		while (scan.hasNextLine()) {

			String line = scan.nextLine();
			// Lines are rejoined with the platform line separator, so a rewrite uses that
			// separator for every line.
			contents += line + System.getProperty("line.separator");

		}

		scan.close();

		FileWriter write;

		if (keyExists(key)) {

			// Property exists. Overwriting value.

			Object replace = get(key);
			// Opened without append, which truncates the file. It is opened only after the
			// contents are read and the old value is found.
			write = new FileWriter(file);

			// Quoting makes the key and the values literal, so characters such as "." or "$" are
			// not read as regex syntax. The anchors match only a whole line, as get does.
			write.write(contents
					.replaceFirst("(?m)^" + Pattern.quote(key + ": " + replace) + "$",
							Matcher.quoteReplacement(key + ": " + value)));

		} else {

			// Property does not exist. Adding.

			// Rewritten from the lines read, which each end with a separator, so a last line
			// without one is not joined to the new entry.
			write = new FileWriter(file);

			// The trailing separator keeps the next appended entry on its own line.
			write.append(contents + key + ": " + value
					+ System.getProperty("line.separator"));

		}

		// Closing flushes the written text to the file.
		write.close();

	}

	/**
	 * Handled version of get method.
	 * 
	 * @param key
	 * @return Object stored in key. null if the file or the key does not
	 *         exist.
	 */
	private Object handledGet(String key) {

		// Failures are printed and turned into a null return.
		try {
			return get(key);
		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (NoSuchKeyException e) {

			e.printStackTrace();

		}

		return null;

	}

	/**
	 * Handled version of set method.
	 * 
	 * @param key
	 * @param value
	 */
	private void handledSet(String key, Object value) {

		try {

			set(key, value);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchKeyException e) {
			e.printStackTrace();

		}

	}

	/**
	 * For getting Objects. Supports Primitives as well but the primitive
	 * specific getX methods are recommended.
	 * 
	 * @param key
	 * @return Object
	 */
	public Object getObject(String key) {

		return handledGet(key);

	}

	/**
	 * For setting Objects. Supports Primitives as well but the primitive
	 * specific setX methods are recommended.
	 * 
	 * @param key
	 * @param value
	 */
	public void setObject(String key, Object value) {

		handledSet(key, value);

	}

	// def getX(String key) and setX(String key, X value) from here.

	/**
	 * Byte getter.
	 * 
	 * @param key
	 * @return byte
	 */
	public byte getByte(String key) {

		return Byte.parseByte(getString(key));

	}

	/**
	 * Short getter.
	 * 
	 * @param key
	 * @return short
	 */
	public short getShort(String key) {

		return Short.parseShort(getString(key));

	}

	/**
	 * Integer getter.
	 * 
	 * @param key
	 * @return int
	 */
	public int getInt(String key) {

		return Integer.parseInt(getString(key));

	}

	/**
	 * Long getter.
	 * 
	 * @param key
	 * @return long
	 */
	public long getLong(String key) {

		return Long.parseLong(getString(key));

	}

	/**
	 * Float getter.
	 * 
	 * @param key
	 * @return float
	 */
	public float getFloat(String key) {

		return Float.parseFloat(getString(key));

	}

	/**
	 * Double getter.
	 * 
	 * @param key
	 * @return double
	 */
	public double getDouble(String key) {

		return Double.parseDouble(getString(key));

	}

	/**
	 * Char getter.
	 * 
	 * @param key
	 * @return char
	 */
	public char getChar(String key) {

		// An empty stored value makes charAt(0) throw StringIndexOutOfBoundsException.
		return getString(key).charAt(0);

	}

	/**
	 * String getter.
	 * 
	 * @param key
	 * @return String
	 */
	public String getString(String key) {

		// A null from handledGet becomes the string "null". Numeric getters then throw
		// NumberFormatException.
		return String.valueOf(handledGet(key));

	}

	/**
	 * Boolean getter.
	 * 
	 * @param key
	 * @return boolean
	 */
	public boolean getBoolean(String key) {

		// A missing key parses "null", which gives false.
		return Boolean.parseBoolean(getString(key));

	}

	/**
	 * Byte setter
	 * 
	 * @param key
	 * @param value
	 */
	public void setByte(String key, byte value) {

		// The value is boxed, and its toString text is what gets stored.
		handledSet(key, value);

	}

	/**
	 * Short setter
	 * 
	 * @param key
	 * @param value
	 */
	public void setShort(String key, short value) {

		handledSet(key, value);

	}

	/**
	 * Int setter
	 * 
	 * @param key
	 * @param value
	 */
	public void setInt(String key, int value) {

		handledSet(key, value);

	}

	/**
	 * Long setter
	 * 
	 * @param key
	 * @param value
	 */
	public void setLong(String key, long value) {

		handledSet(key, value);

	}

	/**
	 * Float setter
	 * 
	 * @param key
	 * @param value
	 */
	public void setFloat(String key, float value) {

		handledSet(key, value);

	}

	/**
	 * Double setter
	 * 
	 * @param key
	 * @param value
	 */
	public void setDouble(String key, double value) {

		handledSet(key, value);

	}

	/**
	 * Char setter
	 * 
	 * @param key
	 * @param value
	 */
	public void setChar(String key, char value) {

		handledSet(key, value);

	}

	/**
	 * String Setter
	 * 
	 * @param key
	 * @param value
	 */
	public void setString(String key, String value) {

		handledSet(key, value);

	}

	/**
	 * Boolean setter
	 * 
	 * @param key
	 * @param value
	 */
	public void setBoolean(String key, boolean value) {

		handledSet(key, value);

	}

	/**
	 * For checking if a key exists.
	 * 
	 * @param key
	 * @return boolean
	 */
	public boolean keyExists(String key) {

		// Unlike handledGet, a missing key returns false without printing a trace.
		try {

			get(key);
			return true;

		} catch (FileNotFoundException e) {

			// File not found.
			e.printStackTrace();

		} catch (NoSuchKeyException e) {

			// Key not found.

		}

		return false;

	}

}
