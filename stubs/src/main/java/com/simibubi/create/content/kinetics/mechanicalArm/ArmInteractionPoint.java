// Stand-in for Create's ArmInteractionPoint: a place the arm takes items from, through the inventory there.
package com.simibubi.create.content.kinetics.mechanicalArm;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;

public class ArmInteractionPoint {
    private final Level level;
    private final BlockPos pos;

    public ArmInteractionPoint(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    protected IItemHandler getHandler(ArmBlockEntity arm) {
        return level.itemHandlers.get(pos);
    }

    public ItemStack extract(ArmBlockEntity arm, int slot, int amount, boolean simulate) {
        IItemHandler handler = getHandler(arm);
        return handler == null ? ItemStack.EMPTY : handler.extractItem(slot, amount, simulate);
    }
}
