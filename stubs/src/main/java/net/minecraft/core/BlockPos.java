// Stand-in for Minecraft's BlockPos: a block's place in a level.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public double distToCenterSqr(double x, double y, double z) {
        double dx = this.x + 0.5 - x;
        double dy = this.y + 0.5 - y;
        double dz = this.z + 0.5 - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public BlockPos above() {
        return new BlockPos(x, y + 1, z);
    }

    public BlockPos relative(Direction direction, int distance) {
        // y never changes, since these directions have no vertical step.
        return new BlockPos(x + direction.getStepX() * distance, y, z + direction.getStepZ() * distance);
    }
}
