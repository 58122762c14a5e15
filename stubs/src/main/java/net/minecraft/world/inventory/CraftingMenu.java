// Stand-in for Minecraft's CraftingMenu: result slot 0, the 3x3 grid in 1-9, the player's inventory after.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CraftingMenu extends AbstractContainerMenu {
    public CraftingMenu(Inventory inventory) {
        Container craftSlots = new Container(9);
        addSlot(new ResultSlot(inventory.player, new Container(1), 0));
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(craftSlots, i));
        }
        for (int i = 0; i < 36; i++) {
            addSlot(new Slot(inventory, i));
        }
    }

    // Moves the stack itself from the result or the grid to the inventory, or from the inventory to the grid
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        int end = index < 10 ? slots.size() : 10;
        // Only empty slots take the stack here; Minecraft also merges into matching stacks.
        for (int i = index < 10 ? 10 : 1; i < end && !stack.isEmpty(); i++) {
            if (slots.get(i).getItem().isEmpty()) {
                slots.get(i).set(stack);
                slot.set(ItemStack.EMPTY);
                return stack.copy();
            }
        }
        return ItemStack.EMPTY;
    }
}
