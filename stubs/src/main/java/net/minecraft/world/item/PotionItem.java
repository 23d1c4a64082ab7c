// Stand-in for Minecraft's PotionItem: only what goety_integration calls (the kind of item).
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) {
        super(properties);
    }
}
