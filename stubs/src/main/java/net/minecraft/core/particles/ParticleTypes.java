// Stand-in for Minecraft's ParticleTypes: the vanilla particle kinds the mod shows (recorded, not drawn).
package net.minecraft.core.particles;

public class ParticleTypes {
    /** ITEM */
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>("item");
    /**
     * None of these is registered here, and each is labelled by its field name; Minecraft
     * registers every particle type under its id.
     */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("f_123744_");
    public static final SimpleParticleType f_123745_ = new SimpleParticleType("f_123745_");
    public static final SimpleParticleType f_123746_ = new SimpleParticleType("f_123746_");
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("f_123748_");
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("f_123750_");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("f_123755_");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("f_123759_");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("f_123760_");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("f_123762_");
    public static final SimpleParticleType f_123777_ = new SimpleParticleType("f_123777_");
    public static final SimpleParticleType f_123790_ = new SimpleParticleType("f_123790_");
    public static final SimpleParticleType f_123792_ = new SimpleParticleType("f_123792_");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("f_123797_");
    public static final SimpleParticleType f_123799_ = new SimpleParticleType("f_123799_");
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("f_123809_");
    public static final SimpleParticleType f_123811_ = new SimpleParticleType("f_123811_");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("f_123812_");
    public static final SimpleParticleType f_123815_ = new SimpleParticleType("f_123815_");
    public static final SimpleParticleType f_175827_ = new SimpleParticleType("f_175827_");
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("f_175830_");
}
