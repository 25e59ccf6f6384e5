/*
 * Runs Loader.boot when the JUnit launcher session opens, before any test is discovered, and
 * rethrows any failure unchecked.
 */
package dev.ukr.punbackpacks;

import net.neoforged.fml.loading.Loader;

import org.junit.platform.launcher.*;

public class BootLoader implements LauncherSessionListener {

	@Override
	public void launcherSessionOpened(LauncherSession session) {
		try {
			Loader.boot();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
