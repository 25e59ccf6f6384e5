/*
 * Holds notification entries back on the client until the matching backpack packet arrives or a
 * short wait ends, then adds them through PickupNotifier's handler. Deferral happens when the
 * handler mixin calls defer. The add method calls that handler again with bypass set, so the call
 * is not deferred a second time. It also sets currentBackpack, so new display entries read their
 * backpack while they are being constructed.
 */
package dev.ukr.punbackpacks.client;

import dev.ukr.punbackpacks.BackpackPickupPayload;
import dev.ukr.punbackpacks.PunBackpacks;

import fuzs.pickupnotifier.client.handler.AddEntriesHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Timeout cache.
 *
 * Holds items that PickupNotifier wants to add an entry for while it waits for the backpack packet.
 * Adds them without a backpack icon after MAX_WAIT_TICKS ticks anyway.
 */
@EventBusSubscriber(modid = PunBackpacks.MOD_ID, value = Dist.CLIENT)
public final class PendingEntries {

	private static final int MAX_WAIT_TICKS = 2;
	private static final List<Pending> PENDING = new ArrayList<>();
	public static boolean bypass;
	public static ItemStack currentBackpack;

	private PendingEntries() {
	}

	public static boolean defer(ItemStack stack) {
		if (bypass || stack == null || stack.isEmpty()) {
			return false;
		}
		// The age lives in a one-element array because record fields are final; the array lets the
		// tick handler increase it in place.
		PENDING.add(new Pending(stack.copy(), new int[1]));
		return true;
	}

	public static void onBackpackPickup(BackpackPickupPayload payload) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null) {
			return;
		}
		ItemStack item = payload.item();
		Iterator<Pending> iterator = PENDING.iterator();
		while (iterator.hasNext()) {
			// Matches on item and components, not on count, and removes at most one entry. The
			// entry is still added with the packet's stack even when nothing matched.
			if (ItemStack.isSameItemSameComponents(iterator.next().stack(), item)) {
				iterator.remove();
				break;
			}
		}
		add(minecraft, item, payload.backpack());
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		if (PENDING.isEmpty()) {
			return;
		}
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null) {
			PENDING.clear();
			return;
		}
		Iterator<Pending> iterator = PENDING.iterator();
		while (iterator.hasNext()) {
			Pending pending = iterator.next();
			// Age starts at 0. The first tick makes it 1 and the second makes it 2, which releases
			// the entry without a backpack.
			if (++pending.age()[0] >= MAX_WAIT_TICKS) {
				iterator.remove();
				add(minecraft, pending.stack(), null);
			}
		}
	}

	private static void add(Minecraft minecraft, ItemStack stack, ItemStack backpack) {
		bypass = true;
		currentBackpack = backpack;
		// The finally block resets both fields even if the handler throws, so later calls are
		// neither bypassed nor tagged with a backpack.
		try {
			AddEntriesHandler.addItemEntry(minecraft, stack);
		} finally {
			bypass = false;
			currentBackpack = null;
		}
	}

	private record Pending(ItemStack stack, int[] age) {
	}
}
