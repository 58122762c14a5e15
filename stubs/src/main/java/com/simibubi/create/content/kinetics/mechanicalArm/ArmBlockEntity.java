// Stand-in for Create's ArmBlockEntity: the mechanical arm.
package com.simibubi.create.content.kinetics.mechanicalArm;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ArmBlockEntity extends BlockEntity {
    public ArmBlockEntity(Level level, BlockPos pos) {
        super(level, pos);
    }
}
