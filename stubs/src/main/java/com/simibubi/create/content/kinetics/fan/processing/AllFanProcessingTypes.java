// Stand-in for Create's AllFanProcessingTypes: the four kinds, each processing any item.
package com.simibubi.create.content.kinetics.fan.processing;

public class AllFanProcessingTypes {
    /**
     * Create's types accept only items with a matching recipe.
     */
    public static final FanProcessingType BLASTING = (stack, level) -> !stack.isEmpty();
    public static final FanProcessingType HAUNTING = (stack, level) -> !stack.isEmpty();
    public static final FanProcessingType SMOKING = (stack, level) -> !stack.isEmpty();
    public static final FanProcessingType SPLASHING = (stack, level) -> !stack.isEmpty();
}
