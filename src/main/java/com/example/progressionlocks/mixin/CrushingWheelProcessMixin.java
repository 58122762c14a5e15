/*
 * Applies the crushing-wheel restriction to the controller's item handler by making isItemValid
 * return false. This covers stacks offered to that handler, not only dropped entities. The target
 * is the first anonymous class inside CrushingWheelControllerBlockEntity, and its enclosing
 * controller, reached through the shadowed this$0, supplies the position. As in the intake hook,
 * the decision uses the online player nearest that position, and no message is sent.
 */
package com.example.progressionlocks.mixin;

import com.example.progressionlocks.ProgressionLocksConfig;
import com.example.progressionlocks.ProgressionManager;
import com.example.progressionlocks.ProgressionRestriction;
import com.example.progressionlocks.RestrictionType;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity;

import java.util.Comparator;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity$1")
public class CrushingWheelProcessMixin {
    /**
     * The enclosing controller instance of the anonymous class, used only for its block position.
     */
    @Shadow @Final CrushingWheelControllerBlockEntity this$0;

    @Inject(method = "isItemValid", at = @At("HEAD"), cancellable = true, remap = false)
    private void progressionlocks$checkProcess(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (stack.isEmpty()) return;

        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.C_CRUSHING_WHEEL_PROCESS);
        if (restriction == null) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Measures from the controller block's center. For example, a player offset by (3, 0, 4)
        // from the center scores 25.
        ServerPlayer nearestPlayer = server.getPlayerList().getPlayers().stream()
                .min(Comparator.comparingDouble(p -> this$0.getBlockPos().distToCenterSqr(p.getX(), p.getY(), p.getZ())))
                .orElse(null);

        if (nearestPlayer == null) return;

        // When the player has unlocked the progression, or no player is found, the original method
        // decides; only a locked item is refused outright.
        if (ProgressionManager.isUnlocked(nearestPlayer, restriction.progressionId())) {
            return;
        }

        cir.setReturnValue(false);
    }
}
