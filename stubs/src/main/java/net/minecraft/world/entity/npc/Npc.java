// Stand-in for Minecraft's Npc: marker interface of villager-like mobs.
package net.minecraft.world.entity.npc;

public interface Npc {
}
