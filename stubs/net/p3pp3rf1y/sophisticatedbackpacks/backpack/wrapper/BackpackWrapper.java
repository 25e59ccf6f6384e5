// Stand-in for Sophisticated Backpacks' BackpackWrapper.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.*;

import net.minecraft.world.item.*;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

public class BackpackWrapper implements IBackpackWrapper {
	private static final Map<String, BackpackWrapper> STORAGES = new HashMap<>();
	private final ItemStack backpack = new ItemStack(new Item("sophisticatedbackpacks:backpack"), 1, "storage=" + (STORAGES.size() + 1));
	private final List<UpgradeWrapperBase> upgrades = new ArrayList<>();
	private int room;
	public BackpackWrapper(int capacity) { room = capacity; STORAGES.put(backpack.getComponents(), this); }
	public ItemStack getBackpack() { return backpack; }
	public List<UpgradeWrapperBase> getUpgradeHandler() { return upgrades; }
	public static BackpackWrapper fromStack(ItemStack stack) { return STORAGES.get(stack.getComponents()); }

	/**
	 * Room is one count shared by all items, with no slots or stack limits; the mod's backpacks
	 * store items in slots.
	 */
	public ItemStack insertItem(ItemStack stack, boolean simulate) {
		int moved = Math.min(stack.getCount(), room);
		room -= simulate ? 0 : moved;
		return stack.copyWithCount(stack.getCount() - moved);
	}
}
