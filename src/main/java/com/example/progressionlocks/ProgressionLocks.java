/*
 * Entry point that wires the mod together when it is constructed. Progression attachment types and
 * the item-restriction class go on the mod bus. The item restriction config is loaded from the
 * config folder at common setup, and a common config spec is registered. The restriction event
 * handler and the progression commands go on the game bus, and one handler instance is shared by
 * every player.
 */
package com.example.progressionlocks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod(ProgressionLocks.MODID)
public class ProgressionLocks {
    public static final String MODID = "progressionlocks";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public ProgressionLocks(IEventBus modEventBus, ModContainer modContainer) {
        ProgressionAttachments.ATTACHMENT_TYPES.register(modEventBus);
        modEventBus.register(ProgressionItemRestrictions.class);
        // Items are all registered by common setup, and the config names modded ones
        modEventBus.addListener(FMLCommonSetupEvent.class, event -> ProgressionLocksConfig.initialize(FMLPaths.CONFIGDIR.get()));
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        NeoForge.EVENT_BUS.register(new ProgressionRestrictionEvents());
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> ProgressionCommands.register(event.getDispatcher()));
    }
}
