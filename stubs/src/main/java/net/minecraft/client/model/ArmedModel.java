// Stand-in for Minecraft's ArmedModel: marks a model whose hands can hold items.
package net.minecraft.client.model;

public interface ArmedModel {
}
