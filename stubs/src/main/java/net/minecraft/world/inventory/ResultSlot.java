// Stand-in for Minecraft's ResultSlot: the slot a crafted result is taken from.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final Player player;

    public ResultSlot(Player player, Container container, int slot) {
        super(container, slot);
        this.player = player;
    }

    @Override
    public boolean mayPickup(Player player) {
        return !getItem().isEmpty();
    }

    /**
     * Only takes the stack; Minecraft's result slot also uses up the grid when the result is
     * taken.
     */
    @Override
    public ItemStack remove(int amount) {
        return super.remove(amount);
    }
}
