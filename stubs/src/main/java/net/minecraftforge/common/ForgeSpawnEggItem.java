// Stand-in for Forge's ForgeSpawnEggItem: a spawn egg whose entity type is supplied lazily.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

public class ForgeSpawnEggItem extends SpawnEggItem {
    private static final List<ForgeSpawnEggItem> MOD_EGGS = new ArrayList<>();

    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(null, backgroundColor, highlightColor, props);
        this.typeSupplier = type;
        MOD_EGGS.add(this);
    }

    /** getType: the tag's EntityTag id when present (vanilla logic in super), else the supplied type. */
    @Override
    public EntityType<?> m_43228_(CompoundTag tag) {
        EntityType<?> type = super.m_43228_(tag);
        return type != null ? type : getDefaultType();
    }

    protected EntityType<? extends Mob> getDefaultType() { return typeSupplier.get(); }
}
