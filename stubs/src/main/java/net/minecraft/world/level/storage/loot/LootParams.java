// Stand-in for Minecraft's LootParams: the level, parameters and luck a loot table is rolled with.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;

    public LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
        this.level = level;
        this.params = params;
        this.luck = luck;
    }

    // getLevel
    public ServerLevel m_287258_() { return level; }
    // getLuck
    public float m_287254_() { return luck; }
    // hasParam
    public boolean m_287249_(LootContextParam<?> param) { return params.containsKey(param); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) { this.level = level; }

        // withParameter
        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        // withOptionalParameter
        public <T> Builder m_287289_(LootContextParam<T> param, @Nullable T value) {
            if (value == null) params.remove(param); else params.put(param, value);
            return this;
        }

        // withLuck
        public Builder m_287239_(float luck) {
            this.luck = luck;
            return this;
        }

        // create: checks the required parameters of the set
        public LootParams m_287235_(LootContextParamSet set) {
            for (LootContextParam<?> required : set.m_81394_()) {
                // Names only the first missing parameter found; vanilla names the whole set of
                // missing ones.
                if (!params.containsKey(required)) throw new IllegalArgumentException("Missing required parameters: " + required);
            }
            for (LootContextParam<?> given : params.keySet()) {
                if (!set.m_81395_(given)) throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + given);
            }
            return new LootParams(level, new HashMap<>(params), luck);
        }
    }
}
