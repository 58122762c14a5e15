package com.example.progressionlocks;

import net.minecraft.world.entity.player.Player;

public class ProgressionManager {

    public static boolean isUnlocked(Player player, String progressionId) {
        ProgressionData data = player.getData(ProgressionAttachments.PROGRESSION_DATA);

        return data.isUnlocked(progressionId);
    }

    public static void unlock(Player player, String progressionId) {
        ProgressionData data = player.getData(ProgressionAttachments.PROGRESSION_DATA);

        data.unlock(progressionId);
    }

    public static void lock(Player player, String progressionId) {
        ProgressionData data = player.getData(ProgressionAttachments.PROGRESSION_DATA);

        data.lock(progressionId);
    }
}
