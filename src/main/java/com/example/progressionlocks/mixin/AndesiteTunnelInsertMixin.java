/*
 * Hooks Create's belt tunnel check so that an item under a C_TUNNEL_INSERT restriction stops
 * before entering an andesite tunnel on the next belt segment. The injection runs at the head of
 * flapTunnelsAndCheckIfStuck and, when the item is locked, returns true to report it as stuck,
 * which skips the original method. On the client, the check uses the local player and pins the
 * item at its segment edge so it visibly halts. On the server, the check uses the online player
 * nearest the tunnel and messages that player. The belt block entity is read from BeltInventory's
 * private field by reflection.
 */
package com.example.progressionlocks.mixin;

import com.example.progressionlocks.ProgressionLocksConfig;
import com.example.progressionlocks.ProgressionManager;
import com.example.progressionlocks.ProgressionRestriction;
import com.example.progressionlocks.RestrictionType;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltHelper;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.content.kinetics.belt.transport.BeltTunnelInteractionHandler;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;

import java.lang.reflect.Field;
import java.util.Comparator;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BeltTunnelInteractionHandler.class)
public class AndesiteTunnelInsertMixin {
    @Inject(method = "flapTunnelsAndCheckIfStuck",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private static void progressionlocks$checkAndesiteTunnelInsert(BeltInventory beltInventory, TransportedItemStack current, float nextOffset, CallbackInfoReturnable<Boolean> cir) {
        if (current == null || current.stack.isEmpty()) {
            return;
        }

        // Without the owning belt there is no position to test, so the item moves on unchecked.
        BeltBlockEntity belt = getBelt(beltInventory);
        if (belt == null) return;

        Level level = belt.getLevel();
        if (level == null) return;

        // Truncates the float offset to a segment index; for example, 2.7 becomes segment 2. The
        // tunnel is looked for on the block above that segment.
        int nextSegment = (int) nextOffset;
        BlockPos pos = BeltHelper.getPositionForOffset(belt, nextSegment).above();
        BlockState state = level.getBlockState(pos);

        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // Only the andesite tunnel's block id is matched; other tunnel blocks pass.
        if (!blockId.equals(ResourceLocation.parse("create:andesite_tunnel"))) {
            return;
        }

        ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(current.stack.getItem(), RestrictionType.C_TUNNEL_INSERT);
        if (restriction == null) return;

        if (level.isClientSide()) {
            Minecraft client = Minecraft.getInstance();
            if (client.player == null) return;

            if (!ProgressionManager.isUnlocked(client.player, restriction.progressionId())) {
                // Hold the item at the edge of its current segment
                int segment = (int) current.beltPosition;
                // Direction comes from comparing the offsets. An item moving toward higher offsets
                // is parked 0.99 into its segment, otherwise at 0.01; for example, an item at 3.4
                // heading to 4.1 becomes 3.99.
                boolean forward = nextOffset > current.beltPosition;
                current.beltPosition = segment + (forward ? 0.99f : 0.01f);
                // Returning true marks the item as stuck and skips the original tunnel handling.
                cir.setReturnValue(true);
            }
        } else {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) return;

            // The belt's owner is not known, so the check uses the online player with the smallest
            // squared distance to the tunnel block's center. With no players online, nothing is
            // blocked.
            ServerPlayer nearestPlayer = server.getPlayerList().getPlayers().stream()
                    .min(Comparator.comparingDouble(p -> pos.distToCenterSqr(p.getX(), p.getY(), p.getZ())))
                    .orElse(null);

            if (nearestPlayer == null) return;

            if (!ProgressionManager.isUnlocked(nearestPlayer, restriction.progressionId())) {
                nearestPlayer.displayClientMessage(
                        Component.literal("You have not unlocked: " + restriction.progressionId()), true);
                cir.setReturnValue(true);
            }
        }
    }

    /**
     * Returns null if the field is missing or unreadable, which makes the hook skip its check. The
     * field is looked up by name on every call.
     */
    private static BeltBlockEntity getBelt(BeltInventory beltInventory) {
        try {
            Field beltField = BeltInventory.class.getDeclaredField("belt");
            beltField.setAccessible(true);
            return (BeltBlockEntity) beltField.get(beltInventory);
        } catch (Exception e) {
            return null;
        }
    }
}
