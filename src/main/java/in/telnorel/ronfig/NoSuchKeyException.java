/*
 * Checked throwable whose message is a fixed prefix followed by the missing key.
 */
package in.telnorel.ronfig;

public class NoSuchKeyException extends Throwable {

	private static final long serialVersionUID = 2733724763201575478L;

	public NoSuchKeyException(String key) {
		super("NoSuchKeyException: " + key);
	}

}
