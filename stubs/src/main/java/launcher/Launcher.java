// Stand-in launcher, not a NeoForge class: does the loader's part for one mod (construct it, post its events, start
// the server with one player, its operator), then runs each line typed on standard input as that player's command.
package launcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Launcher {
    public static final ModContainer MOD_CONTAINER = new ModContainer();
    public static final RegisterDataMapTypesEvent DATA_MAP_TYPES = new RegisterDataMapTypesEvent();
    public static MinecraftServer server;
    public static ServerPlayer player;

    public static void boot(String modClassName, Path gameDirectory) throws ReflectiveOperationException {
        Class<?> modClass = Class.forName(modClassName);
        System.out.println("Constructing mod " + modClass.getAnnotation(Mod.class).value());
        FMLPaths.loadAbsolutePaths(gameDirectory);
        IEventBus modEventBus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modEventBus, MOD_CONTAINER);
        modEventBus.post(new RegisterEvent());
        modEventBus.post(DATA_MAP_TYPES);
        modEventBus.post(new FMLCommonSetupEvent());

        server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        player = new ServerPlayer(server, UUID.randomUUID());
        server.getPlayerList().getPlayers().add(player);
        server.operators.add(player.getUUID());
        MixinAgent.audit();
    }

    public static void main(String[] args) throws Exception {
        boot(args[0], Path.of("").toAbsolutePath());
        System.out.println("Player joined; type commands, one a line");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                // Brigadier parses the bare command, so the slash typed before chat commands is
                // dropped first.
                server.getCommands().getDispatcher().execute(line.startsWith("/") ? line.substring(1) : line, player.createCommandSourceStack());
            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());
            }
            player.messages.forEach(message -> System.out.println("> " + message));
            player.messages.clear();
        }
    }
}
