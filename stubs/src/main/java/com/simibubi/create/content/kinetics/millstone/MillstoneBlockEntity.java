// Stand-in for Create's MillstoneBlockEntity: its inventory takes items into the input slot 0.
package com.simibubi.create.content.kinetics.millstone;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

public class MillstoneBlockEntity {
    public final IItemHandler capability = new MillstoneInventoryHandler();

    private class MillstoneInventoryHandler extends ItemStackHandler {
        MillstoneInventoryHandler() {
            super(2);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot == 0;
        }
    }
}
