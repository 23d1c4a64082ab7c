// Stand-in for Minecraft's Player: only what goety_integration calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** The player entity type (its attributes: 1 attack damage, 0.1 movement speed, 4 attack speed). */
    public static final EntityType<Player> TYPE = new EntityType<>(null, MobCategory.MISC, new net.minecraft.world.entity.EntityDimensions(0.6F, 1.8F));

    static {
        DefaultAttributes.put(TYPE, m_36340_().m_22265_());
    }

    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private boolean creative, spectator;
    private int containerCounter;
    /** containerMenu: the open menu */
    public AbstractContainerMenu f_36096_;
    /** What displayClientMessage showed: the message and whether it went to the action bar. */
    public final List<Object[]> shownMessages = new ArrayList<>();
    /** The statistics awarded, in order. */
    public final List<Stat<?>> awardedStats = new ArrayList<>();

    public Player(Level level, String name) {
        super(TYPE, level);
        this.name = name;
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22283_);
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    /** isCreative */
    public boolean m_7500_() {
        return creative;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return spectator;
    }

    /** The game mode's part: creative gives instabuild. */
    public void setGameMode(boolean creative, boolean spectator) {
        this.creative = creative;
        this.spectator = spectator;
        abilities.f_35937_ = creative;
    }

    /** isSecondaryUseActive */
    public boolean m_36341_() {
        return m_6047_();
    }

    @Override
    public net.minecraft.sounds.SoundSource m_5720_() {
        return net.minecraft.sounds.SoundSource.PLAYERS;
    }

    /** getName */
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    /** displayClientMessage: recorded. */
    public void m_5661_(Component message, boolean actionBar) {
        shownMessages.add(new Object[] {message, actionBar});
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        m_5661_(message, actionBar);
    }

    /** sendSystemMessage: recorded like a chat message. */
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    /** awardStat: recorded. */
    public void m_36246_(Stat<?> stat) {
        awardedStats.add(stat);
    }

    /** addItem: into the inventory; false when it is full. */
    public boolean m_36356_(ItemStack stack) {
        return inventory.m_36054_(stack);
    }

    /** drop: the stack as an item entity at the player's eyes. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    /** openMenu: builds the provider's menu and keeps it open. */
    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        f_36096_ = provider.m_7208_(containerCounter, inventory, this);
        return f_36096_ == null ? OptionalInt.empty() : OptionalInt.of(containerCounter);
    }

    // ---- the host's player actions (what a click does on the stand-in)

    /**
     * A right click with the item in the hand: RightClickItem, then the item's use; the result stack goes back in the hand.
     * An empty hand posts no RightClickItem; on the client it posts RightClickEmpty instead.
     */
    public InteractionResult useItem(InteractionHand hand) {
        if (m_21120_(hand).m_41619_()) {
            if (m_9236_().f_46443_) net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                    new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickEmpty(this, hand));
            return InteractionResult.PASS;
        }
        net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem event =
                new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem(this, hand);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        if (result.m_19095_() != stack || stack.m_41619_()) m_21008_(hand, result.m_19095_());
        return result.m_19089_();
    }

    /**
     * A right click on a block face: RightClickBlock, then the block's use (skipped when sneaking with an item in
     * hand), else the held item's useOn.
     */
    public InteractionResult useItemOn(InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock event =
                new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock(this, hand, hit.m_82425_(), hit);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        net.minecraft.world.level.block.state.BlockState state = m_9236_().m_8055_(hit.m_82425_());
        if (!m_36341_() || stack.m_41619_()) {
            InteractionResult result = state.m_60734_().m_6227_(state, m_9236_(), hit.m_82425_(), this, hand, hit);
            if (result == InteractionResult.SUCCESS || result == InteractionResult.CONSUME) return result;
        }
        if (stack.m_41619_()) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new net.minecraft.world.item.context.UseOnContext(m_9236_(), this, hand, stack, hit));
    }

    /** A right click on an entity: a mob answers it. */
    public InteractionResult interactOn(net.minecraft.world.entity.Entity target, InteractionHand hand) {
        return target instanceof net.minecraft.world.entity.Mob mob ? mob.interact(this, hand) : InteractionResult.PASS;
    }

    /** A left click on an entity: AttackEntityEvent, then a hit of the attack damage attribute and the held item's hurtEnemy. */
    public void attack(net.minecraft.world.entity.Entity target) {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.AttackEntityEvent(this, target))) return;
        ItemStack held = getMainHandItem();
        if (target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_))
                && target instanceof LivingEntity living && !held.m_41619_()) {
            held.m_41720_().m_7579_(held, living, this);
        }
    }
}
