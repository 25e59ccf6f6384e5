package dev.ukr.punbackpacks.client;

import net.minecraft.world.item.ItemStack;

/**
 * Duck interface that DisplayEntryMixin implements to carry the backpack of an entry.
 */
public interface BackpackMarked {

	int ICON_SIZE = 10;
	/**
	 * 10-pixel icon plus a 2-pixel gap: 12 pixels.
	 */
	int ICON_SPACE = ICON_SIZE + 2;

	ItemStack punbackpacks$getBackpack();

	void punbackpacks$setBackpack(ItemStack backpack);

	int punbackpacks$getRenderX();
}
