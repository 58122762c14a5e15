/*
 * Checks loading of the item restriction file by pointing ProgressionLocksConfig at a fresh
 * temporary config folder in each test. It covers four cases: a first start writes a default file
 * and a list of restriction types, an existing file is kept as written, a malformed entry is
 * dropped alone, and a malformed root loads nothing. After all tests the boot config is reloaded,
 * so later test classes again see the test resource's ids.
 */
package com.example.progressionlocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.item.Item;
import net.neoforged.fml.loading.FMLPaths;

class ConfigTest {
    @TempDir
    Path configDirectory;

    @AfterAll
    static void reloadBootConfig() {
        ProgressionLocksConfig.initialize(FMLPaths.CONFIGDIR.get());
    }

    /**
     * Calls TestHost.player() first so the mod is booted and items exist before initialize
     * resolves ids; a null json leaves the file absent to exercise a first start.
     */
    private Path load(String json) throws IOException {
        TestHost.player();
        Path file = Files.createDirectories(configDirectory.resolve("progressionlocks")).resolve("item_restrictions.json");
        if (json != null) {
            Files.writeString(file, json);
        }
        ProgressionLocksConfig.initialize(configDirectory);
        return file;
    }

    private static Item item(String id) {
        return TestHost.stack(id).getItem();
    }

    @Test
    void firstStartWritesTheFilesAndAnExistingFileIsKept() throws IOException {
        Path file = load(null);

        // An absent file is written as an empty values object and yields no progression ids.
        assertEquals("{\"values\":{}}", Files.readString(file));
        assertTrue(Files.readString(file.resolveSibling("types of restrictions.txt")).contains("C_MECHANICAL_ARM"));
        assertTrue(ProgressionLocksConfig.getProgressionIds().isEmpty());

        // Rewriting the file and initializing again shows that an existing file is read rather
        // than overwritten.
        Files.writeString(file, "{\"values\":{\"minecraft:stone\":{\"progression\":\"x\",\"restrictions\":[\"USE\"]}}}");
        ProgressionLocksConfig.initialize(configDirectory);
        assertEquals(Set.of("x"), ProgressionLocksConfig.getProgressionIds());
    }

    @Test
    void eachBadEntryIsSkippedWhileTheOthersLoad() throws IOException {
        load("""
                {"values": {
                  "minecraft:stone": {"progression": "x", "restrictions": ["USE", "HOLD"]},
                  "minecraft:gravel": ["not an object"],
                  "Minecraft:Diamond": {"progression": "y", "restrictions": ["USE"]},
                  "minecraft:emerald": {"progression": "y", "restrictions": ["USE"]},
                  "minecraft:diamond": {"restrictions": ["USE"]},
                  "minecraft:iron_ingot": {"progression": "y", "restrictions": ["FLY", "USE"]}
                }}""");

        // Only x is loaded, so every entry carrying y is dropped: stone keeps exactly its listed
        // types, and the iron entry with the unknown FLY loses even its valid USE.
        assertEquals(Set.of("x"), ProgressionLocksConfig.getProgressionIds());
        assertEquals("x", ProgressionLocksConfig.getRestriction(item("minecraft:stone"), RestrictionType.HOLD).progressionId());
        assertNull(ProgressionLocksConfig.getRestriction(item("minecraft:stone"), RestrictionType.PICKUP));
        assertNull(ProgressionLocksConfig.getRestriction(item("minecraft:iron_ingot"), RestrictionType.USE));
    }

    @Test
    void aRootThatIsNotAnObjectOrHasNoValuesObjectLoadsNothing() throws IOException {
        // A root array and a values array each leave no ids.
        for (String json : new String[] {"[]", "{\"values\": []}"}) {
            load(json);
            assertTrue(ProgressionLocksConfig.getProgressionIds().isEmpty(), json);
        }
    }
}
