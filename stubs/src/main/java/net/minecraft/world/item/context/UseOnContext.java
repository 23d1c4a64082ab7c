// Stand-in for Minecraft's UseOnContext: only what goety_integration calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** A player using an item on a block face. */
public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hit;
    private final ItemStack stack;

    /**
     * Public here, while Minecraft's five-argument constructor is protected; its public one takes
     * player, hand and hit and reads level and stack from the player.
     */
    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    /** getLevel */
    public Level m_43725_() {
        return level;
    }

    /** getPlayer */
    public Player m_43723_() {
        return player;
    }

    /** getHand */
    public InteractionHand m_43724_() {
        return hand;
    }

    /** getItemInHand */
    public ItemStack m_43722_() {
        return stack;
    }

    /** getHitResult */
    protected BlockHitResult m_43718_() {
        return hit;
    }

    /** getClickedPos */
    public BlockPos m_8083_() {
        return hit.m_82425_();
    }

    /** getClickedFace */
    public Direction m_43719_() {
        return hit.m_82434_();
    }

    /** getHorizontalDirection: the way the player faces */
    public Direction m_8125_() {
        return player == null ? Direction.NORTH : Direction.fromYRot(player.m_146908_());
    }
}
