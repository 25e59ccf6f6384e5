/*
 * Gives each PickupNotifier display entry a backpack field and widens its layout when a backpack
 * is set. The constructor hook copies PendingEntries.currentBackpack, which is non-null only while
 * PendingEntries.add runs, so ordinary entries stay unmarked. The render hook records the entry's
 * x position before drawing; the item entry mixin later uses it to place the icon in mirrored
 * layouts.
 */
package dev.ukr.punbackpacks.mixin;

import dev.ukr.punbackpacks.client.BackpackMarked;
import dev.ukr.punbackpacks.client.PendingEntries;

import fuzs.pickupnotifier.PickUpNotifier;
import fuzs.pickupnotifier.client.gui.entry.DisplayEntry;
import fuzs.pickupnotifier.config.ClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Attaches the backpack to a display entry and makes room for its icon.
 */
@Mixin(value = DisplayEntry.class, remap = false)
public abstract class DisplayEntryMixin implements BackpackMarked {

	@Unique
	private ItemStack punbackpacks$backpack;
	@Unique
	private int punbackpacks$renderX;

	@Inject(method = "<init>", at = @At("RETURN"))
	private void punbackpacks$attach(int displayAmount, Rarity rarity, CallbackInfo ci) {
		// Null for entries created outside PendingEntries.add.
		punbackpacks$backpack = PendingEntries.currentBackpack;
	}

	@Override
	public ItemStack punbackpacks$getBackpack() {
		return punbackpacks$backpack;
	}

	@Override
	public void punbackpacks$setBackpack(ItemStack backpack) {
		punbackpacks$backpack = backpack;
	}

	@Override
	public int punbackpacks$getRenderX() {
		return punbackpacks$renderX;
	}

	@Unique
	private boolean punbackpacks$marked() {
		return punbackpacks$backpack != null && !punbackpacks$backpack.isEmpty();
	}

	@Inject(method = "getEntryWidth", at = @At("RETURN"), cancellable = true)
	private void punbackpacks$widen(Minecraft minecraft, CallbackInfoReturnable<Integer> cir) {
		if (punbackpacks$marked()) {
			// Adds ICON_SPACE, which is 12 pixels (a 10 pixel icon plus a 2 pixel gap), so a 40
			// pixel entry reports 52.
			cir.setReturnValue(cir.getReturnValueI() + BackpackMarked.ICON_SPACE);
		}
	}

	@Inject(method = "render", at = @At("HEAD"))
	private void punbackpacks$captureX(Minecraft minecraft, GuiGraphics guiGraphics, int posX, int posY, float alpha,
									   float scale, CallbackInfo ci) {
		// Captured at the start of render so the icon hook in the item entry mixin can use this
		// call's x.
		punbackpacks$renderX = posX;
	}

	/**
	 * Index 2 is the x argument of drawString; for marked entries the text moves right by
	 * ICON_SPACE.
	 */
	@ModifyArg(method = "render", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;IIIZ)I",
			remap = true),
			index = 2)
	private int punbackpacks$shiftText(int x) {
		return punbackpacks$marked() ? x + BackpackMarked.ICON_SPACE : x;
	}

	@ModifyArg(method = "render", at = @At(value = "INVOKE",
			target = "Lfuzs/pickupnotifier/client/gui/entry/DisplayEntry;renderSprite(Lnet/minecraft/client/Minecraft;Lnet/minecraft/client/gui/GuiGraphics;IIFF)V"),
			index = 2)
	private int punbackpacks$shiftSprite(int x) {
		// The sprite moves only in mirrored layouts; otherwise the icon takes the space after the
		// sprite instead.
		if (!punbackpacks$marked() || !PickUpNotifier.CONFIG.get(ClientConfig.class).display.position.mirrored()) {
			return x;
		}
		return x + BackpackMarked.ICON_SPACE;
	}
}
