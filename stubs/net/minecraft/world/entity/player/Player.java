// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import fuzs.pickupnotifier.client.handler.AddEntriesHandler;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
	private final Level level;
	public final List<ItemStack> inventory = new ArrayList<>();
	public Player(Level level) { this.level = level; }
	public Level level() { return level; }
	/** The take packet: Pick Up Notifier's client adds its entry at once. */
	public void take(ItemEntity itemEntity, int count) { AddEntriesHandler.addItemEntry(Minecraft.getInstance(), itemEntity.getItem().copyWithCount(count)); }
}
