// Stand-in for Minecraft's BakedModel: only what goety_integration calls.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
