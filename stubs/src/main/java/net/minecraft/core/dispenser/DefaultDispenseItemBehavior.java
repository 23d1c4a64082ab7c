// Stand-in for Minecraft's DefaultDispenseItemBehavior: throws a stack out of a block face.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DefaultDispenseItemBehavior {
    /** spawnItem: an item entity at the point, moving toward the face at a speed spread by the level's random */
    public static void m_123378_(Level level, ItemStack stack, int speed, Direction facing, Vec3 position) {
        double y = position.f_82480_ - (facing == Direction.UP || facing == Direction.DOWN ? 0.125 : 0.15625);
        ItemEntity item = new ItemEntity(level, position.f_82479_, y, position.f_82481_, stack);
        RandomSource random = level.f_46441_;
        double push = random.m_188500_() * 0.1 + 0.2;
        item.m_20334_(random.m_188583_() * 0.0075 * speed + facing.getStepX() * push,
                random.m_188583_() * 0.0075 * speed + 0.2,
                random.m_188583_() * 0.0075 * speed + facing.getStepZ() * push);
        level.m_7967_(item);
    }
}
