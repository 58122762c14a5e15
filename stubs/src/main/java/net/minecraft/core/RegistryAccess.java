// Stand-in for Minecraft's RegistryAccess: the level's registries, handed to recipes.
package net.minecraft.core;

/**
 * Holds no registries here.
 */
public class RegistryAccess {
}
