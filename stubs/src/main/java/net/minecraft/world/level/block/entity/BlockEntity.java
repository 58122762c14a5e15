// Stand-in for Minecraft's BlockEntity: a block's data at its place in a level.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockEntity {
    private final Level level;
    private final BlockPos worldPosition;

    public BlockEntity(Level level, BlockPos pos) {
        this.level = level;
        this.worldPosition = pos;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }
}
