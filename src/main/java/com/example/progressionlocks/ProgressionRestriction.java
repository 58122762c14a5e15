/*
 * Record pairing one progression id with the set of restriction types it gates, plus the codec
 * that reads config entries and data map values.
 */
package com.example.progressionlocks;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Set;

public record ProgressionRestriction(
        String progressionId,
        Set<RestrictionType> restrictions
) {

    /**
     * Reads objects shaped {"progression": "...", "restrictions": [...]}. Set.copyOf turns the
     * list into a set, so repeated names collapse, and encoding turns the set back into a list in
     * no fixed order. An empty list decodes to an empty set.
     */
    public static final Codec<ProgressionRestriction> CODEC =
            RecordCodecBuilder.create(instance ->
                    instance.group(

                            Codec.STRING
                                    .fieldOf("progression")
                                    .forGetter(ProgressionRestriction::progressionId),

                            RestrictionType.CODEC
                                    .listOf()
                                    .xmap(Set::copyOf, List::copyOf)
                                    .fieldOf("restrictions")
                                    .forGetter(ProgressionRestriction::restrictions)

                    ).apply(
                            instance,
                            ProgressionRestriction::new
                    )
            );
}
