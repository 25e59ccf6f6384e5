// Stand-in for Minecraft's Level: the world a client or player is in.
package net.minecraft.world.level;

public class Level {}
