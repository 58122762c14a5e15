// Stand-in for Create's MillstoneBlockEntity: its inventory takes items into the input slot 0.
package com.simibubi.create.content.kinetics.millstone;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

public class MillstoneBlockEntity extends BlockEntity {
    public final IItemHandler capability = new MillstoneInventoryHandler();

    public MillstoneBlockEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    private class MillstoneInventoryHandler extends ItemStackHandler {
        MillstoneInventoryHandler() {
            super(2);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Any item fits slot 0; Create's also requires a milling recipe.
            return slot == 0;
        }
    }
}
