// Stand-in for Sophisticated Backpacks' server config.
package net.p3pp3rf1y.sophisticatedbackpacks;

import java.util.concurrent.atomic.AtomicBoolean;

public class Config {
	public static final Config SERVER = new Config();
	public final NerfsConfig nerfsConfig = new NerfsConfig();

	public static class NerfsConfig {
		/**
		 * A plain flag starting false, not a value read from the server config.
		 */
		public final AtomicBoolean onlyWornBackpackTriggersUpgrades = new AtomicBoolean();
	}
}
