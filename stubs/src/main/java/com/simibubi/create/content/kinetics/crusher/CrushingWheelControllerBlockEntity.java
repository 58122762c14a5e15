// Stand-in for Create's CrushingWheelControllerBlockEntity: takes a dropped item into its one-stack inventory.
package com.simibubi.create.content.kinetics.crusher;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.ItemStackHandler;

public class CrushingWheelControllerBlockEntity extends BlockEntity {
    public final ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // The wheels crush one kind of item at a time
            return getStackInSlot(slot).isEmpty();
        }
    };

    public CrushingWheelControllerBlockEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    public void intakeItem(ItemEntity itemEntity) {
        inventory.setStackInSlot(0, itemEntity.getItem());
        itemEntity.setItem(ItemStack.EMPTY);
    }
}
