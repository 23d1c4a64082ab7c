// Stand-in for Illager Invasion's Invoker: the illager boss; its shield state and boss bar.
package fuzs.illagerinvasion.world.entity.monster;

import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Invoker extends AbstractIllager {
    private final BossEvent bossEvent;
    private boolean shielded;

    public Invoker(EntityType<? extends Invoker> type, Level level) {
        super(type, level);
        // The boss bar is made but never given players or updated here, unlike Illager Invasion's
        // Invoker, whose bar follows its health.
        this.bossEvent = new BossEvent(m_20148_(), m_5446_()) {};
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 250.0).m_22268_(Attributes.f_22279_, 0.36);
    }

    public boolean getShieldedState() {
        return shielded;
    }

    public void setShieldedState(boolean shielded) {
        this.shielded = shielded;
    }
}
