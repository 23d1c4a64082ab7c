/*
 * Defines a Goety spell that shoots a fan or single spray of firework rockets from the caster,
 * with potency, range and duration (base stats plus enchanted-focus levels) controlling rocket
 * count, spread angle, speed, flight time and explosion richness. SpellResult drives a fixed
 * sequence: sounds, preparation particles, parameter derivation, one rocket per count, then
 * closing particles. Each rocket's item NBT is built either by the random path (palette colours
 * and cycling explosion shapes) or the special path (a colour theme plus an optional
 * inverted-colour explosion). Shared state is only the two static colour tables filled once in the
 * static block; every random choice is drawn from the caster's RandomSource.
 */
package com.weldevio.goety_integration.magic.spells;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class FireWorkSpell extends Spell {

    // 基础魔法参数
    private static final int BASE_FIREWORK_COUNT = 1;
    /**
     * Multiplies potency into the rocket count, so with a factor of 1 each potency level adds one
     * rocket.
     */
    private static final float POTENCY_MULTIPLIER = 1.0F;
    private static final float BASE_SPREAD_ANGLE = 5.0F;
    private static final float RANGE_SPREAD_MULTIPLIER = 2.0F;
    private static final float BASE_SPEED = 1.0F;
    private static final float DURATION_SPEED_MULTIPLIER = 0.3F;
    private static final float RANGE_FLIGHT_MULTIPLIER = 0.5F;
    private static final float DURATION_FLIGHT_MULTIPLIER = 0.3F;

    // 烟花效果增强参数
    private static final float POTENCY_EXPLOSION_BONUS = 1.0F;
    private static final float SPECIAL_EFFECT_CHANCE = 0.3F;
    private static final float POTENCY_SPECIAL_BONUS = 0.1F;

    // 预定义颜色
    private static final Map<String, Integer> FIREWORK_COLORS = new LinkedHashMap<>();
    /**
     * HashMap, so the order of theme names taken from its key set is not the insertion order;
     * selection indexes that array at random, so only membership matters.
     */
    private static final Map<String, int[]> COLOR_THEMES = new HashMap<>();

    // 静态初始化颜色
    static {
        // 基础颜色
        FIREWORK_COLORS.put("red", 0xFF0000);
        // Every palette entry is a 24-bit RGB int; only the values are used later, and the
        // LinkedHashMap keeps them in this order before they are shuffled.
        FIREWORK_COLORS.put("orange", 0xFF8000);
        FIREWORK_COLORS.put("yellow", 0xFFFF00);
        FIREWORK_COLORS.put("lime", 0x80FF00);
        FIREWORK_COLORS.put("green", 0x00FF00);
        FIREWORK_COLORS.put("cyan", 0x00FFFF);
        FIREWORK_COLORS.put("light_blue", 0x0080FF);
        FIREWORK_COLORS.put("blue", 0x0000FF);
        FIREWORK_COLORS.put("purple", 0x8000FF);
        FIREWORK_COLORS.put("magenta", 0xFF00FF);
        FIREWORK_COLORS.put("pink", 0xFF0080);
        FIREWORK_COLORS.put("white", 0xFFFFFF);
        FIREWORK_COLORS.put("light_gray", 0xC0C0C0);
        FIREWORK_COLORS.put("gray", 0x808080);
        FIREWORK_COLORS.put("black", 0x000000);

        // 预定义颜色主题
        COLOR_THEMES.put("rainbow", new int[]{0xFF0000, 0xFF7F00, 0xFFFF00, 0x00FF00, 0x0000FF, 0x4B0082, 0x9400D3});
        COLOR_THEMES.put("fire", new int[]{0xFF0000, 0xFF4500, 0xFF8C00, 0xFFD700});
        COLOR_THEMES.put("ice", new int[]{0x00FFFF, 0x87CEEB, 0x4682B4, 0x0000FF});
        COLOR_THEMES.put("nature", new int[]{0x00FF00, 0x32CD32, 0x228B22, 0x006400});
        COLOR_THEMES.put("ocean", new int[]{0x1E90FF, 0x00BFFF, 0x00CED1, 0x20B2AA});
        COLOR_THEMES.put("sunset", new int[]{0xFF4500, 0xFF6347, 0xFF7F50, 0xFFA500});
        COLOR_THEMES.put("pastel", new int[]{0xFFB6C1, 0xFFD700, 0x98FB98, 0x87CEEB, 0xDDA0DD});
        COLOR_THEMES.put("holiday", new int[]{0xFF0000, 0x00FF00, 0x0000FF, 0xFFFFFF});
    }

    @Override
    public int defaultSoulCost() {
        // Five souls per cast; cast duration and cooldown of zero make the spell fire instantly
        // and repeatably.
        return 5;
    }

    @Override
    public int defaultCastDuration() {
        return 0;
    }

    @Override
    public int defaultSpellCooldown() {
        return 0;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        // Only these three enchantments are listed, matching the three stats SpellResult reads.
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public SpellStat defaultStats() {
        // Zeroing all three stats means any potency, range or duration comes from the stat object
        // passed at cast time and the focus bonus in SpellResult.
        return super.defaultStats().setPotency(0).setRange(0).setDuration(0);
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        RandomSource random = caster.m_217043_();

        // 获取法术参数
        int potency = spellStat.getPotency();
        int range = spellStat.getRange();
        int duration = spellStat.getDuration();

        // 增强的魔杖焦点效果
        if (WandUtil.enchantedFocus(caster)) {
            // Focus levels are added before any derived value is computed, so they feed every
            // formula below.
            potency += WandUtil.getPotencyLevel(caster);
            range += WandUtil.getRangeLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        }

        // 施法音效
        playCastSounds(worldIn, caster, random);

        // 施法前的视觉效果
        showPreparationEffects(worldIn, caster, potency);

        // 计算烟花数量和发射参数
        int fireworkCount = calculateFireworkCount(potency);
        // Example: potency 2, range 2, duration 1 gives 3 rockets, a 9 degree half-spread and
        // speed 1.3.
        float spreadAngle = calculateSpreadAngle(range);
        float launchSpeed = calculateLaunchSpeed(duration);

        // 发射烟花
        launchFireworks(worldIn, caster, random, fireworkCount, spreadAngle, launchSpeed, potency, range, duration);

        // 施法后的视觉效果
        showAfterEffects(worldIn, caster);
    }

    /**
     * 播放施法音效
     */
    private void playCastSounds(ServerLevel worldIn, LivingEntity caster, RandomSource random) {
        // 主要施法音效
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                SoundEvents.f_11932_, SoundSource.PLAYERS,
                1.0F, 0.8F + random.m_188501_() * 0.4F);

        // 魔法音效
        if (random.m_188501_() < SPECIAL_EFFECT_CHANCE) {
            // Extra sound fires on a separate draw below SPECIAL_EFFECT_CHANCE, so roughly three
            // casts in ten get it; its pitch varies between 1.0 and 1.5.
            worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                    SoundEvents.f_11928_, SoundSource.AMBIENT,
                    0.5F, 1.0F + random.m_188501_() * 0.5F);
        }
    }

    /**
     * 施法前的视觉效果
     */
    private void showPreparationEffects(ServerLevel worldIn, LivingEntity caster, int potency) {
        RandomSource random = caster.m_217043_();

        // 创建螺旋粒子效果
        int particleCount = 20 + potency * 5;
        for (int i = 0; i < particleCount; i++) {
            double angle = i * Math.PI * 2 / particleCount;
            double radius = 0.3 + random.m_188500_() * 0.4;
            double x = caster.m_20185_() + radius * Math.cos(angle);
            double y = caster.m_20186_() + 0.8 + Math.sin(i * 0.3) * 0.3;
            double z = caster.m_20189_() + radius * Math.sin(angle);

            // 使用不同的粒子类型
            if (random.m_188501_() < 0.7F) {
                worldIn.m_8767_(ParticleTypes.f_123744_, x, y, z, 1,
                        0.0, 0.0, 0.0, 0.0);
            } else {
                worldIn.m_8767_(ParticleTypes.f_175827_, x, y, z, 1,
                        0.0, 0.0, 0.0, 0.0);
            }
        }

        // 眼部附近的火花效果
        for (int i = 0; i < 15; i++) {
            // Offsets span plus or minus 0.15 so the 15 bursts, two particles each, stay tight
            // around the point just below eye height.
            double xOffset = (random.m_188500_() - 0.5) * 0.3;
            double yOffset = (random.m_188500_() - 0.5) * 0.3;
            double zOffset = (random.m_188500_() - 0.5) * 0.3;

            worldIn.m_8767_(ParticleTypes.f_123815_,
                    caster.m_20185_() + xOffset, caster.m_20188_() - 0.1 + yOffset,
                    caster.m_20189_() + zOffset, 2, 0.0, 0.0, 0.0, 0.1);
        }
    }

    /**
     * 施法后的视觉效果
     */
    private void showAfterEffects(ServerLevel worldIn, LivingEntity caster) {
        RandomSource random = caster.m_217043_();

        // 在施法者周围创建粒子
        for (int i = 0; i < 10; i++) {
            // Horizontal offsets span plus or minus 0.25 while the vertical offset only goes
            // upward from the feet, 0 to 0.5.
            double xOffset = (random.m_188500_() - 0.5) * 0.5;
            double yOffset = random.m_188500_() * 0.5;
            double zOffset = (random.m_188500_() - 0.5) * 0.5;

            worldIn.m_8767_(ParticleTypes.f_123762_,
                    caster.m_20185_() + xOffset, caster.m_20186_() + yOffset,
                    caster.m_20189_() + zOffset, 1, 0.0, 0.0, 0.0, 0.05);
        }
    }

    /**
     * 计算烟花数量
     */
    private int calculateFireworkCount(int potency) {
        // Potency 0 still yields one rocket; the int cast truncates any fraction the multiplier
        // would produce.
        return BASE_FIREWORK_COUNT + (int)(potency * POTENCY_MULTIPLIER);
    }

    /**
     * 计算散布角度
     */
    private float calculateSpreadAngle(int range) {
        // Result is a half-angle in degrees: the fan covers minus to plus this value around the
        // look direction.
        return BASE_SPREAD_ANGLE + range * RANGE_SPREAD_MULTIPLIER;
    }

    /**
     * 计算发射速度
     */
    private float calculateLaunchSpeed(int duration) {
        // Duration 3 gives 1 + 0.9 = 1.9 blocks per tick before the per-rocket 0.9 to 1.1 jitter.
        return BASE_SPEED + duration * DURATION_SPEED_MULTIPLIER;
    }

    /**
     * 计算飞行时间
     */
    private int calculateFlightTime(RandomSource random, int potency, int range, int duration) {
        // Base is 1 or 2; the bonus sums both products before truncating, so range 1 and duration
        // 2 give (int)(0.5 + 0.6) = 1, and the total is capped at 3.
        int baseFlight = 1 + random.m_188503_(2);
        int rangeBonus = (int)(range * RANGE_FLIGHT_MULTIPLIER + duration * DURATION_FLIGHT_MULTIPLIER);
        return Math.min(baseFlight + rangeBonus, 3);
    }

    /**
     * 发射烟花
     */
    private void launchFireworks(ServerLevel worldIn, LivingEntity caster, RandomSource random,
                                 int fireworkCount, float spreadAngle, float baseSpeed,
                                 int potency, int range, int duration) {

        // Each rocket gets its own special-or-random roll, its own NBT and its own direction.
        for (int i = 0; i < fireworkCount; i++) {
            // 随机决定是否创建特殊效果烟花
            boolean useSpecialEffect = random.m_188501_() < SPECIAL_EFFECT_CHANCE +
                    potency * POTENCY_SPECIAL_BONUS;

            // 创建烟花物品
            ItemStack fireworkStack = useSpecialEffect
                    ? createSpecialFirework(random, potency, range, duration)
                    : createRandomFirework(random, potency, range, duration);

            // 计算发射方向
            Vec3 direction = calculateLaunchDirection(caster, random, spreadAngle, i, fireworkCount);

            // 添加速度随机变化
            float speedVariation = 0.2F * random.m_188501_();
            // Direction is already unit length, so the final speed is baseSpeed scaled by a factor
            // between 0.9 and 1.1.
            Vec3 velocity = direction.m_82490_(baseSpeed * (0.9F + speedVariation));

            // 创建并发射烟花
            launchSingleFirework(worldIn, caster, fireworkStack, velocity);
        }
    }

    /**
     * 计算发射方向
     */
    private Vec3 calculateLaunchDirection(LivingEntity caster, RandomSource random,
                                          float spreadAngle, int index, int total) {
        Vec3 look = caster.m_20154_();

        // The count check also prevents dividing by zero in the step below when only one rocket
        // fires.
        if (total > 1) {
            // 多个烟花时的扇形散布
            float angleStep = (spreadAngle * 2.0F) / (total - 1);
            float angleOffset = -spreadAngle + angleStep * index;
            float yawSpread = angleOffset * (float)Math.PI / 180.0F;

            // Rotates the horizontal part of the look vector about the vertical axis; height is
            // kept, and the result is renormalised.
            double x = look.f_82479_ * Math.cos(yawSpread) - look.f_82481_ * Math.sin(yawSpread);
            double z = look.f_82479_ * Math.sin(yawSpread) + look.f_82481_ * Math.cos(yawSpread);
            double y = look.f_82480_;

            return new Vec3(x, y, z).m_82541_();
        } else {
            // 单个烟花时的随机散布
            float yawSpread = (random.m_188501_() - 0.5F) * spreadAngle * (float)Math.PI / 180.0F;
            float pitchSpread = (random.m_188501_() - 0.5F) * spreadAngle * 0.5F * (float)Math.PI / 180.0F;

            double x = look.f_82479_ * Math.cos(yawSpread) - look.f_82481_ * Math.sin(yawSpread);
            double z = look.f_82479_ * Math.sin(yawSpread) + look.f_82481_ * Math.cos(yawSpread);
            // Tilts the vertical component by the pitch offset against the horizontal length
            // before renormalising.
            double y = look.f_82480_ * Math.cos(pitchSpread) - Math.sqrt(x * x + z * z) * Math.sin(pitchSpread);

            return new Vec3(x, y, z).m_82541_();
        }
    }

    /**
     * 发射单个烟花
     */
    private void launchSingleFirework(ServerLevel worldIn, LivingEntity caster,
                                      ItemStack fireworkStack, Vec3 velocity) {
        // Rocket starts just below the caster's eye height, with the caster passed as its owner.
        FireworkRocketEntity fireworkRocket = new FireworkRocketEntity(
                worldIn, fireworkStack, caster,
                caster.m_20185_(), caster.m_20188_() - 0.1, caster.m_20189_(), true);


        // Velocity is set after construction so the computed direction and speed replace whatever
        // motion the constructor assigned.
        fireworkRocket.m_20256_(velocity);

        // 以施法者朝向为基础设置旋转，并加入随机偏移
        fireworkRocket.m_146922_(caster.m_146908_() + (caster.m_217043_().m_188501_() - 0.5F) * 30.0F);

        // 发射到世界
        worldIn.m_7967_(fireworkRocket);
    }

    /**
     * 创建随机烟花
     */
    private ItemStack createRandomFirework(RandomSource random, int potency, int range, int duration) {
        ItemStack fireworkStack = new ItemStack(Items.f_42688_);
        CompoundTag fireworksTag = new CompoundTag();

        ListTag explosionsList = new ListTag();
        // One or two explosions plus one per potency level, capped at 5: potency 3 gives 4 or 5.
        int explosionCount = 1 + random.m_188503_(2) + (int)(potency * POTENCY_EXPLOSION_BONUS);
        explosionCount = Math.min(explosionCount, 5);

        // Index and total are passed so explosion shapes can cycle and differ within one rocket.
        for (int i = 0; i < explosionCount; i++) {
            explosionsList.add(createRandomExplosion(random, potency, i, explosionCount));
        }

        fireworksTag.m_128365_("Explosions", explosionsList);
        // Flight is stored as a byte; calculateFlightTime caps it at 3 so the cast is safe.
        fireworksTag.m_128344_("Flight", (byte) calculateFlightTime(random, potency, range, duration));

        CompoundTag itemTag = new CompoundTag();
        // Nests the explosion list and flight under the Fireworks key, the tag layout the firework
        // rocket item reads.
        itemTag.m_128365_("Fireworks", fireworksTag);
        fireworkStack.m_41751_(itemTag);

        return fireworkStack;
    }

    /**
     * 创建特殊烟花
     */
    private ItemStack createSpecialFirework(RandomSource random, int potency, int range, int duration) {
        ItemStack fireworkStack = new ItemStack(Items.f_42688_);
        CompoundTag fireworksTag = new CompoundTag();

        ListTag explosionsList = new ListTag();

        // 随机选择颜色主题
        String[] themeNames = COLOR_THEMES.keySet().toArray(new String[0]);
        // Theme is picked uniformly from the eight entries regardless of key order.
        String selectedTheme = themeNames[random.m_188503_(themeNames.length)];

        // 添加主题烟花
        explosionsList.add(createThemeExplosion(random, potency, selectedTheme));

        // 添加可能的额外效果
        if (random.m_188501_() < (0.4F + potency * 0.1F)) {
            explosionsList.add(createComplementaryExplosion(random, potency, selectedTheme));
        }

        fireworksTag.m_128365_("Explosions", explosionsList);
        fireworksTag.m_128344_("Flight", (byte) calculateFlightTime(random, potency, range, duration));

        CompoundTag itemTag = new CompoundTag();
        itemTag.m_128365_("Fireworks", fireworksTag);
        fireworkStack.m_41751_(itemTag);

        return fireworkStack;
    }

    /**
     * 获取随机颜色数组
     */
    private int[] getRandomColors(RandomSource random, int potency) {
        // One to three colours plus one per five potency levels, capped at 5; potency 5 gives 2 to
        // 4.
        int colorCount = 1 + random.m_188503_(3) + (int)(potency * 0.2);
        colorCount = Math.min(colorCount, 5);

        List<Integer> colorList = new ArrayList<>(FIREWORK_COLORS.values());
        // Shuffling with a Random seeded from the RandomSource makes the first colorCount entries
        // distinct colours; the cap of 5 stays below the 15-entry palette, so the modulo never
        // wraps.
        Collections.shuffle(colorList, new Random(random.m_188505_()));

        int[] colors = new int[colorCount];
        for (int i = 0; i < colorCount; i++) {
            colors[i] = colorList.get(i % colorList.size());
        }

        return colors;
    }

    /**
     * 获取渐变颜色
     */
    private int[] getRandomFadeColors(RandomSource random, int[] baseColors) {
        // One or two fade colours.
        int fadeCount = 1 + random.m_188503_(2);
        int[] fadeColors = new int[fadeCount];

        // 选择与基础颜色不同的渐变颜色
        List<Integer> colorList = new ArrayList<>(FIREWORK_COLORS.values());
        Collections.shuffle(colorList, new Random(random.m_188505_()));

        for (int i = 0; i < fadeCount; i++) {
            int color;
            do {
                // Picks at random with replacement, so two fade colours can match each other.
                color = colorList.get(random.m_188503_(colorList.size()));
            } while (containsColor(baseColors, color) && fadeCount > 1);
            fadeColors[i] = color;
        }

        return fadeColors;
    }

    /**
     * 创建随机爆炸效果
     */
    private CompoundTag createRandomExplosion(RandomSource random, int potency, int index, int total) {
        CompoundTag explosion = new CompoundTag();

        // 动态调整爆炸类型
        byte type = getRandomExplosionType(random, potency, index, total);
        explosion.m_128344_("Type", type);

        // 获取颜色
        int[] colors = getRandomColors(random, potency);
        explosion.m_128385_("Colors", colors);

        // 渐变颜色
        if (random.m_188501_() < (0.3F + potency * 0.05F)) {
            int[] fadeColors = getRandomFadeColors(random, colors);
            explosion.m_128385_("FadeColors", fadeColors);
        }

        // 其他效果
        addRandomEffects(explosion, random, potency);

        return explosion;
    }

    /**
     * 创建主题爆炸效果
     */
    private CompoundTag createThemeExplosion(RandomSource random, int potency, String theme) {
        CompoundTag explosion = new CompoundTag();

        // 使用爆发型爆炸
        explosion.m_128344_("Type", (byte) 4);

        int[] themeColors = COLOR_THEMES.get(theme);

        // 随机选择主题颜色
        int[] colors = selectColorsFromTheme(random, themeColors, 3 + random.m_188503_(3));
        explosion.m_128385_("Colors", colors);

        // 渐变颜色
        if (random.m_188501_() < 0.5F) {
            // Fade uses the inverted form of the chosen colours, at most three of them.
            int[] fadeColors = createComplementaryColors(random, colors);
            explosion.m_128385_("FadeColors", fadeColors);
        }

        // 效果
        explosion.m_128379_("Flicker", random.m_188501_() < 0.6F);
        explosion.m_128379_("Trail", random.m_188501_() < 0.7F);

        return explosion;
    }

    /**
     * 创建互补爆炸效果
     */
    private CompoundTag createComplementaryExplosion(RandomSource random, int potency, String theme) {
        CompoundTag explosion = new CompoundTag();

        // 使用星形或苦力怕形爆炸
        byte type = (byte)(random.m_188501_() < 0.5F ? 2 : 3);
        explosion.m_128344_("Type", type);

        // 获取互补颜色
        int[] themeColors = COLOR_THEMES.get(theme);
        // Inverts the first up to three colours of the whole theme, not the colours picked for the
        // theme explosion, so this result is the same for every use of a given theme.
        int[] complementaryColors = createComplementaryColors(random, themeColors);
        explosion.m_128385_("Colors", complementaryColors);

        // 效果
        explosion.m_128379_("Flicker", random.m_188501_() < 0.4F);
        // Trail is always on for this explosion; flicker has a 40 percent chance.
        explosion.m_128379_("Trail", true);

        return explosion;
    }

    /**
     * 获取随机爆炸类型
     */
    private byte getRandomExplosionType(RandomSource random, int potency, int index, int total) {
        // 根据索引选择类型
        int[] types = {0, 1, 2, 3, 4};
        // Cycling by index gives types 0 to 4 in order; since a random rocket holds at most 5
        // explosions, each explosion in it has a different shape.
        if (total > 1) {
            // 多个爆炸时确保多样性
            int typeIndex = index % types.length;
            return (byte) types[typeIndex];
        } else {
            // 单个爆炸时随机选择
            return (byte) types[random.m_188503_(types.length)];
        }
    }

    /**
     * 从主题中选择颜色
     */
    private int[] selectColorsFromTheme(RandomSource random, int[] themeColors, int count) {
        // Capping at the theme length means a 4-colour theme yields at most 4 picks even if 5 were
        // requested.
        count = Math.min(count, themeColors.length);
        int[] selected = new int[count];

        for (int i = 0; i < count; i++) {
            // Picks with replacement, so duplicates are possible before distinct runs.
            selected[i] = themeColors[random.m_188503_(themeColors.length)];
        }

        // 去除重复
        return Arrays.stream(selected).distinct().toArray();
    }

    /**
     * 创建互补颜色
     */
    private int[] createComplementaryColors(RandomSource random, int[] baseColors) {
        // At most three results; a shorter input gives that many.
        int compCount = Math.min(baseColors.length, 3);
        int[] complementary = new int[compCount];

        for (int i = 0; i < compCount; i++) {
            int baseColor = baseColors[i];
            // 简化的互补色计算
            int r = 255 - ((baseColor >> 16) & 0xFF);
            int g = 255 - ((baseColor >> 8) & 0xFF);
            int b = 255 - (baseColor & 0xFF);
            complementary[i] = (r << 16) | (g << 8) | b;
        }

        return complementary;
    }

    /**
     * 添加随机效果
     */
    private void addRandomEffects(CompoundTag explosion, RandomSource random, int potency) {
        // Flags are only written when true, so a missed roll leaves the key absent; both chances
        // grow by 0.05 per potency.
        if (random.m_188501_() < (0.4F + potency * 0.05F)) {
            explosion.m_128379_("Flicker", true);
        }

        if (random.m_188501_() < (0.3F + potency * 0.05F)) {
            explosion.m_128379_("Trail", true);
        }
    }

    /**
     * 检查颜色是否在数组中
     */
    private boolean containsColor(int[] colors, int color) {
        // Linear scan is enough since the base colour arrays hold at most five entries.
        for (int c : colors) {
            if (c == color) return true;
        }
        return false;
    }
}
