/*
 * Checks that pickups taken into Sophisticated Backpacks reach the Pick Up Notifier client
 * together with their backpack. The server sends a BackpackPickupPayload holding the count and the
 * backpack, and the client marks, holds, merges and draws notifier entries by that backpack. Each
 * test starts from Loader.load(true) and two client ticks, then clears the static ENTRIES and SENT
 * lists that all tests share.
 */
package dev.ukr.punbackpacks;

import static fuzs.pickupnotifier.client.handler.AddEntriesHandler.ENTRIES;
import static host.Example.*;
import static net.neoforged.neoforge.network.PacketDistributor.SENT;
import static org.junit.jupiter.api.Assertions.*;

import dev.ukr.punbackpacks.client.BackpackMarked;

import fuzs.pickupnotifier.client.handler.AddEntriesHandler;

import host.Example;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.Loader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.common.CommonEventHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.magnet.MagnetUpgradeWrapper;

import org.junit.jupiter.api.*;

class PunBackpacksTest {

	static final Item STONE = new Item("minecraft:stone");
	static final Item DIRT = new Item("minecraft:dirt");
	final Minecraft minecraft = Minecraft.getInstance();
	final ServerPlayer player = new ServerPlayer(new Level());

	@BeforeEach
	void load() throws Exception {
		Loader.load(true);
		minecraft.level = new Level();
		// The Minecraft task queue and any held entries outlive a test, so two ticks flush them
		// before the lists are cleared.
		tick(2);
		ENTRIES.clear();
		SENT.clear();
	}

	/**
	 * Returns what stays on the touched 64-item entity: 0 when all of it was taken, 64 when none
	 * was.
	 */
	int touch(Item item, int pickupDelay) {
		ItemEntity entity = new ItemEntity(new ItemStack(item, 64));
		entity.pickupDelay = pickupDelay;
		entity.playerTouch(player);
		return entity.getItem().getCount();
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			minecraft.tick();
		}
	}

	/**
	 * Plays a pickup as the client receives it: first the take packet's entry for one item, then
	 * the payload, unless no backpack took the item.
	 */
	void take(Item item, ItemStack backpack) {
		AddEntriesHandler.addItemEntry(minecraft, new ItemStack(item, 1));
		if (backpack != null) {
			PacketDistributor.sendToPlayer(player, new BackpackPickupPayload(new ItemStack(item, 1), backpack));
		}
	}

	static List<String> sent() {
		return SENT.stream().map(BackpackPickupPayload.class::cast).map(p -> p.item().getCount() + " " + p.backpack().getComponents()).toList();
	}

	static ItemStack backpackOf(int entry) {
		return ((BackpackMarked) ENTRIES.get(entry)).punbackpacks$getBackpack();
	}

	@Test
	void loadRegistersTheChannelAndTracksOnlyWithSophisticatedBackpacks() throws Exception {
		var channel = RegisterPayloadHandlersEvent.TO_CLIENT.get(new ResourceLocation("pickupnotifier_backpacks", "backpack_pickup"));
		assertEquals(new RegisterPayloadHandlersEvent.PayloadRegistrar("1", true), channel.registrar());
		take(DIRT, null);
		// An entry that no payload has marked yet is held back, not shown.
		assertTrue(ENTRIES.isEmpty());
		// Without sophisticatedbackpacks in ModList, even with its handler registered by hand, the
		// stone is still taken in full but no payload is sent.
		Loader.load(false);
		CommonEventHandler.register();
		backpack(player, 64, STONE);
		assertEquals(0, touch(STONE, 0));
		assertTrue(SENT.isEmpty());
	}

	@Test
	void directPickupSendsTheCountTakenAndTheFirstBackpackThatTakesAnyOnlyWhenItTookThePickupOver() {
		backpack(player, 64, DIRT);
		ItemStack second = backpack(player, 40, STONE);
		// Of 64 stone, the 40-room backpack takes 40 and leaves 24. Sand fits no backpack, so the
		// normal pickup takes all of it. A delay of 10 blocks any pickup.
		assertEquals(24, touch(STONE, 0));
		assertEquals(0, touch(new Item("minecraft:sand"), 0));
		assertEquals(64, touch(DIRT, 10));
		// With a listener forcing the pickup, the dirt touch sends nothing, so the stone payload
		// is the only one sent.
		NeoForge.EVENT_BUS.addListener((ItemEntityPickupEvent.Pre event) -> event.setCanPickup(TriState.TRUE));
		touch(DIRT, 0);
		assertEquals(List.of("40 " + second.getComponents()), sent());
	}

	@Test
	void magnetSendsItsBackpackAndTheCountInsertedAndNothingWhenItInsertsNothing() {
		backpack(player, 64, DIRT);
		var magnet = new MagnetUpgradeWrapper(BackpackWrapper.fromStack(backpack(player, 10, null)));
		// The first tick fills the 10-room backpack and sends 10; the second tick inserts nothing
		// and sends nothing.
		magnet.tick(player, List.of(new ItemEntity(new ItemStack(STONE, 16))));
		magnet.tick(player, List.of(new ItemEntity(new ItemStack(STONE, 16))));
		assertEquals(List.of("10 " + player.inventory.get(1).getComponents()), sent());
	}

	@Test
	void payloadTravelsItemFirstThenBackpackAndIsHandledOnTheNextClientTick() {
		ItemStack backpack = backpack(player, 1, null);
		var buf = new RegistryFriendlyByteBuf();
		BackpackPickupPayload.CODEC.encode(buf, new BackpackPickupPayload(new ItemStack(DIRT, 5), backpack));
		assertEquals(5, ((ItemStack) buf.poll()).getCount());
		assertEquals(backpack.getComponents(), ((ItemStack) buf.poll()).getComponents());
		// Handling is queued through Minecraft.execute, so the marked entry appears only on the
		// next tick.
		take(DIRT, backpack);
		assertTrue(ENTRIES.isEmpty());
		tick(1);
		assertEquals(backpack.getComponents(), backpackOf(0).getComponents());
		tick(2);
		assertEquals(1, ENTRIES.size());
	}

	@Test
	void heldEntryWaitsTwoTicksThroughAPayloadForAnotherItemAndIsDroppedWithoutALevel() {
		take(DIRT, null);
		// The stone payload does not release the held dirt entry: stone shows after one tick, and
		// dirt shows unmarked after two.
		take(STONE, backpack(player, 1, null));
		tick(1);
		assertEquals(1, ENTRIES.size());
		tick(1);
		assertEquals(2, ENTRIES.size());
		assertNull(backpackOf(1));
		take(STONE, null);
		// Without a level on that tick, the held stone entry is dropped.
		minecraft.level = null;
		tick(1);
		minecraft.level = new Level();
		tick(2);
		assertEquals(2, ENTRIES.size());
	}

	@Test
	void markedEntryMakesRoomForItsIconLeftAlignedAndMirrored() {
		take(STONE, backpack(player, 1, null));
		take(DIRT, null);
		tick(2);
		// Left-aligned: the 16 px draw sits at x 4, the 10 px icon at 24, and the text moves 12,
		// from 24 to 36. Mirrored: stone's width 16+4+18×6=128 puts x at 320−4−128=188, the icon
		// 12 to its left at 176 and the text at 208. Rows step 18 down.
		assertEquals(List.of("4 4 16", "24 5 10", "36 8 1", "4 22 16", "24 26 1"), drawn(false));
		assertEquals(List.of("188 4 16", "176 5 10", "208 8 1", "194 22 16", "214 26 1"), drawn(true));
	}

	static List<String> drawn(boolean mirrored) {
		return Example.drawn(mirrored).stream().map(d -> (int) d.x() + " " + (int) d.y() + " " + (int) d.size()).toList();
	}

	@Test
	void entriesMergeOnlyWithTheSameBackpackOrBothWithout() {
		ItemStack first = backpack(player, 1, null);
		// Dirt merges twice under the first backpack, stays apart under the second and merges
		// twice without one, giving 3 entries; stone under the first backpack adds a fourth.
		for (ItemStack backpack : Arrays.asList(first, first, backpack(player, 1, null), null, null)) {
			take(DIRT, backpack);
			tick(2);
		}
		take(STONE, first);
		tick(1);
		assertEquals(4, ENTRIES.size());
	}
}
