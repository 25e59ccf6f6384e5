/*
 * Tells the client which backpack absorbed a ground item pickup, using two listeners on the same
 * pickup event. The first listener runs at highest priority. It passes a copy of the stack through
 * each backpack's pickup response upgrades in turn and remembers the entity, its stack and the
 * first backpack that lowered the count. The second listener runs at lowest priority, after other
 * listeners have decided the pickup. It compares the entity's current stack with the remembered
 * one and sends the difference. The static fields carry state from the first call to the second
 * and hold one pickup at a time.
 */
package dev.ukr.punbackpacks;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackLinkedStorageResolver;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.util.PlayerInventoryProvider;
import net.p3pp3rf1y.sophisticatedcore.util.InventoryHelper;

/**
 * Connects the pickup origin to ItemEntityPickupEvent.
 *
 * Before the pickup, the pickup response upgrades of the player's backpacks are simulated to find the
 * first backpack in response order that absorbs any items of the picked up stack. After the pickup,
 * the amount taken is sent to the client together with that backpack.
 */
final class BackpackPickupTracker {

	/**
	 * Identity of the entity that both listeners share; null means no pickup is waiting to be
	 * reported.
	 */
	private static ItemEntity tracked;
	private static ItemStack trackedStack = ItemStack.EMPTY;
	private static ItemStack trackedBackpack = ItemStack.EMPTY;

	private BackpackPickupTracker() {
	}

	static void register() {
		NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, BackpackPickupTracker::before);
		NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, BackpackPickupTracker::after);
	}

	private static void before(ItemEntityPickupEvent.Pre event) {
		// Cleared first so that an entity remembered from an earlier event, whose second listener
		// exited early, can't be matched again.
		tracked = null;
		if (!(event.getPlayer() instanceof ServerPlayer player)) {
			return;
		}
		ItemEntity itemEntity = event.getItemEntity();
		ItemStack stack = itemEntity.getItem();
		if (stack.isEmpty() || itemEntity.hasPickUpDelay() || itemEntity.isRemoved()) {
			return;
		}

		Level level = player.level();
		AtomicReference<ItemStack> remaining = new AtomicReference<>(stack.copy());
		AtomicReference<ItemStack> first = new AtomicReference<>(ItemStack.EMPTY);

		PlayerInventoryProvider.get().runOnBackpacks(player, (backpack, handlerName, identifier, slot) -> {
			IBackpackWrapper wrapper = BackpackLinkedStorageResolver.resolveForGlobalUpgradeProcessing(level,
					backpack);
			ItemStack before = remaining.get();
			ItemStack after = InventoryHelper.runPickupOnPickupResponseUpgrades(level,
					wrapper.getUpgradeHandler(), before, true);
			// Only the first backpack that lowers the count is kept. For example, if the first
			// backpack takes none of 10 and the second leaves 4, the second one is recorded.
			if (first.get().isEmpty() && after.getCount() < before.getCount()) {
				first.set(backpack.copyWithCount(1));
			}
			// Each following backpack receives only what the previous ones left.
			remaining.set(after);
			return after.isEmpty();
		}, Config.SERVER.nerfsConfig.onlyWornBackpackTriggersUpgrades.get());

		if (first.get().isEmpty()) {
			return; // no backpack, no tooltip, so don't track
		}
		tracked = itemEntity;
		trackedStack = stack.copy();
		trackedBackpack = first.get();
	}

	private static void after(ItemEntityPickupEvent.Pre event) {
		ItemEntity itemEntity = event.getItemEntity();
		if (tracked == null || tracked != itemEntity) {
			return;
		}
		tracked = null;
		// A report goes out only when some listener set the result to FALSE; any other result
		// skips it.
		if (event.canPickup() != TriState.FALSE || !(event.getPlayer() instanceof ServerPlayer player)) {
			return; // pickup was not taken over
		}

		ItemStack now = itemEntity.getItem();
		int left = now.isEmpty() ? 0 : now.getCount();
		// For example, 10 tracked and 3 still on the entity gives 7 taken; an emptied entity
		// counts as 0 left.
		int taken = trackedStack.getCount() - left;
		if (taken > 0) {
			PacketDistributor.sendToPlayer(player, new BackpackPickupPayload(trackedStack.copyWithCount(taken),
					trackedBackpack));
		}
		trackedStack = ItemStack.EMPTY;
		trackedBackpack = ItemStack.EMPTY;
	}
}
