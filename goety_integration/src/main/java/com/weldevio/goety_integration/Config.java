/*
 * Builds a Forge config spec with a client section (debug flag, UI scale) and a common section
 * (feature toggle, tab prefix), and exposes getters for three of the values. Static blocks and
 * field initializers run in source order, so the push and pop blocks decide which section each
 * value lands in.
 */
package com.weldevio.goety_integration;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class Config {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    
    // クライアント設定
    static {
        BUILDER.push("Client Settings");
    }
    
    public static final ForgeConfigSpec.ConfigValue<Boolean> SHOW_DEBUG_INFO = BUILDER
            .comment("Show debug information in game")
            .define("showDebugInfo", false);
    
    public static final ForgeConfigSpec.ConfigValue<Integer> UI_SCALE = BUILDER
            .comment("UI scale multiplier")
            .defineInRange("uiScale", 100, 50, 200);
    
    // 共通設定
    static {
        // Closes the client section first; without this, the common section would nest inside it.
        BUILDER.pop();
        BUILDER.push("Common Settings");
    }
    
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLE_FEATURES = BUILDER
            .comment("Enable all mod features")
            .define("enableFeatures", true);
    
    public static final ForgeConfigSpec.ConfigValue<String> CATEGORY_PREFIX = BUILDER
            .comment("Prefix for creative tab categories")
            .define("categoryPrefix", "goety_");
    
    static {
        BUILDER.pop();
    }
    
    /**
     * Must follow the final pop so every section is closed before the spec is built.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();
    
    // ヘルパーメソッド
    public static boolean isDebugEnabled() {
        return SHOW_DEBUG_INFO.get();
    }
    
    public static boolean areFeaturesEnabled() {
        return ENABLE_FEATURES.get();
    }
    
    public static String getCategoryPrefix() {
        return CATEGORY_PREFIX.get();
    }
}
