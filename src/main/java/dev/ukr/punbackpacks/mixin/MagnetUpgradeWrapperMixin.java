/*
 * Reports items pulled in by a backpack magnet upgrade to the player who receives them. A head
 * hook copies the entity's stack into a static field, but only for server players. The return hook
 * reads and clears that field, compares it with what remains on the entity, and sends the amount
 * taken with a one-count copy of the backpack. The field is shared by all magnet wrappers, so each
 * call pairs with the snapshot taken at its own start.
 */
package dev.ukr.punbackpacks.mixin;

import dev.ukr.punbackpacks.BackpackPickupPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.magnet.MagnetUpgradeWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sends magnet upgrade pickups together with their backpack to the client.
 */
@Mixin(value = MagnetUpgradeWrapper.class, remap = false)
public abstract class MagnetUpgradeWrapperMixin {

	@Unique
	private static ItemStack punbackpacks$before = ItemStack.EMPTY;

	@Inject(method = "tryToInsertItem", at = @At("HEAD"))
	private void punbackpacks$snapshot(Player player, ItemEntity itemEntity, CallbackInfoReturnable<Boolean> cir) {
		punbackpacks$before = player instanceof ServerPlayer ? itemEntity.getItem().copy() : ItemStack.EMPTY;
	}

	@Inject(method = "tryToInsertItem", at = @At("RETURN"))
	private void punbackpacks$report(Player player, ItemEntity itemEntity, CallbackInfoReturnable<Boolean> cir) {
		ItemStack before = punbackpacks$before;
		punbackpacks$before = ItemStack.EMPTY;
		// Nothing is sent when the insert reported failure, when no snapshot was taken, or when
		// the player is not a server player.
		if (!cir.getReturnValueZ() || before.isEmpty() || !(player instanceof ServerPlayer serverPlayer)) {
			return;
		}

		IStorageWrapper storage = ((UpgradeWrapperBaseAccessor) this).punbackpacks$getStorageWrapper();
		// Magnets on storages other than backpacks have no backpack to report.
		if (!(storage instanceof IBackpackWrapper backpackWrapper)) {
			return;
		}

		ItemStack now = itemEntity.getItem();
		int taken = before.getCount() - (now.isEmpty() ? 0 : now.getCount());
		ItemStack backpack = backpackWrapper.getBackpack();
		if (taken > 0 && !backpack.isEmpty()) {
			PacketDistributor.sendToPlayer(serverPlayer,
					new BackpackPickupPayload(before.copyWithCount(taken), backpack.copyWithCount(1)));
		}
	}
}
