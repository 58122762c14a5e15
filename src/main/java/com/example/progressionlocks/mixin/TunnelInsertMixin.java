/*
 * Stops a Create brass tunnel from accepting an item stack when the item has a tunnel-insert
 * restriction that the player nearest the tunnel has not unlocked. The injection runs at the start
 * of canInsert. It either returns without a value, so the normal check decides, or forces false
 * and tells that player. An empty stack, no restriction, a missing server or no online player
 * leave the check unchanged.
 */
package com.example.progressionlocks.mixin;

import com.example.progressionlocks.ProgressionLocksConfig;
import com.example.progressionlocks.ProgressionManager;
import com.example.progressionlocks.ProgressionRestriction;
import com.example.progressionlocks.RestrictionType;

import java.util.Comparator;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.simibubi.create.content.logistics.tunnel.BrassTunnelBlockEntity")
public class TunnelInsertMixin {

    /**
     * Setting a return value cancels canInsert; the direction argument is not used in the lock
     * decision.
     */
    @Inject(method = "canInsert", at = @At("HEAD"), cancellable = true, remap = false)
    private void progressionlocks$checkInsert(Direction direction, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (stack.isEmpty()) return;
        
        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.C_TUNNEL_INSERT);
        if (restriction == null) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        
        // The mixin's this is cast to BlockEntity for its position, and the player with the
        // smallest squared distance to the block center is chosen, with no range limit.
        ServerPlayer player = server.getPlayerList().getPlayers().stream().min(Comparator.comparingDouble(p -> ((BlockEntity) (Object) this).getBlockPos().distToCenterSqr(p.getX(), p.getY(), p.getZ()))).orElse(null);
        if (player == null) return;

        if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            // The action-bar message is sent on every refused call, since canInsert has no
            // simulate flag to tell probes apart.
            player.displayClientMessage(Component.literal("You have not unlocked: " + restriction.progressionId()), true);
            cir.setReturnValue(false);
        }
    }
}
