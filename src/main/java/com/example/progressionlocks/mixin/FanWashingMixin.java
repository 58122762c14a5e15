/*
 * Stops Create fans from washing an item when the item has a washing restriction that the player
 * judged responsible has not unlocked. The injection runs at the start of
 * FanProcessing.canProcess. It either returns without a value, so the normal check runs, or forces
 * false so the item is not processed. An empty stack, another processing type, no configured
 * restriction, the client side, a missing server or no player in range each leave processing
 * allowed.
 */
package com.example.progressionlocks.mixin;

import com.example.progressionlocks.ProgressionLocksConfig;
import com.example.progressionlocks.ProgressionManager;
import com.example.progressionlocks.ProgressionRestriction;
import com.example.progressionlocks.RestrictionType;
import com.simibubi.create.content.kinetics.fan.processing.AllFanProcessingTypes;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessing;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FanProcessing.class)
public class FanWashingMixin {
    /**
     * Setting a return value on the callback cancels canProcess, so the original body runs only
     * when this method returns without setting one.
     */
    @Inject(method = "canProcess", at = @At("HEAD"), cancellable = true, remap = false)
    private static void progressionlocks$checkWashing(ItemEntity entity, FanProcessingType type, CallbackInfoReturnable<Boolean> cir) {
        if (entity == null || entity.getItem().isEmpty()) return;
        // The washing lock is tied to the SPLASHING processing type; all other types return
        // untouched.
        if (type != AllFanProcessingTypes.SPLASHING) return;
        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(entity.getItem().getItem(), RestrictionType.C_WASHING);
        if (restriction == null) return;
        if (entity.level().isClientSide()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // The check is attributed to the first player found within 64 blocks of the item
        ServerPlayer player = server.getPlayerList().getPlayers().stream().filter(p -> p.distanceToSqr(entity) <= 64*64).findFirst().orElse(null);
        // The squared distance is compared with 64*64 = 4096, so a player 50 blocks away (2500)
        // counts and one 70 blocks away (4900) does not; with nobody in range the item is
        // processed normally.
        if (player == null) return;
        if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            // The true flag shows the text on the action bar, and it is sent on every refused
            // call.
            player.displayClientMessage(Component.literal("You have not unlocked: " + restriction.progressionId()), true);
            cir.setReturnValue(false);
        }
    }
}
