/*
 * Wraps access to a player's progression attachment: each method fetches the ProgressionData
 * through getData, which creates and attaches an empty one on first access, then reads or changes
 * its unlocked set.
 */
package com.example.progressionlocks;

import net.minecraft.world.entity.player.Player;

public class ProgressionManager {

    public static boolean isUnlocked(Player player, String progressionId) {
        return player.getData(ProgressionAttachments.PROGRESSION_DATA).isUnlocked(progressionId);
    }

    public static void unlock(Player player, String progressionId) {
        player.getData(ProgressionAttachments.PROGRESSION_DATA).unlock(progressionId);
    }

    public static void lock(Player player, String progressionId) {
        player.getData(ProgressionAttachments.PROGRESSION_DATA).lock(progressionId);
    }
}
