// Stand-in for Pick Up Notifier's main class and config holder.
package fuzs.pickupnotifier;

import fuzs.pickupnotifier.config.ClientConfig;

public class PickUpNotifier {
	public static final Config CONFIG = new Config();

	public static class Config {
		private final ClientConfig client = new ClientConfig();
		public <T> T get(Class<T> type) { return type.cast(client); }
	}
}
