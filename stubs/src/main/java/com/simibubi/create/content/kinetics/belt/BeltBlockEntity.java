// Stand-in for Create's BeltBlockEntity: a belt's first segment and the way it runs.
package com.simibubi.create.content.kinetics.belt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BeltBlockEntity extends BlockEntity {
    public final Direction direction;

    public BeltBlockEntity(Level level, BlockPos pos, Direction direction) {
        super(level, pos);
        this.direction = direction;
    }
}
