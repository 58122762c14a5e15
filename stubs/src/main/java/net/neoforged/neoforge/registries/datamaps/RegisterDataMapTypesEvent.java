// Stand-in for NeoForge's RegisterDataMapTypesEvent: keeps the data map types the mods register.
package net.neoforged.neoforge.registries.datamaps;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class RegisterDataMapTypesEvent extends Event {
    public final List<DataMapType<?, ?>> types = new ArrayList<>();

    public <T, R> void register(DataMapType<R, T> type) {
        types.add(type);
    }
}
