// Stand-in for Create's MechanicalMixerBlockEntity: finds the mixing recipes that the basin's items match.
package com.simibubi.create.content.kinetics.mixer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class MechanicalMixerBlockEntity extends BlockEntity {
    public final Container basin = new Container(9);
    public final List<Recipe<Container>> recipes = new ArrayList<>();

    public MechanicalMixerBlockEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    public List<Recipe<?>> getMatchingRecipes() {
        List<Recipe<?>> matching = new ArrayList<>();
        for (Recipe<Container> recipe : recipes) {
            if (recipe.matches(basin, getLevel())) {
                matching.add(recipe);
            }
        }
        return matching;
    }
}
