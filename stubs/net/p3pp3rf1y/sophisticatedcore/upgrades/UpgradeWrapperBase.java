// Stand-in for Sophisticated Core's UpgradeWrapperBase.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public abstract class UpgradeWrapperBase {
	protected final IStorageWrapper storageWrapper;
	/**
	 * Here the wrapper adds itself to the storage's upgrade list, which the real constructor does
	 * not do.
	 */
	protected UpgradeWrapperBase(IStorageWrapper storageWrapper) { this.storageWrapper = storageWrapper; storageWrapper.getUpgradeHandler().add(this); }
}
