// Stand-in for NeoForge's FMLCommonSetupEvent: posted on the mod bus once all registries are filled.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
