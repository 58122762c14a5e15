/*
 * Keeps dropped items under a C_CRUSHING_WHEEL_PROCESS restriction out of Create's crushing wheels
 * by cancelling the controller's intakeItem at its head. The machine's owner is not tracked, so
 * the check uses the online player nearest the item entity. If that player has not unlocked the
 * progression, the item entity is not taken in. With no server instance or no players online,
 * intake proceeds normally.
 */
package com.example.progressionlocks.mixin;

import com.example.progressionlocks.ProgressionLocksConfig;
import com.example.progressionlocks.ProgressionManager;
import com.example.progressionlocks.ProgressionRestriction;
import com.example.progressionlocks.RestrictionType;

import java.util.Comparator;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity")
public class CrushingWheelIntakeMixin {
    @Inject(method = "intakeItem", at = @At("HEAD"), cancellable = true, remap = false)
    private void progressionlocks$checkDroppedItem(ItemEntity itemEntity, CallbackInfo ci) {
        if (itemEntity == null) return;

        ItemStack stack = itemEntity.getItem();
        if (stack.isEmpty()) return;

        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.C_CRUSHING_WHEEL_PROCESS);
        if (restriction == null) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Compares squared distances to the item entity. For example, players 3 and 10 blocks away
        // compare as 9 and 100, so the first player decides.
        ServerPlayer nearestPlayer = server.getPlayerList().getPlayers().stream()
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(itemEntity)))
                .orElse(null);

        if (nearestPlayer == null) return;

        if (!ProgressionManager.isUnlocked(nearestPlayer, restriction.progressionId())) {
            // No message is sent, unlike the menu and tunnel hooks.
            ci.cancel();
        }
    }
}
