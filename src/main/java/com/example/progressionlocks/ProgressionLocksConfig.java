/*
 * Loads item restrictions from a JSON file under the game's config directory into a static map
 * from Item to restriction entries, then answers lookups from that map. initialize must run first:
 * it creates the progressionlocks folder, writes a default config and a plain-text reference of
 * restriction names when either is missing, records the file paths and calls load. load can be
 * called again later to re-read the file, replacing the map's contents. The command suggestions
 * and ALL commands take their ids from getProgressionIds, so they change whenever load does.
 */
package com.example.progressionlocks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ProgressionLocksConfig {

    /**
     * Keyed by the registry Item object. It holds a list because two JSON keys can name the same
     * item, e.g. "diamond" and "minecraft:diamond" both parse to minecraft:diamond and add two
     * entries. load clears and refills this map in place.
     */
    private static final Map<Item, List<ProgressionRestriction>> RESTRICTIONS = new HashMap<>();

    /**
     * Both paths stay null until initialize resolves them, and load refuses to run while
     * configFile is null.
     */
    private static Path configFile;
    private static Path restrictionsTypesFile;

    public static void initialize(Path configDirectory) {
        try {
            Path progressionLocksDirectory = configDirectory.resolve("progressionlocks");

            // createDirectories succeeds when the folder already exists; if it throws, the paths
            // are never assigned and load is skipped.
            Files.createDirectories(progressionLocksDirectory);

            configFile = progressionLocksDirectory.resolve("item_restrictions.json");
            restrictionsTypesFile = progressionLocksDirectory.resolve("types of restrictions.txt");

            // Existing files are never overwritten, so user edits to either file survive restarts.
            if (!Files.exists(configFile)) {
                createDefaultConfig();
            }

            if (!Files.exists(restrictionsTypesFile)) {
                createRestrictionsTypesFile();
            }

            // Runs even when both files already existed; a failure while writing a default file
            // jumps to the catch and leaves the map as it was.
            load();

        } catch (IOException e) {
            ProgressionLocks.LOGGER.error("Failed to initialize ProgressionLocks configuration.", e);
        }
    }

    private static void createDefaultConfig() throws IOException {
        JsonObject root = new JsonObject();

        // An empty values object is the minimum load accepts, and it yields zero restrictions.
        root.add("values", new JsonObject());

        try (Writer writer = Files.newBufferedWriter(configFile)) {
            writer.write(root.toString());
        }

        ProgressionLocks.LOGGER.info("Created ProgressionLocks configuration at {}", configFile);
    }

    private static void createRestrictionsTypesFile() throws IOException {
        // Reference text for users; load never reads this file.
        String documentation = """
============================================================
ProgressionLocks - Types of Restrictions
============================================================

This file explains the restriction types available in
ProgressionLocks.

Restrictions are configured in:

config/progressionlocks/item_restrictions.json


============================================================
GENERAL RESTRICTIONS
============================================================


PICKUP
------------------------------------------------------------
Prevents the player from picking up the item until the
specified progression has been unlocked.


CRAFT
------------------------------------------------------------
Prevents the player from crafting the item until the
specified progression has been unlocked.


HOLD
------------------------------------------------------------
Prevents the player from holding the item until the
specified progression has been unlocked.


USE
------------------------------------------------------------
Prevents the player from using the item until the
specified progression has been unlocked.


INSERT
------------------------------------------------------------
Prevents the player from inserting the item into an
external inventory until the specified progression has
been unlocked.

This applies to containers such as chests, barrels,
furnaces, hoppers, shulker boxes, modded containers,
and other external inventories.

INSERT does not prevent moving an item back into the
player's own inventory.


PLACE
------------------------------------------------------------
Prevents the player from placing the item until the
specified progression has been unlocked.


DEAD
------------------------------------------------------------
W.I.P.

DEAD will eventually be a catch-all restriction that
marks an item as "dead" in your modpack.

When implemented, it will automatically apply ALL
restrictions to the item so you do not have to manually
add a large list of restrictions.


============================================================
CREATE RESTRICTIONS
============================================================

Create-specific restrictions begin with C_.


C_MILLSTONE_PROCESS
------------------------------------------------------------
Prevents the item from being processed by a Create
Millstone.


C_MECHANICAL_MIXER_PROCESS
------------------------------------------------------------
Prevents the item from being processed by a Create
Mechanical Mixer.


C_CRUSHING_WHEEL_PROCESS
------------------------------------------------------------
Prevents the item from being processed by a Create
Crushing Wheel.


C_FUNNEL_INSERT
------------------------------------------------------------
Prevents the item from being inserted through a
Create Funnel.


C_FUNNEL_EXTRACTION
------------------------------------------------------------
Prevents the item from being extracted through a
Create Funnel.


C_TUNNEL_INSERT
------------------------------------------------------------
Prevents the item from being inserted through a
Create Brass Tunnel.


C_MECHANICAL_ARM
------------------------------------------------------------
Prevents the item from being moved by a Create
Mechanical Arm.


C_FANS
------------------------------------------------------------
Prevents the item from being processed by Create fans.

This is the general Create fan restriction and can be
used to block all fan processing for an item.


C_BLASTING
------------------------------------------------------------
Prevents the item from being processed by Create fans
using the blasting process.


C_HAUNTING
------------------------------------------------------------
Prevents the item from being processed by Create fans
using the haunting process.


C_SMOKING
------------------------------------------------------------
Prevents the item from being processed by Create fans
using the smoking process.


C_WASHING
------------------------------------------------------------
Prevents the item from being processed by Create fans
using the washing process.


============================================================
CONFIGURATION FORMAT
============================================================

Each item is added inside the "values" object.

Example:

{
  "values": {
    "minecraft:diamond": {
      "progression": "diamond_progression",
      "restrictions": [
        "PICKUP",
        "CRAFT"
      ]
    }
  }
}


ITEM ID
------------------------------------------------------------
The item ID determines which item the restriction applies
to.

Vanilla example:

"minecraft:diamond"

Modded example:

"create:andesite_alloy"


PROGRESSION
------------------------------------------------------------
The progression ID that must be unlocked before the
restricted action is allowed.

Example:

"progression": "diamond_progression"


RESTRICTIONS
------------------------------------------------------------
A list of restriction types that will be applied to
the item.

Example:

"restrictions": [
  "PICKUP",
  "CRAFT",
  "HOLD"
]


============================================================
MULTIPLE RESTRICTIONS
============================================================

Multiple restriction types can be placed on the same
progression.

Example:

{
  "values": {
    "minecraft:diamond": {
      "progression": "diamond_progression",
      "restrictions": [
        "PICKUP",
        "CRAFT",
        "HOLD",
        "USE",
        "INSERT"
      ]
    }
  }
}


============================================================
MULTIPLE PROGRESSIONS
============================================================

An item can have multiple restriction entries.

Example:

{
  "values": {
    "minecraft:diamond": {
      "progression": "diamond_pickup",
      "restrictions": [
        "PICKUP"
      ]
    }
  }
}


============================================================
IMPORTANT
============================================================

Restriction names must match the names listed in this
file exactly.

General restrictions do not use C_.

Create-specific restrictions use C_.


============================================================
END OF PROGRESSIONLOCKS DOCUMENTATION
============================================================
""";
        // writeString encodes as UTF-8, creating the file or truncating an existing one.
        Files.writeString(restrictionsTypesFile, documentation);

        ProgressionLocks.LOGGER.info("Created ProgressionLocks restriction documentation at {}", restrictionsTypesFile);
    }

    public static void load() {
        // Cleared before any check, so a missing, malformed or rejected file leaves no
        // restrictions at all rather than the previous ones.
        RESTRICTIONS.clear();

        if (configFile == null) {
            ProgressionLocks.LOGGER.error("ProgressionLocks configuration has not been initialized.");
            return;
        }

        // Any exception thrown below, including Gson's parse errors for malformed JSON, lands in
        // the outer catch; entries added before the failure stay in the map.
        try (Reader reader = Files.newBufferedReader(configFile)) {
            JsonElement rootElement = JsonParser.parseReader(reader);

            if (!rootElement.isJsonObject()) {
                ProgressionLocks.LOGGER.error("ProgressionLocks configuration root must be an object.");
                return;
            }

            JsonObject root = rootElement.getAsJsonObject();

            if (!root.has("values") || !root.get("values").isJsonObject()) {
                ProgressionLocks.LOGGER.warn("ProgressionLocks configuration must contain a 'values' object.");
                return;
            }

            JsonObject values = root.getAsJsonObject("values");

            // Each key is an item id and each value one restriction object; a bad entry is logged
            // and skipped so the rest still load, in file order.
            for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
                String itemIdString = entry.getKey();
                JsonElement valueElement = entry.getValue();

                if (!valueElement.isJsonObject()) {
                    ProgressionLocks.LOGGER.warn(
                            "Ignoring invalid restriction entry for '{}'.",
                            itemIdString
                    );
                    continue;
                }

                ResourceLocation itemId;

                // parse fills in the minecraft namespace when none is given and throws on
                // characters not allowed in a resource location, such as uppercase letters.
                try {
                    itemId = ResourceLocation.parse(itemIdString);
                } catch (Exception e) {
                    ProgressionLocks.LOGGER.warn(
                            "Invalid item ID '{}' in ProgressionLocks configuration.",
                            itemIdString
                    );
                    continue;
                }

                // Checked first because the item registry is a defaulted registry: get with an
                // unknown id returns the default item (air) rather than null, which would attach
                // the restriction to air.
                if (!BuiltInRegistries.ITEM.containsKey(itemId)) {
                    ProgressionLocks.LOGGER.warn(
                            "Unknown item '{}' in ProgressionLocks configuration.",
                            itemId
                    );
                    continue;
                }

                Item item = BuiltInRegistries.ITEM.get(itemId);

                JsonObject restrictionJson = valueElement.getAsJsonObject();

                // The codec requires both the progression string and the restrictions list; a
                // missing field or an undecodable restriction name makes the DataResult an error.
                DataResult<ProgressionRestriction> result =
                        ProgressionRestriction.CODEC.parse(
                                JsonOps.INSTANCE,
                                restrictionJson
                        );

                // A DataResult is either a success or an error, so exactly one of these two blocks
                // runs for each entry.
                result.result().ifPresent(restriction -> {
                    RESTRICTIONS.computeIfAbsent(item, ignored -> new ArrayList<>()).add(restriction);

                    ProgressionLocks.LOGGER.info(
                            "Loaded restriction for {} -> progression '{}'",
                            itemId,
                            restriction.progressionId()
                    );
                });

                result.error().ifPresent(error -> {
                    ProgressionLocks.LOGGER.warn(
                            "Failed to read restriction for '{}': {}",
                            itemId,
                            error.message()
                    );
                });
            }

            // Counts entries, not items: two entries for the same item count as 2.
            int restrictionCount = 0;

            for (List<ProgressionRestriction> restrictions : RESTRICTIONS.values()) {
                restrictionCount += restrictions.size();
            }

            ProgressionLocks.LOGGER.info(
                    "Loaded {} ProgressionLocks item restrictions.",
                    restrictionCount
            );

        } catch (Exception e) {
            ProgressionLocks.LOGGER.error(
                    "Failed to load ProgressionLocks configuration.",
                    e
            );
        }
    }

    /**
     * Returns an immutable empty list for an item with no entries, so callers never get null here.
     */
    public static List<ProgressionRestriction> getRestrictions(Item item) {
        return RESTRICTIONS.getOrDefault(item, List.of());
    }

    /**
     * Scans the item's entries in load order and returns the first whose type set contains
     * restrictionType, or null when none does; e.g. with entry p1 listing type A and entry p2
     * listing A and B, A yields p1 and B yields p2. An entry with an empty restrictions list never
     * matches.
     */
    public static ProgressionRestriction getRestriction(
            Item item,
            RestrictionType restrictionType
    ) {
        for (ProgressionRestriction restriction : getRestrictions(item)) {
            if (restriction.restrictions().contains(restrictionType)) {
                return restriction;
            }
        }

        return null;
    }

    /**
     * Builds a new set on every call from the loaded entries only, so an id shared by several
     * items appears once and the result is empty until load succeeds; ids stored on players but
     * absent from the config are not included.
     */
    public static Set<String> getProgressionIds() {
        Set<String> progressionIds = new HashSet<>();

        for (List<ProgressionRestriction> restrictions : RESTRICTIONS.values()) {
            for (ProgressionRestriction restriction : restrictions) {
                progressionIds.add(restriction.progressionId());
            }
        }

        return progressionIds;
    }
}
