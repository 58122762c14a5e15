// Stand-in for Minecraft's ClickType: the kinds of menu click.
package net.minecraft.world.inventory;

public enum ClickType {
    /**
     * Minecraft's also has SWAP, CLONE, THROW and PICKUP_ALL, so ordinals differ.
     */
    PICKUP, QUICK_MOVE, QUICK_CRAFT
}
