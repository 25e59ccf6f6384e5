/*
 * Keeps item entries bound for different backpacks apart and draws the backpack icon next to the
 * item sprite. Both hooks read the backpack through BackpackMarked, which DisplayEntryMixin adds
 * to every display entry, so the casts hold for this entry and for the other one.
 */
package dev.ukr.punbackpacks.mixin;

import dev.ukr.punbackpacks.client.BackpackMarked;

import fuzs.pickupnotifier.PickUpNotifier;
import fuzs.pickupnotifier.client.gui.entry.DisplayEntry;
import fuzs.pickupnotifier.client.gui.entry.ItemDisplayEntry;
import fuzs.pickupnotifier.config.ClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Make sure same item pickups that are for different backpacks are not merged.
 * Draw backpack image.
 */
@Mixin(value = ItemDisplayEntry.class, remap = false)
public abstract class ItemDisplayEntryMixin {

	@Inject(method = "mayMergeWith", at = @At("RETURN"), cancellable = true)
	private void punbackpacks$sameDestination(DisplayEntry other, boolean excludeNamed,
											  CallbackInfoReturnable<Boolean> cir) {
		// This hook only narrows the result; a false answer from PickupNotifier is left as it is.
		if (!cir.getReturnValueZ()) {
			return;
		}
		ItemStack mine = ((BackpackMarked) this).punbackpacks$getBackpack();
		ItemStack theirs = ((BackpackMarked) other).punbackpacks$getBackpack();
		boolean mineEmpty = mine == null || mine.isEmpty();
		boolean theirsEmpty = theirs == null || theirs.isEmpty();
		// Merging stays allowed only when neither entry has a backpack, or when both carry the
		// same backpack item and components.
		if (mineEmpty != theirsEmpty || (!mineEmpty && !ItemStack.isSameItemSameComponents(mine, theirs))) {
			cir.setReturnValue(false);
		}
	}

	@Inject(method = "renderSprite", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/client/gui/GuiGraphics;renderItem(Lnet/minecraft/world/item/ItemStack;II)V",
			shift = At.Shift.AFTER, remap = true))
	private void punbackpacks$renderBackpack(Minecraft minecraft, GuiGraphics guiGraphics, int posX, int posY,
											 float scale, float fadeTime, CallbackInfo ci) {
		BackpackMarked marked = (BackpackMarked) this;
		ItemStack backpack = marked.punbackpacks$getBackpack();
		if (backpack == null || backpack.isEmpty()) {
			return;
		}

		boolean mirrored = PickUpNotifier.CONFIG.get(ClientConfig.class).display.position.mirrored();
		// When not mirrored, the icon sits 20 pixels right of the sprite x, past a 16 pixel item
		// and a 4 pixel gap. When mirrored, it sits at the x recorded when render began.
		int iconX = mirrored ? marked.punbackpacks$getRenderX() : posX + 16 + 4;
		int iconY = posY + 3 - 2;
		// A scale of 0.625 shrinks the 16 pixel item render to 10 pixels, which matches ICON_SIZE.
		float iconScale = 0.625F;
		// The push and pop keep the translate and scale from carrying over into later drawing.
		guiGraphics.pose().pushPose();
		guiGraphics.pose().translate(iconX, iconY, 0.0F);
		guiGraphics.pose().scale(iconScale, iconScale, 1.0F);
		guiGraphics.renderItem(backpack, 0, 0);
		guiGraphics.pose().popPose();
	}
}
