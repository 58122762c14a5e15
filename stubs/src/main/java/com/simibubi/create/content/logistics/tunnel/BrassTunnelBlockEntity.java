// Stand-in for Create's BrassTunnelBlockEntity: takes an item while it holds none.
package com.simibubi.create.content.logistics.tunnel;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class BrassTunnelBlockEntity {
    public ItemStack stackToDistribute = ItemStack.EMPTY;

    public boolean canInsert(Direction side, ItemStack stack) {
        return stackToDistribute.isEmpty();
    }
}
