/*
 * Stops a Create funnel from inserting an item stack when the item has a funnel-insert restriction
 * that the nearest online player has not unlocked. The injection runs at the start of tryInsert,
 * which returns the leftover stack. If it returns without a value, the normal insert runs. If it
 * sets the whole input stack as the result, the insert is refused.
 */
package com.example.progressionlocks.mixin;

import com.example.progressionlocks.ProgressionLocksConfig;
import com.example.progressionlocks.ProgressionManager;
import com.example.progressionlocks.ProgressionRestriction;
import com.example.progressionlocks.RestrictionType;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.simibubi.create.content.logistics.funnel.AbstractFunnelBlock")
public class FunnelInsertMixin {

    @Inject(method = "tryInsert", at = @At("HEAD"), cancellable = true, remap = false)
    private static void progressionlocks$checkInsert(Level level, BlockPos pos, ItemStack stack, boolean simulate, CallbackInfoReturnable<ItemStack> cir) {
        // Null levels and client-side calls return at once, so only the server decides the lock.
        if (level == null || level.isClientSide()) return;
        if (stack.isEmpty()) return;
        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(stack.getItem(), RestrictionType.C_FUNNEL_INSERT);
        if (restriction == null) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // Picks the player with the smallest squared distance from the funnel block's center, with
        // no range limit; a player offset (3, 0, 4) scores 25 and beats one at (6, 0, 8) scoring
        // 100.
        ServerPlayer player = server.getPlayerList().getPlayers().stream().min(Comparator.comparingDouble(p -> pos.distToCenterSqr(p.getX(), p.getY(), p.getZ()))).orElse(null);
        if (player == null) return;
        if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
            // A simulated insert is refused too, so a probe and a real insert agree, but only a
            // real attempt sends the action-bar message.
            if (!simulate) {
                player.displayClientMessage(Component.literal("You have not unlocked: " + restriction.progressionId()), true);
            }
            // Returning the whole stack means nothing was inserted
            cir.setReturnValue(stack);
        }
    }
}
