package dev.ukr.punbackpacks;

import net.neoforged.fml.loading.Loader;

import org.junit.platform.launcher.*;

/**
 * Boots the loader before test discovery loads any mixin target.
 */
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
