// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod names, registered under vanilla ids (ids read from how each is used).
package net.minecraft.sounds;

import com.google.common.collect.ImmutableList;
import java.util.stream.IntStream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11671_ = register("block.anvil.use");
    public static final SoundEvent f_11673_ = register("item.armor.equip_diamond");
    public static final SoundEvent f_11677_ = register("item.armor.equip_iron");
    public static final SoundEvent f_11678_ = register("item.armor.equip_leather");
    public static final SoundEvent f_11679_ = register("item.armor.equip_netherite");
    public static final SoundEvent f_11684_ = register("entity.armor_stand.place");
    public static final SoundEvent f_11701_ = register("block.basalt.break");
    public static final SoundEvent f_11704_ = register("entity.bat.ambient");
    public static final SoundEvent f_11713_ = register("item.bottle.fill");
    public static final SoundEvent f_11724_ = register("block.barrel.open");
    public static final SoundEvent f_11751_ = register("entity.chicken.hurt");
    public static final SoundEvent f_11753_ = register("entity.chicken.death");
    public static final SoundEvent f_11760_ = register("block.chest.open");
    public static final SoundEvent f_11772_ = register("item.crossbow.loading_end");
    public static final SoundEvent f_11774_ = register("ambient.underwater.enter");
    public static final SoundEvent f_11797_ = register("entity.player.burp");
    public static final SoundEvent f_11801_ = register("entity.elder_guardian.curse");
    public static final SoundEvent f_11816_ = register("entity.drowned.ambient");
    public static final SoundEvent f_11819_ = register("entity.drowned.death");
    public static final SoundEvent f_11820_ = register("entity.drowned.death_water");
    public static final SoundEvent f_11832_ = register("entity.drowned.shoot");
    public static final SoundEvent f_11842_ = register("item.bucket.fill");
    public static final SoundEvent f_11847_ = register("entity.enderman.scream");
    public static final SoundEvent f_11852_ = register("entity.endermite.step");
    public static final SoundEvent f_11860_ = register("entity.evoker.cast_spell");
    public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");
    public static final SoundEvent f_11874_ = register("entity.firework_rocket.blast");
    public static final SoundEvent f_11887_ = register("block.enchantment_table.use");
    public static final SoundEvent f_11900_ = register("entity.ghast.scream");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11928_ = register("entity.firework_rocket.shoot");
    public static final SoundEvent f_11937_ = register("entity.generic.hurt");
    public static final SoundEvent f_11939_ = register("block.grass.break");
    public static final SoundEvent f_11988_ = register("block.grass.break_leaves");
    public static final SoundEvent f_11993_ = register("block.gravel.break");
    public static final SoundEvent f_11996_ = register("block.gravel.place");
    public static final SoundEvent f_11997_ = register("entity.husk.ambient");
    public static final SoundEvent f_11998_ = register("entity.illusioner.cast_spell");
    public static final SoundEvent f_12009_ = register("entity.iron_golem.repair");
    public static final SoundEvent f_12011_ = register("entity.item.break");
    public static final SoundEvent f_12019_ = register("entity.item.pickup");
    public static final SoundEvent f_12032_ = register("block.ladder.break");
    public static final SoundEvent f_12055_ = register("block.iron_door.close");
    public static final SoundEvent f_12056_ = register("block.iron_door.open");
    public static final SoundEvent f_12058_ = register("entity.llama.spit");
    public static final SoundEvent f_12112_ = register("entity.piglin_brute.angry");
    public static final SoundEvent f_12227_ = register("entity.ravager.roar");
    public static final SoundEvent f_12228_ = register("entity.ravager.attack");
    public static final SoundEvent f_12230_ = register("entity.ravager.stunned");
    public static final SoundEvent f_12275_ = register("entity.player.levelup");
    public static final SoundEvent f_12287_ = register("entity.phantom.ambient");
    public static final SoundEvent f_12328_ = register("entity.silverfish.death");
    public static final SoundEvent f_12329_ = register("entity.silverfish.ambient");
    public static final SoundEvent f_12330_ = register("entity.silverfish.hurt");
    public static final SoundEvent f_12331_ = register("entity.silverfish.step");
    public static final SoundEvent f_12344_ = register("block.smithing_table.use");
    public static final SoundEvent f_12346_ = register("entity.shulker.shoot");
    public static final SoundEvent f_12389_ = register("entity.slime.squish");
    public static final SoundEvent f_12392_ = register("entity.spider.ambient");
    public static final SoundEvent f_12441_ = register("entity.warden.roar");
    public static final SoundEvent f_12442_ = register("block.stone.break");
    public static final SoundEvent f_12473_ = register("item.totem.use");
    public static final SoundEvent f_12493_ = register("ui.toast.challenge_complete");
    public static final SoundEvent f_12509_ = register("entity.villager.yes");
    public static final SoundEvent f_12553_ = register("entity.witch.celebrate");
    public static final SoundEvent f_12554_ = register("entity.wither.ambient");
    public static final SoundEvent f_12563_ = register("entity.wither.spawn");
    public static final SoundEvent f_12598_ = register("entity.zombie.attack_wooden_door");
    public static final SoundEvent f_12600_ = register("entity.zombie.break_wooden_door");
    public static final SoundEvent f_12609_ = register("entity.zombie.infect");
    public static final SoundEvent f_12635_ = register("block.wood.break");
    public static final SoundEvent f_12642_ = register("entity.wolf.growl");
    public static final SoundEvent f_12651_ = register("entity.zoglin.angry");
    public static final SoundEvent f_144187_ = register("entity.goat.ram_impact");
    public static final SoundEvent f_144243_ = register("block.sculk_sensor.clicking");
    public static final SoundEvent f_215750_ = register("block.sculk.spread");
    public static final SoundEvent f_215762_ = register("block.sculk.charge");
    public static final Holder.Reference<SoundEvent> f_12169_ = registerForHolder("block.note_block.basedrum");
    public static final Holder.Reference<SoundEvent> f_12210_ = registerForHolder("block.note_block.bell");
    public static final Holder.Reference<SoundEvent> f_12211_ = registerForHolder("block.note_block.chime");
    public static final Holder.Reference<SoundEvent> f_12355_ = registerForHolder("block.note_block.pling");
    public static final Holder.Reference<SoundEvent> f_12377_ = registerForHolder("block.note_block.didgeridoo");
    public static final Holder.Reference<SoundEvent> f_12490_ = registerForHolder("block.note_block.harp");
    // GOAT_HORN_SOUND_VARIANTS
    public static final ImmutableList<Holder.Reference<SoundEvent>> f_215702_ = IntStream.range(0, 8)
            .mapToObj(i -> registerForHolder("item.goat_horn.sound." + i)).collect(ImmutableList.toImmutableList());

    private static SoundEvent register(String id) {
        ResourceLocation loc = new ResourceLocation(id);
        return BuiltInRegistries.SOUND_EVENT.register(loc, SoundEvent.m_262824_(loc));
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String id) {
        SoundEvent sound = register(id);
        // The holder is a new object made here, unlike the game's registerForHolder, which returns
        // the reference the registry itself keeps for the entry.
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256840_, sound.m_11660_()), sound);
    }
}
