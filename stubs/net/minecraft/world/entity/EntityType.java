// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.world.entity;

public class EntityType {
}
