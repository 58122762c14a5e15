// Stand-in for Create's FanProcessing: whether a fan's air processes an item lying in it.
package com.simibubi.create.content.kinetics.fan.processing;

import net.minecraft.world.entity.item.ItemEntity;

public class FanProcessing {
    public static boolean canProcess(ItemEntity entity, FanProcessingType type) {
        return type.canProcess(entity.getItem(), entity.level());
    }
}
