/*
 * Exposes the storageWrapper field of upgrade wrappers, so the magnet mixin can find which
 * storage, and so which backpack, an upgrade belongs to.
 */
package dev.ukr.punbackpacks.mixin;

import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Gives access to the storage an upgrade belongs to.
 */
@Mixin(value = UpgradeWrapperBase.class, remap = false)
public interface UpgradeWrapperBaseAccessor {

	@Accessor("storageWrapper")
	IStorageWrapper punbackpacks$getStorageWrapper();
}
