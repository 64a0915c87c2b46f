// Stand-in for Minecraft's LootTable: pools of weighted entries read from JSON, rolled plainly.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(new JsonObject()); // EMPTY

    private final JsonObject json;

    public LootTable(JsonObject json) { this.json = json; }

    // getRandomItems(params)
    public List<ItemStack> m_287195_(LootParams params) { return roll(params, params.m_287258_().f_46441_); }

    // fill: rolls the table and puts each stack into a random empty slot of the container
    public void m_287188_(Container container, LootParams params, long seed) {
        RandomSource random = random(params, seed);
        List<ItemStack> items = roll(params, random);
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) if (container.m_8020_(i).m_41619_()) slots.add(i);
        // Each rolled stack goes whole into one slot; vanilla first splits stacks across spare
        // empty slots before filling.
        Collections.shuffle(slots, new java.util.Random(random.m_188505_()));
        for (ItemStack stack : items) {
            if (slots.isEmpty()) return;
            container.m_6836_(slots.remove(slots.size() - 1), stack);
        }
    }

    private static RandomSource random(LootParams params, long seed) {
        return seed == 0L ? params.m_287258_().f_46441_ : RandomSource.m_216335_(seed);
    }

    private List<ItemStack> roll(LootParams params, RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        for (JsonElement p : array(json, "pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!conditions(pool, params, random)) continue;
            int rolls = (int) number(pool.get("rolls"), random, 1) + (int) Math.floor(number(pool.get("bonus_rolls"), random, 0) * params.m_287254_());
            for (int r = 0; r < rolls; r++) {
                JsonObject entry = pick(array(pool, "entries"), params, random);
                if (entry != null) expand(entry, pool, params, random, out);
            }
        }
        return out;
    }

    private JsonObject pick(JsonArray entries, LootParams params, RandomSource random) {
        List<JsonObject> candidates = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        int total = 0;
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            if (!conditions(entry, params, random)) continue;
            int weight = Math.max((int) Math.floor(intOr(entry, "weight", 1) + intOr(entry, "quality", 0) * params.m_287254_()), 0);
            if (weight == 0) continue;
            candidates.add(entry);
            weights.add(weight);
            total += weight;
        }
        if (total == 0) return null;
        // A number is drawn even when only one entry qualifies; vanilla takes a lone candidate
        // without drawing, so random sequences differ.
        int roll = random.m_188503_(total);
        for (int i = 0; i < candidates.size(); i++) {
            roll -= weights.get(i);
            if (roll < 0) return candidates.get(i);
        }
        return null;
    }

    private void expand(JsonObject entry, JsonObject pool, LootParams params, RandomSource random, List<ItemStack> out) {
        String type = strip(entry.has("type") ? entry.get("type").getAsString() : "item");
        if (type.equals("item")) {
            Item item = BuiltInRegistries.ITEM.get(new ResourceLocation(entry.get("name").getAsString()));
            if (item == null) return;
            ItemStack stack = new ItemStack(item, 1);
            stack = functions(entry, stack, params, random);
            stack = functions(pool, stack, params, random);
            stack = functions(json, stack, params, random);
            if (!stack.m_41619_()) out.add(stack);
        } else if (type.equals("loot_table")) {
            LootTable nested = params.m_287258_().m_7654_().m_278653_().m_278676_(new ResourceLocation(entry.get("name").getAsString()));
            out.addAll(nested.roll(params, random));
        } else if (type.equals("alternatives") || type.equals("group") || type.equals("sequence")) {
            for (JsonElement child : array(entry, "children")) {
                JsonObject c = child.getAsJsonObject();
                if (!conditions(c, params, random)) continue;
                expand(c, pool, params, random, out);
                if (type.equals("alternatives")) break;
            }
        }
    }

    private ItemStack functions(JsonObject holder, ItemStack stack, LootParams params, RandomSource random) {
        // Only set_count and limit_count take effect; every other function, such as enchanting or
        // setting NBT, leaves the stack unchanged here.
        for (JsonElement f : array(holder, "functions")) {
            JsonObject fn = f.getAsJsonObject();
            if (!conditions(fn, params, random)) continue;
            String name = strip(fn.get("function").getAsString());
            if (name.equals("set_count")) {
                int count = (int) number(fn.get("count"), random, 1);
                boolean add = fn.has("add") && fn.get("add").getAsBoolean();
                // Clamped to the item's max stack size; vanilla set_count allows larger counts and
                // splits them into full stacks later.
                stack.m_41764_(Math.max(0, Math.min(stack.m_41741_(), add ? stack.m_41613_() + count : count)));
            } else if (name.equals("limit_count") && fn.has("limit")) {
                JsonObject limit = fn.getAsJsonObject("limit");
                int c = stack.m_41613_();
                if (limit.has("min")) c = Math.max(c, (int) number(limit.get("min"), random, c));
                if (limit.has("max")) c = Math.min(c, (int) number(limit.get("max"), random, c));
                stack.m_41764_(c);
            }
        }
        return stack;
    }

    private boolean conditions(JsonObject holder, LootParams params, RandomSource random) {
        for (JsonElement c : array(holder, "conditions")) if (!condition(c.getAsJsonObject(), params, random)) return false;
        return true;
    }

    private boolean condition(JsonObject c, LootParams params, RandomSource random) {
        String name = strip(c.get("condition").getAsString());
        switch (name) {
            case "random_chance": return random.m_188501_() < c.get("chance").getAsFloat();
            // Uses the base chance only; vanilla adds the looting level times the multiplier.
            case "random_chance_with_looting": return random.m_188501_() < c.get("chance").getAsFloat();
            case "killed_by_player": return params.m_287249_(LootContextParams.f_81456_);
            case "inverted": return !condition(c.getAsJsonObject("term"), params, random);
            case "any_of": case "alternative":
                for (JsonElement t : array(c, "terms")) if (condition(t.getAsJsonObject(), params, random)) return true;
                return false;
            case "all_of":
                for (JsonElement t : array(c, "terms")) if (!condition(t.getAsJsonObject(), params, random)) return false;
                return true;
            // Any other condition type passes here; vanilla evaluates each, such as match_tool.
            default: return true;
        }
    }

    // A number provider: a constant, {min,max} (uniform), {n,p} (binomial) or {value}
    private static float number(JsonElement e, RandomSource random, float fallback) {
        if (e == null || e.isJsonNull()) return fallback;
        if (e.isJsonPrimitive()) return e.getAsFloat();
        JsonObject o = e.getAsJsonObject();
        String type = o.has("type") ? strip(o.get("type").getAsString()) : (o.has("n") ? "binomial" : o.has("value") ? "constant" : "uniform");
        switch (type) {
            case "constant": return o.get("value").getAsFloat();
            case "binomial": {
                int n = (int) number(o.get("n"), random, 0);
                float p = number(o.get("p"), random, 0);
                int hits = 0;
                for (int i = 0; i < n; i++) if (random.m_188501_() < p) hits++;
                return hits;
            }
            default: {
                float min = number(o.get("min"), random, 0), max = number(o.get("max"), random, min);
                if (isWhole(min) && isWhole(max)) return max <= min ? min : min + random.m_188503_((int) (max - min) + 1);
                return min + random.m_188501_() * (max - min);
            }
        }
    }

    private static boolean isWhole(float f) { return f == Math.floor(f); }
    private static String strip(String id) { return id.startsWith("minecraft:") ? id.substring(10) : id; }
    private static int intOr(JsonObject o, String key, int def) { return o.has(key) ? o.get(key).getAsInt() : def; }
    private static JsonArray array(JsonObject o, String key) { return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray(); }
}
