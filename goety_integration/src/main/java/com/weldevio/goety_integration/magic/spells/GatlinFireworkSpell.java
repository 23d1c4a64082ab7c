/*
 * Casts a charged spell that fires a fan of firework rockets at the point the caster aims at, or
 * at an auto-aimed living target. SpellResult reads potency, range, duration and velocity from the
 * SpellStat and turns them into rocket count, fan width and speed. For each rocket it picks a
 * direction, rolls between a random-style and a themed-style firework item, and spawns the rocket
 * carrying that item. The item builders only write NBT into new ItemStacks and share just the two
 * static colour tables, which are filled once in the static block and only read afterwards.
 */
package com.weldevio.goety_integration.magic.spells;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.EverChargeSpell;
import com.Polarice3.Goety.common.magic.SpellStat;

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
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 魔杖法术：加特林烟花
 * 按概率分别发射随机样式和特殊样式的烟花
 */
public class GatlinFireworkSpell extends EverChargeSpell {

    // 基础参数
    private static final int BASE_SOUL_COST = 15;
    /**
     * Charge-up, cooldown and soul cost are fixed values; no enchantment level feeds into them in
     * this class.
     */
    private static final int BASE_CHARGE_UP = 40;
    private static final int BASE_COOLDOWN = 100;
    private static final int BASE_FIREWORK_COUNT = 3;
    /**
     * Rocket count is 3 plus 1.5 per potency level, truncated: potency 1 gives 4.5, so 4 rockets,
     * and potency 2 gives 6.
     */
    private static final float POTENCY_COUNT_MULTIPLIER = 1.5f;
    private static final float BASE_SPREAD_ANGLE = 10.0f;
    /**
     * Fan width in degrees grows by 3 per range level, so range 2 spreads the rockets over 16
     * degrees.
     */
    private static final float RANGE_SPREAD_MULTIPLIER = 3.0f;
    private static final float BASE_SPEED = 1.5f;
    /**
     * Both speed bonuses add to the base of 1.5: duration 1 and velocity 2 give 1.5 + 0.2 + 0.6 =
     * 2.3 before per-rocket jitter.
     */
    private static final float DURATION_SPEED_MULTIPLIER = 0.2f;
    private static final float VELOCITY_SPEED_MULTIPLIER = 0.3f;
    /**
     * Per-rocket chance of a themed firework; each potency level adds 0.05, so potency 2 gives
     * 0.3.
     */
    private static final float SPECIAL_CHANCE = 0.2f;
    private static final float POTENCY_SPECIAL_BONUS = 0.05f;

    // 随机烟花颜色库
    private static final Map<String, Integer> FIREWORK_COLORS = new LinkedHashMap<>();
    /**
     * Themes are picked uniformly from the key set, so this map's iteration order does not change
     * the odds.
     */
    private static final Map<String, int[]> COLOR_THEMES = new HashMap<>();

    // 初始化颜色库
    static {
        // 基础颜色
        FIREWORK_COLORS.put("red", 0xFF0000);
        // Fifteen distinct plain colours; getRandomColors relies on them being distinct to return
        // distinct colours after shuffling.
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

        // 颜色主题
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
        return BASE_SOUL_COST;
    }

    @Override
    public int defaultCastUp() {
        return BASE_CHARGE_UP;
    }

    @Override
    public int defaultSpellCooldown() {
        return BASE_COOLDOWN;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> enchantments = new ArrayList<>();
        // These four are the only levels SpellResult reads, and each scales a different part of
        // the volley.
        enchantments.add(ModEnchantments.POTENCY.get());
        enchantments.add(ModEnchantments.RANGE.get());
        enchantments.add(ModEnchantments.DURATION.get());
        enchantments.add(ModEnchantments.VELOCITY.get());
        return enchantments;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // This one random source drives every roll below, including the seed for the shuffle in
        // getRandomColors.
        RandomSource random = caster.m_217043_();

        // 从SpellStat对象中获取附魔属性
        int potencyLevel = spellStat.getPotency();
        int rangeLevel = spellStat.getRange();
        int durationLevel = spellStat.getDuration();
        float velocityLevel = spellStat.getVelocity();

        // 获取目标位置
        HitResult hitResult = rayTrace(worldIn, caster, rangeLevel + 5, 3.0D);
        Vec3 targetPos = hitResult.m_82450_();

        // 获取实际目标（考虑自动瞄准）
        LivingEntity target = getTarget(caster, rangeLevel + 5);
        // An auto-aimed living target overrides the ray hit, so rockets head for the entity's
        // position instead of the look point.
        if (target != null) {
            targetPos = target.m_20182_();
        }

        // 计算烟花数量和散射角度
        int fireworkCount = (int) (BASE_FIREWORK_COUNT + potencyLevel * POTENCY_COUNT_MULTIPLIER);
        float spreadAngle = BASE_SPREAD_ANGLE + rangeLevel * RANGE_SPREAD_MULTIPLIER;
        float fireworkSpeed = BASE_SPEED + durationLevel * DURATION_SPEED_MULTIPLIER
                + velocityLevel * VELOCITY_SPEED_MULTIPLIER;

        // 播放发射声音
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                SoundEvents.f_11932_, SoundSource.PLAYERS,
                1.5F, 0.8F + random.m_188501_() * 0.4F);

        // 发射烟花
        for (int i = 0; i < fireworkCount; i++) {
            // Index and count are passed so the helper can space rockets evenly across the fan.
            Vec3 fireworkVelocity = calculateDirectionToTarget(caster, targetPos, random, spreadAngle, i, fireworkCount);

            // 决定是否使用特殊样式
            boolean useSpecial = random.m_188501_() < (SPECIAL_CHANCE + potencyLevel * POTENCY_SPECIAL_BONUS);

            // 创建烟花
            ItemStack fireworkStack = useSpecial ?
                    createSpecialFirework(random, potencyLevel) :
                    createRandomFirework(random, potencyLevel);

            // 生成烟花实体
            FireworkRocketEntity fireworkRocket = new FireworkRocketEntity(
                    worldIn,
                    fireworkStack,
                    caster,
                    caster.m_20185_(),
                    caster.m_20188_() - 0.1,
                    caster.m_20189_(),
                    true // 斜向发射
            );

            // Speed is scaled by a factor between 0.9 and 1.1 per rocket, so a speed of 2.0 leaves
            // at 1.8 to 2.2.
            fireworkRocket.m_20256_(fireworkVelocity.m_82490_(fireworkSpeed * (0.9 + random.m_188500_() * 0.2)));

            // 设置旋转角度
            fireworkRocket.m_146922_(caster.m_146908_() + (random.m_188501_() - 0.5F) * 30.0F);

            // The rocket is added only after its velocity and rotation are set.
            worldIn.m_7967_(fireworkRocket);

            // 发射粒子
            worldIn.m_8767_(
                    ParticleTypes.f_123762_,
                    caster.m_20185_(),
                    caster.m_20188_(),
                    caster.m_20189_(),
                    5,
                    0.1, 0.1, 0.1,
                    0.02
            );
        }

        // 在施法者周围生成一些粒子效果
        for (int i = 0; i < 10; i++) {
            worldIn.m_8767_(
                    ParticleTypes.f_123762_,
                    caster.m_20185_() + (random.m_188500_() - 0.5) * 0.5,
                    caster.m_20186_() + random.m_188500_() * 0.5,
                    caster.m_20189_() + (random.m_188500_() - 0.5) * 0.5,
                    1,
                    0.0, 0.0, 0.0,
                    0.05
            );
        }
    }

    /**
     * 创建随机烟花
     */
    private ItemStack createRandomFirework(RandomSource random, int potencyLevel) {
        // Builds an item whose Fireworks tag holds one to five explosions and a flight value of 1
        // to 3.
        ItemStack fireworkStack = new ItemStack(Items.f_42688_);
        CompoundTag fireworksTag = new CompoundTag();

        // 创建爆炸列表
        ListTag explosionsTag = new ListTag();

        // 根据potency决定爆炸数量
        int explosionCount = 1 + random.m_188503_(2) + (int) (potencyLevel * 0.3);
        explosionCount = Math.min(explosionCount, 5);

        for (int i = 0; i < explosionCount; i++) {
            CompoundTag explosionTag = createRandomExplosion(random, potencyLevel, i, explosionCount);
            explosionsTag.add(explosionTag);
        }

        fireworksTag.m_128365_("Explosions", explosionsTag);

        // 飞行时间 (1-3)
        int flightDuration = 1 + random.m_188503_(3) + (potencyLevel > 2 ? 1 : 0);
        fireworksTag.m_128344_("Flight", (byte) Math.min(flightDuration, 3));

        // 物品标签
        CompoundTag itemTag = new CompoundTag();
        // The Fireworks compound is nested under the new stack's root tag.
        itemTag.m_128365_("Fireworks", fireworksTag);
        fireworkStack.m_41751_(itemTag);

        return fireworkStack;
    }

    /**
     * 创建随机爆炸
     */
    private CompoundTag createRandomExplosion(RandomSource random, int potencyLevel, int explosionIndex, int totalExplosions) {
        CompoundTag explosionTag = new CompoundTag();

        // 爆炸类型按索引轮换
        byte[] typePool = {0, 1, 2, 3, 4};

        // Types cycle by index, explosion 0 getting type 0 and explosion 4 type 4; with at most
        // five explosions, no two share a type.
        byte type = typePool[explosionIndex % typePool.length];
        explosionTag.m_128344_("Type", type);

        // 随机颜色（根据potency决定颜色数量）
        int[] colors = getRandomColors(random, potencyLevel);
        explosionTag.m_128385_("Colors", colors);

        // 可能添加渐变颜色
        if (random.m_188501_() < (0.3f + potencyLevel * 0.05f)) {
            int[] fadeColors = getRandomFadeColors(random, colors);
            explosionTag.m_128385_("FadeColors", fadeColors);
        }

        // 效果
        if (random.m_188501_() < (0.4f + potencyLevel * 0.05f)) {
            explosionTag.m_128379_("Flicker", true);
        }

        if (random.m_188501_() < (0.3f + potencyLevel * 0.05f)) {
            explosionTag.m_128379_("Trail", true);
        }

        return explosionTag;
    }

    /**
     * 获取随机颜色数组
     */
    private int[] getRandomColors(RandomSource random, int potencyLevel) {
        // One to three colours plus one per five potency levels, capped at 5; potency 5 with a top
        // roll gives 4.
        int colorCount = 1 + random.m_188503_(3) + (int) (potencyLevel * 0.2);
        colorCount = Math.min(colorCount, 5);

        // 从颜色库中随机选择
        List<Integer> colorList = new ArrayList<>(FIREWORK_COLORS.values());
        // A copy of the palette is shuffled with a java.util.Random seeded from the caller's
        // source, so taking the first entries yields distinct colours without touching the static
        // map.
        Collections.shuffle(colorList, new Random(random.m_188505_()));

        int[] colors = new int[colorCount];
        for (int i = 0; i < colorCount; i++) {
            // The modulo never wraps, since the count is at most 5 against 15 palette colours.
            colors[i] = colorList.get(i % colorList.size());
        }

        return colors;
    }

    /**
     * 获取渐变颜色
     */
    private int[] getRandomFadeColors(RandomSource random, int[] baseColors) {
        // One or two fade colours, drawn with replacement from the full palette.
        int fadeColorCount = 1 + random.m_188503_(2);
        int[] fadeColors = new int[fadeColorCount];

        // 从颜色库中选择
        List<Integer> remainingColors = new ArrayList<>(FIREWORK_COLORS.values());
        for (int i = 0; i < fadeColorCount; i++) {
            int color;
            // Base colours are rejected only when two fade colours are wanted; a single fade
            // colour keeps its first draw even if it repeats a base colour, and the two fade
            // colours may equal each other. With at most five base colours out of fifteen, unused
            // colours always remain.
            do {
                color = remainingColors.get(random.m_188503_(remainingColors.size()));
            } while (containsColor(baseColors, color) && fadeColorCount > 1);
            fadeColors[i] = color;
        }

        return fadeColors;
    }

    /**
     * 检查颜色是否已存在
     */
    private boolean containsColor(int[] colors, int color) {
        // Linear scan; the arrays passed here hold at most five colours.
        for (int c : colors) {
            if (c == color) return true;
        }
        return false;
    }

    /**
     * 创建特殊烟花
     */
    private ItemStack createSpecialFirework(RandomSource random, int potencyLevel) {
        // Builds a themed firework: one type-4 explosion in theme colours, possibly followed by a
        // second in inverted colours.
        ItemStack fireworkStack = new ItemStack(Items.f_42688_);
        CompoundTag fireworksTag = new CompoundTag();
        ListTag explosionsTag = new ListTag();

        // 选择主题
        String[] themes = COLOR_THEMES.keySet().toArray(new String[0]);
        // Picks uniformly among the eight theme names.
        String theme = themes[random.m_188503_(themes.length)];

        // 创建主爆炸
        CompoundTag mainExplosion = createThemeExplosion(random, potencyLevel, theme);
        explosionsTag.add(mainExplosion);

        // 可能添加次爆炸
        if (random.m_188501_() < (0.4f + potencyLevel * 0.1f)) {
            CompoundTag secondaryExplosion = createComplementaryExplosion(random, potencyLevel, theme);
            explosionsTag.add(secondaryExplosion);
        }

        fireworksTag.m_128365_("Explosions", explosionsTag);

        // 飞行时间
        int flightTime = 2 + random.m_188503_(3) + (int)(potencyLevel * 0.2);
        fireworksTag.m_128344_("Flight", (byte) flightTime);

        CompoundTag fireworkTag = new CompoundTag();
        fireworkTag.m_128365_("Fireworks", fireworksTag);
        fireworkStack.m_41751_(fireworkTag);

        return fireworkStack;
    }

    /**
     * 创建主题爆炸
     */
    private CompoundTag createThemeExplosion(RandomSource random, int potencyLevel, String theme) {
        CompoundTag explosionTag = new CompoundTag();

        // 特殊类型
        explosionTag.m_128344_("Type", (byte) 4);

        // 主题颜色
        int[] themeColors = COLOR_THEMES.get(theme);
        // Asks for 3 to 5 picks, capped to the theme size; picks are with replacement and then
        // deduplicated, so a four-colour theme may end with fewer than four distinct colours.
        int[] selectedColors = selectColorsFromTheme(random, themeColors, 3 + random.m_188503_(3));
        explosionTag.m_128385_("Colors", selectedColors);

        // 添加渐变色
        if (random.m_188501_() < 0.5f) {
            // Half the time the fade colours are the inverses of the first up to three selected
            // colours.
            int[] fadeColors = createComplementaryColors(random, selectedColors);
            explosionTag.m_128385_("FadeColors", fadeColors);
        }

        // 视觉效果
        explosionTag.m_128379_("Flicker", random.m_188501_() < 0.6f);
        explosionTag.m_128379_("Trail", random.m_188501_() < 0.7f);

        return explosionTag;
    }

    /**
     * 创建互补爆炸
     */
    private CompoundTag createComplementaryExplosion(RandomSource random, int potencyLevel, String baseTheme) {
        CompoundTag explosionTag = new CompoundTag();

        // 互补类型（与主爆炸不同）
        byte type = (byte) (random.m_188499_() ? 2 : 3);
        explosionTag.m_128344_("Type", type);

        // 获取与主题颜色互补的颜色
        int[] baseColors = COLOR_THEMES.get(baseTheme);
        // Colours are the inverses of the theme's first three entries, not of the main explosion's
        // picks, so they are the same for every cast of a given theme.
        int[] complementaryColors = createComplementaryColors(random, baseColors);
        explosionTag.m_128385_("Colors", complementaryColors);

        // 效果
        explosionTag.m_128379_("Flicker", random.m_188501_() < 0.4f);
        // Trail is always on here; only flicker is rolled.
        explosionTag.m_128379_("Trail", true);

        return explosionTag;
    }

    /**
     * 从主题中选择颜色
     */
    private int[] selectColorsFromTheme(RandomSource random, int[] themeColors, int count) {
        // Count is clamped to the theme length before picking.
        count = Math.min(count, themeColors.length);
        int[] selected = new int[count];

        for (int i = 0; i < count; i++) {
            selected[i] = themeColors[random.m_188503_(themeColors.length)];
        }

        // 去重
        return Arrays.stream(selected).distinct().toArray();
    }

    /**
     * 创建互补颜色
     */
    private int[] createComplementaryColors(RandomSource random, int[] baseColors) {
        // At most three colours, taken from the start of the input array.
        int[] complementary = new int[Math.min(baseColors.length, 3)];

        for (int i = 0; i < complementary.length; i++) {
            // 简单的颜色反转（互补色）
            int base = baseColors[i];
            // Each 8-bit channel is inverted: 0xFF4500 becomes 0x00BAFF, and black and white swap.
            int r = 255 - ((base >> 16) & 0xFF);
            int g = 255 - ((base >> 8) & 0xFF);
            int b = 255 - (base & 0xFF);

            complementary[i] = (r << 16) | (g << 8) | b;
        }

        return complementary;
    }

    /**
     * 计算朝向目标的方向向量（带散射）
     */
    private Vec3 calculateDirectionToTarget(LivingEntity caster, Vec3 targetPos, RandomSource random, float spreadAngle,
                                            int fireworkIndex, int totalFireworks) {
        // 计算朝向目标的基础方向
        Vec3 baseDirection = targetPos.m_82546_(caster.m_146892_()).m_82541_();

        // 添加散射
        if (totalFireworks > 1) {
            // 均匀分布的散射
            float halfSpread = spreadAngle / 2.0F;
            // Angles run evenly from minus half to plus half the spread: spread 10 with 3 rockets
            // gives -5, 0 and 5 degrees.
            float angleStep = spreadAngle / (totalFireworks - 1);
            float angle = -halfSpread + (angleStep * fireworkIndex);

            float angleRad = (float) Math.toRadians(angle);
            // Rotates only the horizontal components about the vertical axis, keeping the vertical
            // component, then renormalises.
            double newX = baseDirection.f_82479_ * Math.cos(angleRad) - baseDirection.f_82481_ * Math.sin(angleRad);
            double newZ = baseDirection.f_82479_ * Math.sin(angleRad) + baseDirection.f_82481_ * Math.cos(angleRad);

            return new Vec3(newX, baseDirection.f_82480_, newZ).m_82541_();
        } else {
            // 随机散射（用于单发）
            float yawSpread = (random.m_188501_() - 0.5F) * spreadAngle;
            float pitchSpread = (random.m_188501_() - 0.5F) * spreadAngle * 0.5F;

            float yawRad = (float) Math.toRadians(yawSpread);
            float pitchRad = (float) Math.toRadians(pitchSpread);

            double newX = baseDirection.f_82479_ * Math.cos(yawRad) - baseDirection.f_82481_ * Math.sin(yawRad);
            double newZ = baseDirection.f_82479_ * Math.sin(yawRad) + baseDirection.f_82481_ * Math.cos(yawRad);
            // Pitch tilts the vector using its horizontal length; the result is renormalised so
            // only the direction matters to the caller.
            double newY = baseDirection.f_82480_ * Math.cos(pitchRad) - Math.sqrt(newX * newX + newZ * newZ) * Math.sin(pitchRad);

            return new Vec3(newX, newY, newZ).m_82541_();
        }
    }
}
