/*
 * Launches a fan of decorated firework rockets from the caster, shaped by the spell stats.
 * SpellResult plays sounds and preparation particles, then derives the rocket count from potency,
 * the spread angle from range and the speed from duration. launchFireworks builds each rocket's
 * item stack and direction and hands them to launchSingleFirework, and a few closing particles
 * follow. Each stack is either random, drawn from the shared color map with cycling explosion
 * types, or themed, drawn from a color theme plus an optional inverted-color explosion. Potency
 * also raises the odds of special rockets, extra explosions, colors, fades and effects.
 */
package com.weldevio.goety_integration.magic.spells;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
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
import net.minecraft.world.phys.Vec3;

public class FireWorkSpell extends Spell {

    // 基础煙火數量常數
    private static final int BASE_FIREWORK_COUNT = 1;
    /**
     * Each potency level adds one rocket; see calculateFireworkCount.
     */
    private static final float POTENCY_MULTIPLIER = 1.0f;

    // 基础角度常數
    private static final float BASE_SPREAD_ANGLE = 15.0f;
    /**
     * Each range level widens the half-angle of the fan by ten degrees.
     */
    private static final float RANGE_SPREAD_MULTIPLIER = 10.0f;

    // 基础速度常數
    private static final float BASE_SPEED = 1.0f;
    /**
     * Each duration level adds 0.3 to the base launch speed of 1.0.
     */
    private static final float DURATION_SPEED_MULTIPLIER = 0.3f;

    // 飛行時間常數
    private static final float RANGE_FLIGHT_MULTIPLIER = 0.5f;
    /**
     * Both flight multipliers are summed before truncation in calculateFlightTime, so a lone level
     * of either adds nothing.
     */
    private static final float DURATION_FLIGHT_MULTIPLIER = 0.3f;

    // 煙火特殊效果常數
    private static final float POTENCY_EXPLOSION_BONUS = 0.5f;

    // 特殊效果常數
    private static final float SPECIAL_EFFECT_CHANCE = 0.3f;
    /**
     * Each potency level adds 0.1 to the 0.3 base chance of building a themed rocket.
     */
    private static final float POTENCY_SPECIAL_BONUS = 0.1f;

    // 簡單的顏色映射
    private static final Map<String, Integer> FIREWORK_COLORS = new LinkedHashMap<>();

    // 主題色彩組
    private static final Map<String, int[]> COLOR_THEMES;

    static {
        // 初始化簡單的顏色映射
        FIREWORK_COLORS.put("red", 0xFF0000);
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

        // 主題色彩組
        COLOR_THEMES = new HashMap<>();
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
        return 5;
    }

    @Override
    public int defaultCastDuration() {
        // With zero cast time and zero cooldown, the spell fires at once and can be recast
        // immediately.
        return 0;
    }

    @Override
    public int defaultSpellCooldown() {
        return 0;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // 獲取隨機數生成器
        RandomSource random = caster.m_217043_();

        // 從 SpellStat 獲取基礎參數
        int potency = spellStat.getPotency();
        int range = spellStat.getRange();
        int duration = spellStat.getDuration();

        // 播放施法音效
        playCastSounds(worldIn, caster, random);

        // 顯示前置效果
        showPreparationEffects(worldIn, caster, potency);

        // 根據 SpellStat 計算煙火數量和分布
        int fireworkCount = calculateFireworkCount(potency);
        // Example: potency 3, range 2 and duration 2 give 4 rockets, a 35-degree spread and a
        // launch speed of 1.6.
        float spreadAngle = calculateSpreadAngle(range);
        float launchSpeed = calculateLaunchSpeed(duration);

        // 發射煙火
        launchFireworks(worldIn, caster, random, fireworkCount, spreadAngle, launchSpeed, potency, range, duration);

        // 顯示後置效果
        showAfterEffects(worldIn, caster);
    }

    /**
     * 播放施法音效
     */
    private void playCastSounds(ServerLevel worldIn, LivingEntity caster, RandomSource random) {
        // 播放煙火發射音效
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                SoundEvents.f_11932_, SoundSource.PLAYERS, 1.0f, 0.8f + random.m_188501_() * 0.4f);

        // 有30%機率播放額外的隨機音效
        if (random.m_188501_() < SPECIAL_EFFECT_CHANCE) {
            // The extra sound uses a second random draw and a pitch of 1.0 to 1.5, against 0.8 to
            // 1.2 for the launch sound.
            worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                    SoundEvents.f_11928_, SoundSource.AMBIENT, 0.5f, 1.0f + random.m_188501_() * 0.5f);
        }
    }

    /**
     * 顯示施法前的效果
     */
    private void showPreparationEffects(ServerLevel worldIn, LivingEntity caster, int potency) {
        RandomSource random = caster.m_217043_();

        // 根據 potency 調整粒子數量
        int particleCount = 20 + (potency * 5);

        // 在施法者周圍創建旋轉的粒子效果
        for (int i = 0; i < particleCount; i++) {
            // Particles are evenly spaced around a circle: potency 2 gives 30 particles at
            // 12-degree steps, each at a random radius of 0.3 to 0.7 blocks.
            double angle = i * Math.PI * 2 / particleCount;
            double radius = 0.3d + random.m_188500_() * 0.4d;
            double x = caster.m_20185_() + radius * Math.cos(angle);
            // Height wobbles by up to 0.3 around a point 0.8 above caster.m_20186_(), following
            // sin(i * 0.3).
            double y = caster.m_20186_() + 0.8d + Math.sin(i * 0.3d) * 0.3d;
            double z = caster.m_20189_() + radius * Math.sin(angle);

            // About seven in ten particles use the first type and the rest use the second.
            if (random.m_188501_() < 0.7f) {
                worldIn.m_8767_(ParticleTypes.f_123744_, x, y, z, 1, 0.0d, 0.0d, 0.0d, 0.0d);
            } else {
                worldIn.m_8767_(ParticleTypes.f_175827_, x, y, z, 1, 0.0d, 0.0d, 0.0d, 0.0d);
            }
        }

        // 在施法者眼睛高度附近生成粒子
        for (int i = 0; i < 15; i++) {
            // Fifteen bursts of two particles each, within 0.15 blocks of a point 0.1 below
            // caster.m_20188_().
            double dx = (random.m_188500_() - 0.5d) * 0.3d;
            double dy = (random.m_188500_() - 0.5d) * 0.3d;
            double dz = (random.m_188500_() - 0.5d) * 0.3d;
            worldIn.m_8767_(ParticleTypes.f_123815_,
                    caster.m_20185_() + dx, caster.m_20188_() - 0.1d + dy, caster.m_20189_() + dz,
                    2, 0.0d, 0.0d, 0.0d, 0.1d);
        }
    }

    /**
     * 顯示施法後效果
     */
    private void showAfterEffects(ServerLevel worldIn, LivingEntity caster) {
        RandomSource random = caster.m_217043_();

        // 施法後效果
        for (int i = 0; i < 10; i++) {
            // Ten particles fall within a 0.5-block square around the caster and up to 0.5 above
            // caster.m_20186_().
            double dx = (random.m_188500_() - 0.5d) * 0.5d;
            double dy = random.m_188500_() * 0.5d;
            double dz = (random.m_188500_() - 0.5d) * 0.5d;
            worldIn.m_8767_(ParticleTypes.f_123762_,
                    caster.m_20185_() + dx, caster.m_20186_() + dy, caster.m_20189_() + dz,
                    1, 0.0d, 0.0d, 0.0d, 0.05d);
        }
    }

    /**
     * 根據 SpellStat 計算生成煙火的數量
     */
    private int calculateFireworkCount(int potency) {
        // Example: potency 3 gives 1 + 3 = 4 rockets; the int cast truncates, but with a
        // multiplier of 1.0 nothing is lost.
        return BASE_FIREWORK_COUNT + (int)(potency * POTENCY_MULTIPLIER);
    }

    /**
     * 根據 SpellStat 計算散射角度
     */
    private float calculateSpreadAngle(int range) {
        // Example: range 2 gives 15 + 20 = 35 degrees, used as the half-width of the fan in
        // calculateLaunchDirection.
        return BASE_SPREAD_ANGLE + (range * RANGE_SPREAD_MULTIPLIER);
    }

    /**
     * 根據 SpellStat 計算發射速度
     */
    private float calculateLaunchSpeed(int duration) {
        // Example: duration 2 gives 1 + 0.6 = 1.6, which launchFireworks scales by a random 0.9 to
        // 1.1.
        return BASE_SPEED + (duration * DURATION_SPEED_MULTIPLIER);
    }

    /**
     * 根據 SpellStat 計算飛行時間
     */
    private int calculateFlightTime(RandomSource random, int potency, int range, int duration) {
        // m_188503_(2) yields 0 or 1, so the base is 1 or 2.
        int base = 1 + random.m_188503_(2); // 1-2 基础值
        // The bonus is truncated after summing: range 1 with duration 1 gives (int) 0.8 = 0, and
        // range 2 with duration 2 gives (int) 1.6 = 1.
        int bonus = (int) (range * RANGE_FLIGHT_MULTIPLIER + duration * DURATION_FLIGHT_MULTIPLIER);
        // The cap keeps flight at 3 or less, well inside the byte that is written to the Flight
        // tag.
        return Math.min(base + bonus, 3); // 最大飛行時間為3
    }

    /**
     * 發射多個煙火
     */
    private void launchFireworks(ServerLevel worldIn, LivingEntity caster, RandomSource random,
                                 int fireworkCount, float spreadAngle, float baseSpeed,
                                 int potency, int range, int duration) {
        for (int i = 0; i < fireworkCount; i++) {
            // 根據potency調整特殊煙火概率
            boolean useSpecialEffect = random.m_188501_() < (SPECIAL_EFFECT_CHANCE + potency * POTENCY_SPECIAL_BONUS);

            // 生成煙火物品
            ItemStack fireworkStack = useSpecialEffect ?
                    createSpecialFirework(random, potency, range, duration) :
                    createRandomFirework(random, potency, range, duration);

            // 計算發射方向和速度
            Vec3 direction = calculateLaunchDirection(caster, random, spreadAngle, i, fireworkCount);
            float speedVariation = 0.2f * random.m_188501_(); // 速度變化
            // Example: a base speed of 1.6 becomes a speed of 1.44 to 1.76.
            Vec3 velocity = direction.m_82490_(baseSpeed * (0.9f + speedVariation));

            // 發射煙火
            launchSingleFirework(worldIn, caster, fireworkStack, velocity);
        }
    }

    /**
     * 計算發射方向
     */
    private Vec3 calculateLaunchDirection(LivingEntity caster, RandomSource random,
                                          float spreadAngle, int index, int total) {
        Vec3 look = caster.m_20154_();

        // 當發射多個煙火時，根據索引調整方向，避免全部重疊
        if (total > 1) {
            // Rockets fan evenly across [-spread, +spread]: three rockets at 35 degrees get
            // offsets of -35, 0 and 35. The total > 1 guard keeps total - 1 from being zero.
            float angleStep = (spreadAngle * 2) / (total - 1);
            float angleOffset = -spreadAngle + (angleStep * index);

            // 水平角度偏移
            float yawSpread = angleOffset * (float)Math.PI / 180.0f;

            // 水平面旋轉
            double x = look.f_82479_ * Math.cos(yawSpread) - look.f_82481_ * Math.sin(yawSpread);
            double z = look.f_82479_ * Math.sin(yawSpread) + look.f_82481_ * Math.cos(yawSpread);
            double y = look.f_82480_;

            return new Vec3(x, y, z).m_82541_();
        } else {
            // 只發射一個煙火，使用更小的範圍
            float yawSpread = (random.m_188501_() - 0.5f) * spreadAngle * (float)Math.PI / 180.0f;
            float pitchSpread = (random.m_188501_() - 0.5f) * spreadAngle * 0.5f * (float)Math.PI / 180.0f;

            // 水平面旋轉
            double x = look.f_82479_ * Math.cos(yawSpread) - look.f_82481_ * Math.sin(yawSpread);
            double z = look.f_82479_ * Math.sin(yawSpread) + look.f_82481_ * Math.cos(yawSpread);
            // The pitch rotation mixes y with the horizontal length; the normalization that
            // follows makes the vector unit length again.
            double y = look.f_82480_ * Math.cos(pitchSpread) - Math.sqrt(x*x + z*z) * Math.sin(pitchSpread);

            return new Vec3(x, y, z).m_82541_();
        }
    }

    /**
     * 發射單個煙火
     */
    private void launchSingleFirework(ServerLevel worldIn, LivingEntity caster, ItemStack fireworkStack, Vec3 velocity) {
        // The rocket starts at the caster's x and z, 0.1 below caster.m_20188_(), built with the
        // prepared stack, the caster and true.
        FireworkRocketEntity fireworkRocket = new FireworkRocketEntity(
                worldIn, fireworkStack, caster,
                caster.m_20185_(),
                caster.m_20188_() - 0.1d,
                caster.m_20189_(),
                true
        );
        fireworkRocket.m_20256_(velocity);
        // The rocket's m_146922_ value is the caster's m_146908_ plus a random offset of up to 15
        // either way, drawn from the caster's RandomSource.
        fireworkRocket.m_146922_(caster.m_146908_() + (caster.m_217043_().m_188501_() - 0.5f) * 30);
        worldIn.m_7967_(fireworkRocket);
    }

    /**
     * 創建隨機煙火，根據 SpellStat 參數調整
     */
    private ItemStack createRandomFirework(RandomSource random, int potency, int range, int duration) {
        ItemStack fireworkStack = new ItemStack(Items.f_42688_);
        CompoundTag fireworksTag = new CompoundTag();
        ListTag explosionsList = new ListTag();

        // 根據potency增加爆炸數量
        int explosionCount = 1 + random.m_188503_(2) + (int)(potency * POTENCY_EXPLOSION_BONUS);
        explosionCount = Math.min(explosionCount, 5); // 最大5個爆炸

        for (int i = 0; i < explosionCount; i++) {
            // Index and total are passed to getRandomExplosionType so that a multi-explosion
            // firework cycles through shapes.
            explosionsList.add(createRandomExplosion(random, potency, i, explosionCount));
        }
        fireworksTag.m_128365_("Explosions", explosionsList);
        // Flight is drawn afresh for each rocket, so rockets in one cast can fly for different
        // lengths.
        fireworksTag.m_128344_("Flight", (byte) calculateFlightTime(random, potency, range, duration));

        CompoundTag itemTag = new CompoundTag();
        itemTag.m_128365_("Fireworks", fireworksTag);
        // The Explosions list and the Flight byte sit under a Fireworks compound in the stack's
        // tag.
        fireworkStack.m_41751_(itemTag);

        return fireworkStack;
    }

    /**
     * 創建特殊煙火，根據 SpellStat 參數調整
     */
    private ItemStack createSpecialFirework(RandomSource random, int potency, int range, int duration) {
        ItemStack fireworkStack = new ItemStack(Items.f_42688_);
        CompoundTag fireworksTag = new CompoundTag();
        ListTag explosionsList = new ListTag();

        // 選擇一個主題
        String[] themeNames = COLOR_THEMES.keySet().toArray(new String[0]);
        // A theme is picked uniformly by index from a key array that is rebuilt on every call.
        String selectedTheme = themeNames[random.m_188503_(themeNames.length)];

        // 創建主爆炸
        explosionsList.add(createThemeExplosion(random, potency, selectedTheme));

        // 有機率添加次要爆炸
        if (random.m_188501_() < (0.4f + potency * 0.1f)) {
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
     * 獲取隨機顏色
     */
    private int[] getRandomColors(RandomSource random, int potency) {
        // 根據potency增加顏色數量
        int colorCount = 1 + random.m_188503_(3) + (int)(potency * 0.2);
        colorCount = Math.min(colorCount, 5); // 最多5種顏色

        List<Integer> colorList = new ArrayList<>(FIREWORK_COLORS.values());
        // Seeding java.util.Random from the caster's RandomSource ties the shuffle to that stream.
        // With at most five picks from fifteen shuffled colors, the modulo never wraps and no
        // color repeats within one explosion.
        Collections.shuffle(colorList, new Random(random.m_188505_()));

        int[] colors = new int[colorCount];
        for (int i = 0; i < colorCount; i++) {
            colors[i] = colorList.get(i % colorList.size());
        }
        return colors;
    }

    /**
     * 获取随机淡出颜色
     */
    private int[] getRandomFadeColors(RandomSource random, int[] baseColors) {
        // Gives one or two fade colors.
        int fadeCount = 1 + random.m_188503_(2);
        int[] fadeColors = new int[fadeCount];

        List<Integer> colorList = new ArrayList<>(FIREWORK_COLORS.values());
        Collections.shuffle(colorList, new Random(random.m_188505_()));

        for (int i = 0; i < fadeCount; i++) {
            int color;
            // Colors already in baseColors are rejected only when two fade colors are wanted; with
            // one, any color is accepted. The loop ends because baseColors holds at most five of
            // the fifteen colors.
            do {
                color = colorList.get(random.m_188503_(colorList.size()));
            } while (containsColor(baseColors, color) && fadeCount > 1);
            fadeColors[i] = color;
        }

        return fadeColors;
    }

    /**
     * 創建隨機爆炸效果
     */
    private CompoundTag createRandomExplosion(RandomSource random, int potency, int index, int total) {
        CompoundTag explosion = new CompoundTag();

        byte type = getRandomExplosionType(random, potency, index, total);
        explosion.m_128344_("Type", type);

        int[] colors = getRandomColors(random, potency);
        explosion.m_128385_("Colors", colors);

        // 根據potency增加有淡出顏色的機率
        if (random.m_188501_() < (0.3f + potency * 0.05f)) {
            int[] fadeColors = getRandomFadeColors(random, colors);
            explosion.m_128385_("FadeColors", fadeColors);
        }

        // 添加隨機特效
        addRandomEffects(explosion, random, potency);

        return explosion;
    }

    /**
     * 創建主題爆炸效果
     */
    private CompoundTag createThemeExplosion(RandomSource random, int potency, String theme) {
        CompoundTag explosion = new CompoundTag();
        explosion.m_128344_("Type", (byte)4); // 爆裂型

        int[] themeColors = COLOR_THEMES.get(theme);
        // Asks for 3 to 5 colors, capped at the theme's size. Picks are made with replacement and
        // duplicates are dropped, so a four-color theme can yield anywhere from one to four
        // colors.
        int[] colors = selectColorsFromTheme(random, themeColors, 3 + random.m_188503_(3));
        explosion.m_128385_("Colors", colors);

        // 有50%機率有淡出顏色
        if (random.m_188501_() < 0.5f) {
            // The fade colors invert up to the first three selected colors.
            int[] fadeColors = createComplementaryColors(random, colors);
            explosion.m_128385_("FadeColors", fadeColors);
        }

        explosion.m_128379_("Flicker", random.m_188501_() < 0.6f);
        explosion.m_128379_("Trail", random.m_188501_() < 0.7f);

        return explosion;
    }

    /**
     * 創建互補爆炸效果
     */
    private CompoundTag createComplementaryExplosion(RandomSource random, int potency, String theme) {
        CompoundTag explosion = new CompoundTag();

        // Type 2 or 3, with even odds.
        byte type = (byte)(random.m_188501_() < 0.5f ? 2 : 3); // 星形或苦力怕形
        explosion.m_128344_("Type", type);

        int[] themeColors = COLOR_THEMES.get(theme);
        // The colors invert the theme's first three entries, regardless of which colors the main
        // explosion drew.
        int[] complementaryColors = createComplementaryColors(random, themeColors);
        explosion.m_128385_("Colors", complementaryColors);

        explosion.m_128379_("Flicker", random.m_188501_() < 0.4f);
        explosion.m_128379_("Trail", true); // 次要爆炸總是有尾巴

        return explosion;
    }

    /**
     * 獲取隨機爆炸類型
     */
    private byte getRandomExplosionType(RandomSource random, int potency, int index, int total) {
        // 可用的類型陣列
        int[] types = {0, 1, 2, 3, 4};

        // 如果是多個爆炸，依索引循環選擇類型
        if (total > 1) {
            // With several explosions, index i takes type i mod 5; since createRandomFirework caps
            // the count at 5, no type repeats within one firework.
            int typeIndex = index % types.length;
            return (byte) types[typeIndex];
        } else {
            // 如果只有一個爆炸，隨機選擇
            return (byte) types[random.m_188503_(types.length)];
        }
    }

    /**
     * 從主題中選擇顏色
     */
    private int[] selectColorsFromTheme(RandomSource random, int[] themeColors, int count) {
        count = Math.min(count, themeColors.length);
        int[] selected = new int[count];
        for (int i = 0; i < count; i++) {
            selected[i] = themeColors[random.m_188503_(themeColors.length)];
        }
        return Arrays.stream(selected).distinct().toArray();
    }

    /**
     * 創建互補顏色
     */
    private int[] createComplementaryColors(RandomSource random, int[] baseColors) {
        // Each 8-bit channel of up to the first three colors is inverted: 0xFF0000 becomes
        // 0x00FFFF, and 0x808080 becomes 0x7F7F7F.
        int[] complementary = new int[Math.min(baseColors.length, 3)];
        for (int i = 0; i < complementary.length; i++) {
            int baseColor = baseColors[i];
            int r = 255 - ((baseColor >> 16) & 0xFF);
            int g = 255 - ((baseColor >> 8) & 0xFF);
            int b = 255 - (baseColor & 0xFF);
            complementary[i] = (r << 16) | (g << 8) | b;
        }
        return complementary;
    }

    /**
     * 添加隨機特效
     */
    private void addRandomEffects(CompoundTag explosion, RandomSource random, int potency) {
        // 根據potency增加特效概率
        if (random.m_188501_() < (0.4f + potency * 0.05f)) {
            explosion.m_128379_("Flicker", true);
        }
        if (random.m_188501_() < (0.3f + potency * 0.05f)) {
            explosion.m_128379_("Trail", true);
        }
    }

    /**
     * 檢查顏色陣列是否包含指定顏色
     */
    private boolean containsColor(int[] colors, int color) {
        // A linear scan; the only caller passes arrays from getRandomColors, which hold at most
        // five entries.
        for (int c : colors) {
            if (c == color) {
                return true;
            }
        }
        return false;
    }
}
