// Stand-in for Minecraft's BlockPos: a block's place in a level.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos above() {
        return new BlockPos(x, y + 1, z);
    }

    public BlockPos relative(Direction direction, int distance) {
        return new BlockPos(x + direction.getStepX() * distance, y, z + direction.getStepZ() * distance);
    }
}
