// Stand-in for Create's MechanicalMixerBlockEntity: finds the mixing recipes that the basin's items match.
package com.simibubi.create.content.kinetics.mixer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public class MechanicalMixerBlockEntity {
    public final Container basin = new Container(9);
    public final List<Recipe<Container>> recipes = new ArrayList<>();
    private final Level level;

    public MechanicalMixerBlockEntity(Level level) {
        this.level = level;
    }

    public List<Recipe<?>> getMatchingRecipes() {
        List<Recipe<?>> matching = new ArrayList<>();
        for (Recipe<Container> recipe : recipes) {
            if (recipe.matches(basin, level)) {
                matching.add(recipe);
            }
        }
        return matching;
    }
}
