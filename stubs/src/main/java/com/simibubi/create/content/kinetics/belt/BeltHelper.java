// Stand-in for Create's BeltHelper: where a belt's segment stands.
package com.simibubi.create.content.kinetics.belt;

import net.minecraft.core.BlockPos;

public class BeltHelper {
    public static BlockPos getPositionForOffset(BeltBlockEntity controller, int offset) {
        // Handles flat belts only; Create also moves sloped segments up or down.
        return controller.getBlockPos().relative(controller.direction, offset);
    }
}
