// Stand-in for Pick Up Notifier's client config.
package fuzs.pickupnotifier.config;

public class ClientConfig {
	public final Display display = new Display();

	public static class Display {
		public Position position = Position.TOP_LEFT;
	}

	public enum Position {
		TOP_LEFT, TOP_RIGHT;
		public boolean mirrored() { return this == TOP_RIGHT; }
	}
}
