package dev.ukr.punbackpacks;

import static fuzs.pickupnotifier.client.handler.AddEntriesHandler.ENTRIES;
import static net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent.TO_CLIENT;
import static org.junit.jupiter.api.Assertions.*;

import dev.ukr.punbackpacks.client.BackpackMarked;
import dev.ukr.punbackpacks.mixin.UpgradeWrapperBaseAccessor;

import fuzs.pickupnotifier.PickUpNotifier;
import fuzs.pickupnotifier.client.gui.entry.DisplayEntry;
import fuzs.pickupnotifier.client.handler.AddEntriesHandler;
import fuzs.pickupnotifier.config.ClientConfig;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.loading.Loader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent.*;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.common.CommonEventHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.magnet.MagnetUpgradeWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.pickup.PickupUpgradeWrapper;

import org.junit.jupiter.api.*;

class PunBackpacksTest {

	static final Item STONE = Item.of("minecraft:stone");
	static final Item DIRT = Item.of("minecraft:dirt");
	final Minecraft minecraft = Minecraft.getInstance();
	final ServerPlayer player = new ServerPlayer(new Level());
	final List<BackpackPickupPayload> sent = new ArrayList<>();

	@BeforeEach
	void load() throws Exception {
		load(true);
		minecraft.level = new Level();
		tick(2);
		ENTRIES.clear();
		mirror(false);
	}

	/** Loads the mod and records the payloads that reach the client. */
	@SuppressWarnings("unchecked")
	void load(boolean sophisticatedBackpacks) throws Exception {
		Loader.load(sophisticatedBackpacks);
		Channel<BackpackPickupPayload> channel = (Channel<BackpackPickupPayload>) TO_CLIENT.get(BackpackPickupPayload.TYPE.id());
		TO_CLIENT.put(BackpackPickupPayload.TYPE.id(), new Channel<>(channel.registrar(), channel.codec(), (payload, context) -> {
			sent.add(payload);
			channel.handler().handle(payload, context);
		}));
	}

	ItemStack backpack(int capacity, Item pickupFilter) {
		BackpackWrapper backpack = new BackpackWrapper(capacity);
		new PickupUpgradeWrapper(backpack, pickupFilter);
		player.inventory.add(backpack.getBackpack());
		return backpack.getBackpack();
	}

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

	/** Pick Up Notifier's entry for one item, then this mod's payload for it unless the backpack is null. */
	void take(Item item, ItemStack backpack) {
		AddEntriesHandler.addItemEntry(minecraft, new ItemStack(item, 1));
		if (backpack != null) {
			PacketDistributor.sendToPlayer(player, new BackpackPickupPayload(new ItemStack(item, 1), backpack));
		}
	}

	void mirror(boolean mirrored) {
		PickUpNotifier.CONFIG.get(ClientConfig.class).display.position = mirrored ? ClientConfig.Position.TOP_RIGHT : ClientConfig.Position.TOP_LEFT;
	}

	void assertSent(int count, ItemStack backpack) {
		assertEquals(1, sent.size());
		assertEquals(count, sent.get(0).item().getCount());
		assertSame(backpack, sent.get(0).backpack());
	}

	static void assertSame(ItemStack expected, ItemStack actual) {
		assertTrue(actual != null && ItemStack.isSameItemSameComponents(expected, actual));
	}

	static ItemStack backpackOf(int entry) {
		return ((BackpackMarked) ENTRIES.get(entry)).punbackpacks$getBackpack();
	}

	@Test
	void loadingRegistersTheChannelAndMixinsAndTheTrackerOnlyWithSophisticatedBackpacks() throws Exception {
		ResourceLocation channel = ResourceLocation.fromNamespaceAndPath("pickupnotifier_backpacks", "backpack_pickup");
		assertEquals(new PayloadRegistrar("1", true), TO_CLIENT.get(channel).registrar());
		assertTrue(BackpackMarked.class.isAssignableFrom(DisplayEntry.class));
		assertTrue(UpgradeWrapperBaseAccessor.class.isAssignableFrom(UpgradeWrapperBase.class));
		load(false);
		CommonEventHandler.register();
		backpack(64, STONE);
		assertEquals(0, touch(STONE, 0));
		assertTrue(sent.isEmpty());
	}

	@Test
	void directPickupSendsTheCountTakenAndTheFirstBackpackThatTakesAny() {
		backpack(64, DIRT);
		ItemStack second = backpack(40, STONE);
		assertEquals(24, touch(STONE, 0));
		assertSent(40, second);
	}

	@Test
	void directPickupSendsNothingWhenNoBackpackTakesOrThePickupIsNotTakenOver() {
		backpack(64, STONE);
		assertEquals(0, touch(DIRT, 0));
		assertEquals(64, touch(STONE, 10));
		NeoForge.EVENT_BUS.addListener(EventPriority.LOW, (ItemEntityPickupEvent.Pre event) -> event.setCanPickup(TriState.TRUE));
		touch(STONE, 0);
		assertTrue(sent.isEmpty());
	}

	@Test
	void magnetSendsItsBackpackAndTheCountInsertedAndNothingWhenItInsertsNothing() {
		backpack(64, DIRT);
		ItemStack backpack = backpack(10, null);
		MagnetUpgradeWrapper magnet = new MagnetUpgradeWrapper(BackpackWrapper.fromStack(backpack));
		magnet.tick(player, List.of(new ItemEntity(new ItemStack(STONE, 16))));
		magnet.tick(player, List.of(new ItemEntity(new ItemStack(STONE, 16))));
		assertSent(10, backpack);
	}

	@Test
	void payloadTravelsItemFirstThenBackpackAndIsHandledOnTheNextClientTick() {
		ItemStack backpack = backpack(1, null);
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		BackpackPickupPayload.CODEC.encode(buf, new BackpackPickupPayload(new ItemStack(DIRT, 5), backpack));
		buf.flip();
		assertEquals(5, ItemStack.STREAM_CODEC.decode(buf).getCount());
		assertSame(backpack, ItemStack.STREAM_CODEC.decode(buf));
		take(DIRT, backpack);
		assertTrue(ENTRIES.isEmpty());
		tick(1);
		assertSame(backpack, backpackOf(0));
		tick(2);
		assertEquals(1, ENTRIES.size());
	}

	@Test
	void heldEntryWaitsTwoTicksThroughAPayloadForAnotherItemThenShowsPlainly() {
		take(DIRT, null);
		take(STONE, backpack(1, null));
		tick(1);
		assertEquals(1, ENTRIES.size());
		tick(1);
		assertEquals(2, ENTRIES.size());
		assertNull(backpackOf(1));
	}

	@Test
	void heldEntriesAreDroppedWithoutALevel() {
		take(DIRT, null);
		minecraft.level = null;
		tick(1);
		minecraft.level = new Level();
		tick(2);
		assertTrue(ENTRIES.isEmpty());
	}

	@Test
	void markedEntryMakesRoomForItsIconLeftAlignedAndMirrored() {
		take(STONE, backpack(1, null));
		take(DIRT, null);
		tick(2);
		assertEquals(List.of("4 4 16", "24 5 10", "36 8 1", "4 22 16", "24 26 1"), drawn());
		mirror(true);
		assertEquals(List.of("188 4 16", "176 5 10", "208 8 1", "194 22 16", "214 26 1"), drawn());
	}

	/** x, y and size of each thing the HUD draws on a 320 px wide screen. */
	List<String> drawn() {
		GuiGraphics graphics = new GuiGraphics();
		AddEntriesHandler.render(minecraft, graphics, 320);
		return graphics.drawn.stream().map(d -> (int) d.x() + " " + (int) d.y() + " " + (int) d.size()).toList();
	}

	@Test
	void entriesMergeOnlyWithTheSameBackpackOrBothWithout() {
		ItemStack first = backpack(1, null);
		for (ItemStack backpack : Arrays.asList(first, first, backpack(1, null), null, null)) {
			take(DIRT, backpack);
			tick(2);
		}
		take(STONE, first);
		tick(1);
		assertEquals(4, ENTRIES.size());
	}
}
