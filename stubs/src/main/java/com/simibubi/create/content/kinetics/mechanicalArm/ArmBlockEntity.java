// Stand-in for Create's ArmBlockEntity: the mechanical arm.
package com.simibubi.create.content.kinetics.mechanicalArm;

public class ArmBlockEntity {
}
