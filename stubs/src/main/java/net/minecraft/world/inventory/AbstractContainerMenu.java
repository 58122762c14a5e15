// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, and what a click does.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId == -999) {
            // A click outside the window throws the carried stack
            player.drop(carried, true);
            carried = ItemStack.EMPTY;
        } else if (clickType == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
        } else {
            Slot slot = slots.get(slotId);
            if (carried.isEmpty()) {
                if (slot.mayPickup(player)) {
                    carried = slot.remove(slot.getItem().getCount());
                }
            } else if (slot.getItem().isEmpty()) {
                slot.set(carried);
                carried = ItemStack.EMPTY;
            }
        }
    }
}
