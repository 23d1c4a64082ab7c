// Stand-in for Minecraft's ItemStack: only what goety_integration calls.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A count of an item with an optional tag. The damage is the tag's "Damage", enchantments the tag's
 * "Enchantments" list ({id, lvl}), a custom name the tag's display.Name (JSON).
 */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** getItem: air for the empty stack */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** getItem (readable name) */
    public Item getItem() {
        return m_41720_();
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** is */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** is: the item is in the tag */
    public boolean m_204117_(TagKey<Item> itemTag) {
        return itemTag.contains(m_41720_());
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** grow */
    public void m_41769_(int n) {
        m_41764_(count + n);
    }

    /** shrink */
    public void m_41774_(int n) {
        m_41769_(-n);
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** copyWithCount */
    public ItemStack m_255036_(int count) {
        ItemStack copy = m_41777_();
        if (!copy.m_41619_()) copy.m_41764_(count);
        return copy;
    }

    /** split: takes up to n off this stack into a new one */
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, m_41613_());
        ItemStack part = m_41777_();
        if (taken <= 0) return f_41583_;
        part.m_41764_(taken);
        m_41774_(taken);
        return part;
    }

    /** getTag */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** setTag */
    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    /** getDamageValue */
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    /** setDamageValue */
    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** getMaxDamage */
    public int m_41776_() {
        return m_41720_().m_41462_();
    }

    /** isDamageableItem: the item says it is (Forge's isDamageable) and the tag is not Unbreakable */
    public boolean m_41763_() {
        return !m_41619_() && m_41720_().isDamageable(this) && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    /** hurt: adds damage (each point may be saved by Unbreaking); true when the stack breaks */
    public boolean m_220157_(int amount, net.minecraft.util.RandomSource random, net.minecraft.server.level.ServerPlayer player) {
        if (!m_41763_()) return false;
        int unbreaking = EnchantmentHelper.m_44843_(Enchantments.f_44986_, this);
        int taken = 0;
        for (int i = 0; i < amount; i++) if (unbreaking <= 0 || random.m_188503_(unbreaking + 1) == 0) taken++;
        if (taken <= 0) return false;
        int damage = m_41773_() + taken;
        m_41721_(damage);
        return damage >= m_41776_();
    }

    /** hurtAndBreak: damages a damageable stack on the server (not for creative players); a broken one shrinks after the callback */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || (entity instanceof Player p && p.m_150110_().f_35937_) || !m_41763_()) return;
        if (m_220157_(amount, entity.m_217043_(), null)) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    /** getEnchantmentLevel (Forge) */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return EnchantmentHelper.m_44843_(enchantment, this);
    }

    /** isEnchanted */
    public boolean m_41793_() {
        return tag != null && tag.m_128425_("Enchantments", 9) && !tag.m_128437_("Enchantments", 10).isEmpty();
    }

    /** getEnchantmentTags */
    public ListTag m_41785_() {
        return tag != null ? tag.m_128437_("Enchantments", 10) : new ListTag();
    }

    /** hasFoil */
    public boolean m_41790_() {
        return m_41720_().m_5812_(this);
    }

    /** hasCustomHoverName */
    public boolean m_41788_() {
        return tag != null && tag.m_128469_("display").m_128425_("Name", 8);
    }

    /** getHoverName: the custom name, else the item's name */
    public Component m_41786_() {
        if (m_41788_()) {
            Component name = Component.Serializer.m_130701_(tag.m_128469_("display").m_128461_("Name"));
            if (name != null) return name;
        }
        return m_41720_().m_7626_(this);
    }

    /** save: {id, Count, tag} */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** of: reads what save wrote; an unknown item gives the empty stack */
    public static ItemStack m_41712_(CompoundTag in) {
        java.util.Objects.requireNonNull(Items.f_41852_); // registers the vanilla items before the id is looked up
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(in.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128425_("tag", 10)) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
