// Stand-in for Minecraft's TieredItem: only what goety_integration calls.
package net.minecraft.world.item;

/** An item of a tool tier; without its own durability it takes the tier's. */
public class TieredItem extends Item {
    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.maxDamage > 0 ? properties : properties.m_41503_(tier.m_6609_()));
    }
}
