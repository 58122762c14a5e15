/*
 * Holds one player's set of unlocked progression ids, and the codec that saves that set as a plain
 * list of strings.
 */
package com.example.progressionlocks;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProgressionData {

    /**
     * Decoding replays unlock for each stored string, so duplicates in saved data collapse into
     * one entry; encoding copies the set into a list whose order follows HashSet iteration and can
     * differ between saves.
     */
    public static final Codec<ProgressionData> CODEC =
            Codec.STRING.listOf().xmap(
                    progressions -> {
                        ProgressionData data = new ProgressionData();

                        progressions.forEach(data::unlock);

                        return data;
                    },
                    data -> List.copyOf(data.unlockedProgressions)
            );

    /**
     * Case-sensitive ids; any string is accepted, including ones no config entry mentions.
     */
    private final Set<String> unlockedProgressions = new HashSet<>();

    public void unlock(String progressionId) {
        unlockedProgressions.add(progressionId);
    }

    public void lock(String progressionId) {
        unlockedProgressions.remove(progressionId);
    }

    public boolean isUnlocked(String progressionId) {
        return unlockedProgressions.contains(progressionId);
    }
}
