// Stand-in for Create's FanProcessingType: one kind of fan processing.
package com.simibubi.create.content.kinetics.fan.processing;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface FanProcessingType {
    boolean canProcess(ItemStack stack, Level level);
}
