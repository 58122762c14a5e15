/*
 * Lists the kinds of action an item can be locked against, with a codec that reads and writes each
 * one by its constant name.
 */
package com.example.progressionlocks;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/**
 * The restriction types, written and read in the configuration by their names.
 */
public enum RestrictionType {
    PICKUP,
    CRAFT,
    HOLD,
    USE,
    INSERT,
    PLACE,
    DEAD,
    C_MILLSTONE_PROCESS,
    C_MECHANICAL_MIXER_PROCESS,
    C_CRUSHING_WHEEL_PROCESS,
    C_FUNNEL_INSERT,
    C_FUNNEL_EXTRACTION,
    C_TUNNEL_INSERT,
    C_MECHANICAL_ARM,
    C_FANS,
    C_BLASTING,
    C_HAUNTING,
    C_SMOKING,
    C_WASHING;

    /**
     * valueOf is case-sensitive, so "use" is refused; its IllegalArgumentException becomes an
     * error result instead of escaping the codec.
     */
    public static final Codec<RestrictionType> CODEC = Codec.STRING.comapFlatMap(name -> {
        try {
            return DataResult.success(valueOf(name));
        } catch (IllegalArgumentException e) {
            return DataResult.error(() -> "Unknown restriction type: " + name);
        }
    }, RestrictionType::name);
}
