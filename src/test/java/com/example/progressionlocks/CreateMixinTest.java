/*
 * Checks that Create machines refuse the diamond, which the boot config locks behind "a", until
 * the player at the machine unlocks it. The machines covered are the millstone, crushing wheels,
 * mixer, funnel, brass tunnel and belts, mechanical arm and fans. Most tests pass one machine
 * check to allowed, which runs it four times while changing who is online and what they have
 * unlocked. Each expected list therefore reads: locked, no player, far unlocked player, unlocked.
 * Refusals also message the test player, and the tests count those messages through
 * player.messages.
 */
package com.example.progressionlocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity;
import com.simibubi.create.content.kinetics.fan.processing.AllFanProcessingTypes;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessing;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;
import com.simibubi.create.content.kinetics.mixer.MechanicalMixerBlockEntity;
import com.simibubi.create.content.logistics.funnel.AbstractFunnelBlock;
import com.simibubi.create.content.logistics.tunnel.BrassTunnelBlockEntity;

import launcher.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemStackHandler;

class CreateMixinTest {
    private static final List<String> LOCKED = List.of("You have not unlocked: a");

    private final ServerPlayer player = TestHost.player();
    private final Level level = player.level();
    private final BlockPos pos = new BlockPos(0, 64, 0);

    /**
     * Whether the machine lets the diamond through: locked, with no player on the server, with a far-away player who
     * has "a" listed first (the player at the machine still decides), then unlocked.
     */
    private List<Boolean> allowed(BooleanSupplier machine) {
        boolean locked = machine.getAsBoolean();
        List<ServerPlayer> players = Launcher.server.getPlayerList().getPlayers();
        // Clearing the list removes even the test player, so the second call runs with nobody
        // online.
        players.clear();
        boolean noPlayer = machine.getAsBoolean();
        players.addAll(List.of(farUnlocked(), player));
        boolean farUnlocked = machine.getAsBoolean();
        // Index 0 is the far player, so only the test player remains for the last call.
        players.remove(0);
        // The unlock stays on the test player for the rest of the test method, and the assertions
        // after allowed rely on that.
        ProgressionManager.unlock(player, "a");
        return List.of(locked, noPlayer, farUnlocked, machine.getAsBoolean());
    }

    /**
     * A player a thousand blocks along x with a unlocked; he shows that an unlock held far away
     * does not open a machine near the origin.
     */
    private static ServerPlayer farUnlocked() {
        ServerPlayer far = new ServerPlayer(Launcher.server, UUID.randomUUID());
        far.setPos(1000, 64, 0);
        ProgressionManager.unlock(far, "a");
        return far;
    }

    @Test
    void millstoneRefusesALockedItem() {
        MillstoneBlockEntity millstone = new MillstoneBlockEntity(level, pos);
        assertEquals(List.of(false, true, false, true), allowed(() -> millstone.capability.isItemValid(0, TestHost.stack("minecraft:diamond"))));
        // After allowed the player has a, so a real insert of the diamond is taken whole and
        // leaves an empty remainder.
        assertTrue(millstone.capability.insertItem(0, TestHost.stack("minecraft:diamond"), false).isEmpty());
    }

    @Test
    void crushingWheelsNeitherTakeInNorAcceptALockedItem() {
        assertEquals(List.of(false, true, false, true), allowed(() -> {
            // A fresh controller in each round, so a diamond taken in by one round does not fill
            // the slot for the next.
            CrushingWheelControllerBlockEntity wheels = new CrushingWheelControllerBlockEntity(level, pos);
            ItemEntity dropped = new ItemEntity(level, 0, 64, 0, TestHost.stack("minecraft:diamond"));
            boolean valid = wheels.inventory.isItemValid(0, TestHost.stack("minecraft:diamond"));
            wheels.intakeItem(dropped);
            // The dropped entity is emptied exactly when the slot reports the diamond valid, so
            // intake and validity agree in every round.
            assertEquals(valid, dropped.getItem().isEmpty());
            return valid && !wheels.inventory.getStackInSlot(0).isEmpty();
        }));
    }

    /**
     * Minimal recipe that matches when basin slot 0 holds the input item and yields one result
     * item.
     */
    private static Recipe<Container> recipe(String input, String result) {
        return new Recipe<>() {
            @Override
            public boolean matches(Container basin, Level level) {
                return basin.getItem(0).getItem() == TestHost.stack(input).getItem();
            }

            @Override
            public ItemStack getResultItem(RegistryAccess registries) {
                return TestHost.stack(result);
            }
        };
    }

    @Test
    void mixerDropsRecipesWithALockedResult() {
        MechanicalMixerBlockEntity mixer = new MechanicalMixerBlockEntity(level, pos);
        Recipe<Container> diamond = recipe("minecraft:gravel", "minecraft:diamond");
        Recipe<Container> stone = recipe("minecraft:gravel", "minecraft:stone");
        // Two recipes take gravel, one making the locked diamond and one making stone; the third
        // takes stone, so it never matches the gravel basin.
        mixer.recipes.addAll(List.of(diamond, stone, recipe("minecraft:stone", "minecraft:gravel")));
        mixer.basin.setItem(0, TestHost.stack("minecraft:gravel"));

        // With a still locked, only the stone recipe passes the filter.
        assertEquals(List.of(stone), mixer.getMatchingRecipes());
        assertEquals(List.of(false, true, false, true), allowed(() -> mixer.getMatchingRecipes().contains(diamond)));
        // Once allowed has unlocked a, both gravel recipes match in their listed order.
        assertEquals(List.of(diamond, stone), mixer.getMatchingRecipes());
    }

    @Test
    void funnelInsertsNothingLocked() {
        ItemStackHandler chest = new ItemStackHandler(1);
        level.itemHandlers.put(pos, chest);
        ItemStack diamond = TestHost.stack("minecraft:diamond");

        // While a is locked, a simulated insert hands back the very same stack and sends no
        // message; only the real inserts inside allowed notify.
        assertSame(diamond, AbstractFunnelBlock.tryInsert(level, pos, diamond, true));
        assertTrue(player.messages.isEmpty());
        assertEquals(List.of(false, true, false, true), allowed(() -> AbstractFunnelBlock.tryInsert(level, pos, diamond, false).isEmpty()));
        // Two messages, from the locked round and the far-player round; the no-player round has
        // nobody to tell, and the unlocked round succeeds.
        assertEquals(List.of(LOCKED.get(0), LOCKED.get(0)), player.messages);
    }

    @Test
    void tunnelsHoldALockedItemBack() {
        BrassTunnelBlockEntity brass = new BrassTunnelBlockEntity(level, pos);
        List<ServerPlayer> players = Launcher.server.getPlayerList().getPlayers();
        // The far unlocked player is listed first, yet the tunnel still refuses and messages the
        // test player.
        players.add(0, farUnlocked());
        assertFalse(brass.canInsert(Direction.EAST, TestHost.stack("minecraft:diamond")));
        assertEquals(LOCKED, player.messages);

        // A tunnel sits above the next block east and plain stone above the next block south, so
        // of the two server belts only the east-facing one runs toward a tunnel.
        level.setBlockAndUpdate(new BlockPos(1, 65, 0), BuiltInRegistries.BLOCK.get(ResourceLocation.parse("create:andesite_tunnel")).defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(0, 65, 1), BuiltInRegistries.BLOCK.get(ResourceLocation.parse("minecraft:stone")).defaultBlockState());
        // A client level holding a copy of the tunnel, with a client player set, tests the same
        // belt on the client side.
        Level clientLevel = new Level(true);
        clientLevel.setBlockAndUpdate(new BlockPos(1, 65, 0), level.getBlockState(new BlockPos(1, 65, 0)));
        Minecraft.getInstance().player = new Player(clientLevel, UUID.randomUUID());
        // Each diamond starts at 0.5 and each belt ticks 0.6: the server east belt holds it at
        // 0.5, the south belt carries it to 1.1, and the client east belt moves it to 0.99.
        Map<BeltInventory, Float> expected = Map.of(belt(level, Direction.EAST), 0.5f, belt(level, Direction.SOUTH), 1.1f, belt(clientLevel, Direction.EAST), 0.99f);
        expected.forEach((belt, position) -> {
            belt.tick(0.6f);
            assertEquals(position, belt.items.get(0).beltPosition, 0.001f);
        });
        // Two messages in all, from the brass tunnel check and the server east belt; the south
        // belt and the client belt add none.
        assertEquals(List.of(LOCKED.get(0), LOCKED.get(0)), player.messages);

        players.remove(0);
        // With the far player gone and a unlocked, the tunnel accepts, and the east belt now
        // carries the diamond on to 1.1 like the south belt.
        ProgressionManager.unlock(player, "a");
        assertTrue(brass.canInsert(Direction.EAST, TestHost.stack("minecraft:diamond")));
        BeltInventory belt = belt(level, Direction.EAST);
        belt.tick(0.6f);
        assertEquals(1.1f, belt.items.get(0).beltPosition, 0.001f);
    }

    /**
     * A belt at pos facing the given direction, holding one diamond at belt position 0.5.
     */
    private BeltInventory belt(Level level, Direction direction) {
        BeltInventory belt = new BeltInventory(new BeltBlockEntity(level, pos, direction));
        TransportedItemStack item = new TransportedItemStack(TestHost.stack("minecraft:diamond"));
        item.beltPosition = 0.5f;
        belt.items.add(item);
        return belt;
    }

    @Test
    void mechanicalArmExtractsNothingLocked() {
        ItemStackHandler chest = new ItemStackHandler(1);
        chest.setStackInSlot(0, new ItemStack(TestHost.stack("minecraft:diamond").getItem(), 2));
        level.itemHandlers.put(pos, chest);
        ArmInteractionPoint point = new ArmInteractionPoint(level, pos);

        // While a is locked, a simulated extraction yields nothing and sends no message.
        assertTrue(point.extract(new ArmBlockEntity(level, pos), 0, 1, true).isEmpty());
        assertTrue(player.messages.isEmpty());
        assertEquals(List.of(false, true, false, true), allowed(() -> !point.extract(new ArmBlockEntity(level, pos), 0, 1, false).isEmpty()));
        // As with the funnel, only the locked and far-player rounds send a message.
        assertEquals(List.of(LOCKED.get(0), LOCKED.get(0)), player.messages);
        // Both diamonds are gone: one went in the no-player round and one in the unlocked round,
        // while the two refused rounds took none.
        assertTrue(chest.getStackInSlot(0).isEmpty());
    }

    @Test
    void fansRefuseWhatTheirOwnTypeOrAnyFanRestrictionLocks() {
        Map<String, FanProcessingType> types = Map.of("BLASTING", AllFanProcessingTypes.BLASTING, "HAUNTING", AllFanProcessingTypes.HAUNTING,
                "SMOKING", AllFanProcessingTypes.SMOKING, "SPLASHING", AllFanProcessingTypes.SPLASHING);
        // The fan types each item is refused under: iron ingot under all four, four other items
        // under one type each, and stone under none.
        Map<String, Set<String>> refused = Map.of("minecraft:iron_ingot", types.keySet(), "minecraft:raw_iron", Set.of("BLASTING"),
                "create:andesite_alloy", Set.of("HAUNTING"), "create:brass_ingot", Set.of("SMOKING"),
                "create:crushed_raw_iron", Set.of("SPLASHING"), "minecraft:stone", Set.of());
        refused.forEach((item, refusedTypes) -> types.forEach((name, type) -> {
            // The entity at x 60 is judged by the test player's locks, while the one at x 65 is
            // always allowed, so the distance cut-off lies between them.
            ItemEntity near = new ItemEntity(level, 60, 64, 0, TestHost.stack(item));
            ItemEntity far = new ItemEntity(level, 65, 64, 0, TestHost.stack(item));
            assertEquals(!refusedTypes.contains(name), FanProcessing.canProcess(near, type), item + " " + name);
            assertTrue(FanProcessing.canProcess(far, type));
        }));
        // Eight messages, matching the eight refused near pairs: four for iron ingot and one each
        // for the four single-type items.
        assertEquals(8, player.messages.size());

        // Unlocking b alone lets iron ingot through splashing, so its fan locks hang on b.
        ProgressionManager.unlock(player, "b");
        assertTrue(FanProcessing.canProcess(new ItemEntity(level, 0, 64, 0, TestHost.stack("minecraft:iron_ingot")), AllFanProcessingTypes.SPLASHING));
    }
}
