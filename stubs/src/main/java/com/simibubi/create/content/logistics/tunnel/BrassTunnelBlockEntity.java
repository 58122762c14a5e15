// Stand-in for Create's BrassTunnelBlockEntity: an empty tunnel, which takes any item.
package com.simibubi.create.content.logistics.tunnel;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class BrassTunnelBlockEntity {
    public boolean canInsert(Direction side, ItemStack stack) {
        return true;
    }
}
