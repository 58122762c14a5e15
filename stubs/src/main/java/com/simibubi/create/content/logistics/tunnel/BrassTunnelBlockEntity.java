// Stand-in for Create's BrassTunnelBlockEntity: an empty tunnel, which takes any item.
package com.simibubi.create.content.logistics.tunnel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BrassTunnelBlockEntity extends BlockEntity {
    public BrassTunnelBlockEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    public boolean canInsert(Direction side, ItemStack stack) {
        return true;
    }
}
