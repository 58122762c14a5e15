// Stand-in for Minecraft's Inventory: the player's 36 slots and his off hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

public class Inventory extends Container {
    /**
     * Minecraft's off hand is slot 40, after the 4 armour slots.
     */
    public static final int SLOT_OFFHAND = 36;

    public final Player player;
    public int selected;

    public Inventory(Player player) {
        super(37);
        this.player = player;
    }
}
