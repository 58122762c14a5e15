// Stand-in for Create's AbstractFunnelBlock: a funnel hands a stack to the inventory at its position.
package com.simibubi.create.content.logistics.funnel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;

public abstract class AbstractFunnelBlock {
    /**
     * Has no filter check; Create's funnel refuses stacks its filter rejects.
     */
    public static ItemStack tryInsert(Level level, BlockPos pos, ItemStack stack, boolean simulate) {
        IItemHandler inventory = level.itemHandlers.get(pos);
        ItemStack remainder = stack;
        for (int slot = 0; inventory != null && slot < inventory.getSlots() && !remainder.isEmpty(); slot++) {
            remainder = inventory.insertItem(slot, remainder, simulate);
        }
        return remainder;
    }
}
