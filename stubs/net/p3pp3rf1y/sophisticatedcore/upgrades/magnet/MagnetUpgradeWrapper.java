// Stand-in for Sophisticated Core's magnet upgrade.
package net.p3pp3rf1y.sophisticatedcore.upgrades.magnet;

import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

public class MagnetUpgradeWrapper extends UpgradeWrapperBase {
	public MagnetUpgradeWrapper(IStorageWrapper storageWrapper) { super(storageWrapper); }
	/**
	 * This takes the nearby items as given and checks no filter or range, unlike the real magnet
	 * upgrade.
	 */
	public void tick(Player player, List<ItemEntity> nearby) { nearby.stream().filter(e -> !e.isRemoved() && !e.hasPickUpDelay()).forEach(e -> tryToInsertItem(player, e)); }

	private boolean tryToInsertItem(Player player, ItemEntity itemEntity) {
		ItemStack left = storageWrapper.insertItem(itemEntity.getItem(), false);
		int taken = itemEntity.getItem().getCount() - left.getCount();
		if (taken > 0) {
			player.take(itemEntity, taken);
			itemEntity.setItem(left);
		}
		return taken > 0;
	}
}
