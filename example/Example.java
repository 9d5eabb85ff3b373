import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import in.telnorel.ronfig.Ronfig;

/**
 * Stores values in the config file named by the first argument, reads them
 * back and prints them.
 */
public class Example {

	/**
	 * Runs the example.
	 * 
	 * @param args
	 *            the config file's path.
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {

		File file = new File(args[0]);

		Ronfig ronfig = new Ronfig(file);
		ronfig.setString("name", "Ada");
		ronfig.setInt("port", 80);
		ronfig.setDouble("ratio", 0.75);
		ronfig.setChar("grade", 'A');
		ronfig.setBoolean("debug", true);
		ronfig.setInt("port", 8080);

		System.out.println("name = " + ronfig.getString("name"));
		System.out.println("port = " + ronfig.getInt("port"));
		System.out.println("ratio = " + ronfig.getDouble("ratio"));
		System.out.println("grade = " + ronfig.getChar("grade"));
		System.out.println("debug = " + ronfig.getBoolean("debug"));

		System.out.println("File " + file + ":");
		Files.readAllLines(file.toPath()).forEach(System.out::println);

		System.out.println("keyExists(port) = " + ronfig.keyExists("port"));
		System.out.println("keyExists(host) = " + ronfig.keyExists("host"));

	}

}
