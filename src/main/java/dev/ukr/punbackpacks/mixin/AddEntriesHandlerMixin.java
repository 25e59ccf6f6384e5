/*
 * Intercepts PickupNotifier's item entry creation at its start and cancels it whenever
 * PendingEntries accepts the stack for deferral. PendingEntries then creates the entry itself
 * later.
 */
package dev.ukr.punbackpacks.mixin;

import dev.ukr.punbackpacks.client.PendingEntries;

import fuzs.pickupnotifier.client.handler.AddEntriesHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Holds pickups back when PickupNotifier wants to create a DisplayEntry.
 */
@Mixin(value = AddEntriesHandler.class, remap = false)
public abstract class AddEntriesHandlerMixin {

	@Inject(method = "addItemEntry(Lnet/minecraft/client/Minecraft;Lnet/minecraft/world/item/ItemStack;)V",
			at = @At("HEAD"), cancellable = true)
	private static void punbackpacks$defer(Minecraft minecraft, ItemStack stack, CallbackInfo ci) {
		// defer returns false while bypass is set and for null or empty stacks, which lets those
		// calls run normally.
		if (PendingEntries.defer(stack)) {
			ci.cancel();
		}
	}
}
