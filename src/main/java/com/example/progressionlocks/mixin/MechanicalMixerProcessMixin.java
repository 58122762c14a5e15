/*
 * Hides mechanical mixer recipes whose result item has a mixer restriction that the player nearest
 * the mixer has not unlocked. The injection runs after getMatchingRecipes has built its list. It
 * removes each locked recipe from that list and hands back what is left. Null or empty lists, a
 * missing server or no online player leave the original result untouched.
 */
package com.example.progressionlocks.mixin;

import com.example.progressionlocks.ProgressionLocksConfig;
import com.example.progressionlocks.ProgressionManager;
import com.example.progressionlocks.ProgressionRestriction;
import com.example.progressionlocks.RestrictionType;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.simibubi.create.content.kinetics.mixer.MechanicalMixerBlockEntity")
public class MechanicalMixerProcessMixin {

    /**
     * Injecting at RETURN lets the original recipe search run first, so this only filters its
     * output.
     */
    @Inject(method = "getMatchingRecipes", at = @At("RETURN"), cancellable = true, remap = false)
    private void progressionlocks$checkProcess(CallbackInfoReturnable<List<Recipe<?>>> cir) {
        List<Recipe<?>> recipes = cir.getReturnValue();
        if (recipes == null || recipes.isEmpty()) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        
        // The mixin's this is cast to BlockEntity for its position, and the player with the
        // smallest squared distance to the block center is chosen, with no range limit.
        ServerPlayer player = server.getPlayerList().getPlayers().stream().min(Comparator.comparingDouble(p -> ((BlockEntity) (Object) this).getBlockPos().distToCenterSqr(p.getX(), p.getY(), p.getZ()))).orElse(null);
        if (player == null) return;

        // Drop recipes whose result is still locked
        for (Iterator<Recipe<?>> iterator = recipes.iterator(); iterator.hasNext();) {
            Recipe<?> recipe = iterator.next();
            // Result items are resolved with the registry access of the chosen player's level.
            ItemStack result = recipe.getResultItem(player.level().registryAccess());
            // Recipes with an empty result have nothing to lock and stay in the list.
            if (result.isEmpty()) continue;

            ProgressionRestriction restriction = ProgressionLocksConfig.getRestriction(result.getItem(), RestrictionType.C_MECHANICAL_MIXER_PROCESS);
            if (restriction == null) continue;

            if (!ProgressionManager.isUnlocked(player, restriction.progressionId())) {
                // Removal goes through the iterator, so the returned list is edited in place; this
                // relies on that list supporting remove.
                iterator.remove();
                if (recipes.isEmpty()) {
                    // Once the last recipe is removed, an immutable empty list is returned at
                    // once.
                    cir.setReturnValue(List.of());
                    return;
                }
            }
        }
        // For example, with two matching recipes where one result is locked, the caller receives a
        // list holding only the other.
        cir.setReturnValue(recipes);
    }
}
