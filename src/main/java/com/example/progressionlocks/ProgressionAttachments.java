/*
 * Declares a deferred register for attachment types under the progressionlocks namespace and adds
 * one entry, progression_data, whose values are ProgressionData objects.
 */
package com.example.progressionlocks;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ProgressionAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(
                    NeoForgeRegistries.ATTACHMENT_TYPES,
                    "progressionlocks"
            );

    /**
     * The factory gives each new holder an empty set, serialize saves it with
     * ProgressionData.CODEC as a string list, and copyOnDeath carries the set over to the
     * respawned player.
     */
    public static final Supplier<AttachmentType<ProgressionData>> PROGRESSION_DATA =
            ATTACHMENT_TYPES.register(
                    "progression_data",
                    () -> AttachmentType.builder(() -> new ProgressionData())
                            .serialize(ProgressionData.CODEC)
                            .copyOnDeath()
                            .build()
            );
}
