/*
 * After booting through TestHost, checks that the mod constructor's wiring took effect. The
 * progression attachment exists, the item restriction data map type is registered and the common
 * config spec is on the mod container. The boot config yields ids a and b, and progression offers
 * unlock, lock and has in that order.
 */
package com.example.progressionlocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import launcher.Launcher;
import net.neoforged.fml.config.ModConfig;

class StartTest {
    @Test
    void bootJoinsEveryPartOfTheMod() {
        TestHost.player();

        assertNotNull(ProgressionAttachments.PROGRESSION_DATA.get());
        assertEquals(List.of(ProgressionItemRestrictions.ITEM_RESTRICTIONS), Launcher.DATA_MAP_TYPES.types);
        assertSame(Config.SPEC, Launcher.MOD_CONTAINER.configs.get(ModConfig.Type.COMMON));
        assertEquals(Set.of("a", "b"), ProgressionLocksConfig.getProgressionIds());
        assertEquals(List.of("unlock", "lock", "has"),
                Launcher.server.getCommands().getDispatcher().getCompletionSuggestions("progression ", null).join().getList());
    }
}
