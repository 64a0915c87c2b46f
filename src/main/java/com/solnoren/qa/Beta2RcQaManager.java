/*
 * Builds read-only QA reports for chat commands: each public method takes a CommandSourceStack,
 * reads day scaling, night events, CommonConfig values and the Forge ModList, and sends formatted
 * lines back to that source. showStatus and showNetherRc first look up the Overworld and return 0
 * with a single error line when it is missing; every other handler returns 1 unconditionally. Two
 * static tables drive the repeated output: COMPAT_MODS feeds describeMod, groupStatus and the
 * group summaries, and GECKOLIB_HITBOX_TARGETS feeds showGeckoHitboxes. Numeric projections come
 * from small private formulas, and numbers pass through percent, oneDecimal or ticksToSeconds so
 * the text format stays consistent.
 */
package com.solnoren.qa;

import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.loot.VariantLootRules;
import com.solnoren.night.BloodMoonEvent;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.night.WorldSicknessEvent;
import com.solnoren.registry.ModEntities;
import com.solnoren.scaling.DayScalingManager;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

/**
 * Holds only static members and tables; nothing here keeps per-call state between commands.
 */
public final class Beta2RcQaManager {
    /**
     * Base damage added before the per-day growth in calculateCommonZombieDamage; it is a fixed
     * constant, not read from any entity attribute, so the status line is an estimate.
     */
    private static final double VANILLA_ZOMBIE_DAMAGE_APPROX = 3.0D;
    /**
     * Only printed in the showStatus scaling line; no calculation depends on it, so changing it
     * changes the reported text alone.
     */
    private static final int INFECTED_CELLS_PER_CRAFT = 2;
    /**
     * Each entry is id, display name, group and note. The group string must match exactly the
     * literals passed to groupStatus ("Core", "Integracion", "HUD", "Mapa", "Rendimiento"), or
     * that group reports "sin entradas". The ids here are separate from the literal ids given to
     * countLoaded and isLoaded in showPackReal, so adding a mod means updating both places and the
     * hardcoded /2, /3, /7 totals.
     */
    private static final CompatMod[] COMPAT_MODS = {
            new CompatMod("geckolib", "GeckoLib", "Core", "requerido para mobs animados"),
            new CompatMod("create", "Create", "Integracion", "probar hordas cerca de contraptions y farms"),
            new CompatMod("jei", "JEI", "Integracion", "recetas internas siguen guiadas por Bitacora/Mesas"),
            new CompatMod("jade", "Jade", "HUD", "tooltips de entidad, salud y nombres"),
            new CompatMod("wthit", "WTHIT", "HUD", "alternativa a Jade; validar nombre/salud"),
            new CompatMod("xaerominimap", "Xaero Minimap", "Mapa", "radar/minimapa con mobs custom"),
            new CompatMod("xaeroworldmap", "Xaero World Map", "Mapa", "mapa grande y waypoints"),
            new CompatMod("journeymap", "JourneyMap", "Mapa", "mapa alternativo"),
            new CompatMod("embeddium", "Embeddium", "Rendimiento", "renderer cliente y FPS"),
            new CompatMod("rubidium", "Rubidium", "Rendimiento", "renderer legacy si el pack no usa Embeddium"),
            new CompatMod("modernfix", "ModernFix", "Rendimiento", "memoria/carga/ticks"),
            new CompatMod("ferritecore", "FerriteCore", "Rendimiento", "memoria"),
            new CompatMod("entityculling", "Entity Culling", "Rendimiento", "culling de entidades GeckoLib"),
            new CompatMod("oculus", "Oculus", "Rendimiento", "shaders; probar sin shaders primero"),
            new CompatMod("spark", "Spark", "Rendimiento", "perfilado de TPS/FPS")
    };
    /**
     * The suppliers defer each ModEntities lookup until showGeckoHitboxes calls type().get(), so
     * building this array during class initialisation does not touch the entity registry objects.
     * Array order is the order of the printed list.
     */
    private static final HitboxQaTarget[] GECKOLIB_HITBOX_TARGETS = {
            new HitboxQaTarget(() -> ModEntities.EVOLVED_INFECTED.get(), "Infectado evolucionado", "base adulto; cabeza/torso/piernas"),
            new HitboxQaTarget(() -> ModEntities.TANK_ZOMBIE.get(), "Tanque", "pecho ancho, brazos y melee lateral"),
            new HitboxQaTarget(() -> ModEntities.SCREAMER_ZOMBIE.get(), "Griton", "cabeza alta durante grito"),
            new HitboxQaTarget(() -> ModEntities.INFECTIOUS_BLOATER.get(), "Explosivo infeccioso", "panza/cabeza; tiros al cuerpo"),
            new HitboxQaTarget(() -> ModEntities.FUNGAL_HEAD_INFECTED.get(), "Hongocefalico", "cabeza fungal y torso"),
            new HitboxQaTarget(() -> ModEntities.STRONG_ARMED_INFECTED.get(), "Brazos Fuertes", "brazos grandes sin volverse muro"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_DROWNED.get(), "Ahogado infectado", "cabeza fuera del agua y cuerpo completo"),
            new HitboxQaTarget(() -> ModEntities.ADVANCED_AQUATIC_INFECTED.get(), "Acuatico avanzado", "torso alto y lunge"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_HARPY.get(), "Harpia infectada", "cuerpo golpeable; alas decorativas"),
            new HitboxQaTarget(() -> ModEntities.SPORE_CARRIER.get(), "Portador de esporas", "cuerpo golpeable; alas decorativas"),
            new HitboxQaTarget(() -> ModEntities.WINGED_SCREAMER.get(), "Griton alado", "cuerpo golpeable; alas decorativas"),
            new HitboxQaTarget(() -> ModEntities.DEVOURER.get(), "Devorador", "mini-jefe ancho y alto"),
            new HitboxQaTarget(() -> ModEntities.PATIENT_ZERO.get(), "Paciente Cero", "boss alto; cabeza/torso"),
            new HitboxQaTarget(() -> ModEntities.ZOMBIE_BEAST.get(), "Bestia zombie", "cuerpo bajo, frente/lados"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_SPIDER.get(), "Arana zombificada", "cuerpo bajo, abdomen y patas visibles"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_CAVE_SPIDER.get(), "Arana de cueva infectada", "cuerpo bajo pequeno, colmillos y patas"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_TRACKER.get(), "Rastreador", "cabeza inclinada y carrera"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_FIREFIGHTER.get(), "Bombero infectado", "torso pesado y hacha"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_PARAMEDIC.get(), "Paramedico infectado", "bolsa no debe ser unico punto"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_QUARANTINE_GUARD.get(), "Guardia cuarentena", "escudo/torso sin caja flaca"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_MINER.get(), "Minero infectado", "pico y cabeza baja"),
            new HitboxQaTarget(() -> ModEntities.CORPSE_CARRIER.get(), "Portador de cadaver", "carga visual no debe tapar torso"),
            new HitboxQaTarget(() -> ModEntities.DRAGGING_INFECTED.get(), "Infectado arrastrado", "cuerpo inclinado y piernas"),
            new HitboxQaTarget(() -> ModEntities.SPORE_NEST.get(), "Nido de esporas", "mob bajo estacionario"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_FARMER.get(), "Granjero infectado", "torso/cabeza"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_LUMBERJACK.get(), "Lenador infectado", "hombros y hacha"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_LOOTER.get(), "Saqueador infectado", "perfil veloz"),
            new HitboxQaTarget(() -> ModEntities.INFECTED_BURROWER.get(), "Excavador infectado", "pose baja sin perder cabeza")
    };

    /**
     * Private so the class is used only through its static methods.
     */
    private Beta2RcQaManager() {
    }

    /**
     * Day, active event and the Brote Total flag are read once from the Overworld and captured by
     * every line lambda, so all seven lines describe the same moment.
     */
    public static int showStatus(CommandSourceStack source) {
        ServerLevel level = getOverworld(source);
        // The missing-Overworld message goes through m_81352_ instead of m_288197_, and the 0
        // return reports that the command produced no result.
        if (level == null) {
            source.m_81352_(Component.m_237113_("Noches Muertas RC: no se encontro el Overworld."));
            return 0;
        }

        long day = DayScalingManager.getCurrentDay(level);
        NightEventType activeEvent = NightEventManager.getActiveNightEvent(level);
        boolean day100 = Day100EventManager.isActive(level);

        source.m_288197_(() -> Component.m_237113_(
                "Beta 2.0 RC | dia=" + day
                        + " | evento=" + activeEvent.getDisplayName()
                        + " | Brote Total=" + (day100 ? "activo" : "inactivo")), false);
        // HP and damage are linear projections from day 0; for example, with HP_PER_DAY at 0.5,
        // day 10 shows 20 + 10 × 0.5 = "25.0".
        source.m_288197_(() -> Component.m_237113_(
                "Escalado: zombie comun aprox HP=" + oneDecimal(calculateCommonZombieHealth(day))
                        + " | dano=" + oneDecimal(calculateCommonZombieDamage(day))
                        + " | fragmento comun=" + percent(calculateCommonFragmentChance(day))
                        + " | celulas/craft=" + INFECTED_CELLS_PER_CRAFT), false);
        // The chance shown is per check and already capped by MAX_HORDE_CHANCE; the cooldown is
        // converted from ticks to whole seconds.
        source.m_288197_(() -> Component.m_237113_(
                "Hordas: chance/check=" + percent(calculateHordeChance(day))
                        + " | tamano normal max=" + CommonConfig.MAX_HORDE_ZOMBIES_PER_PLAYER.get()
                        + " | cap cercanos=" + CommonConfig.MAX_NEARBY_ZOMBIES_BEFORE_BLOCKING_HORDE.get()
                        + " | cooldown=" + ticksToSeconds(CommonConfig.HORDE_COOLDOWN_TICKS.get()) + "s"), false);
        // Event chances come from BloodMoonEvent and WorldSicknessEvent for the same day; the
        // night cap is printed beside them as its own value and is not applied to them here.
        source.m_288197_(() -> Component.m_237113_(
                "Eventos: luna=" + percent(BloodMoonEvent.calculateChance(day))
                        + " niebla=" + percent(WorldSicknessEvent.calculateChance(NightEventType.INFECTIOUS_FOG, day))
                        + " gritos=" + percent(WorldSicknessEvent.calculateChance(NightEventType.SCREAMING_NIGHT, day))
                        + " dia_contaminado=" + percent(WorldSicknessEvent.calculateChance(NightEventType.CONTAMINATED_DAY, day))
                        + " cap noche=" + percent(CommonConfig.WORLD_EVENT_NIGHT_CHANCE_CAP.get())), false);
        // Event-identity values are printed straight from CommonConfig; only the slot chance goes
        // through percent, so 0.25 shows as "25.0%".
        source.m_288197_(() -> Component.m_237113_(
                "Identidad evento: extra/horda=" + CommonConfig.EVENT_IDENTITY_MAX_EXTRA_MOBS_PER_HORDE.get()
                        + " | cap cercanos=" + CommonConfig.EVENT_IDENTITY_MAX_NEARBY_MOBS.get()
                        + " | chance slot=" + percent(CommonConfig.EVENT_IDENTITY_SPAWN_CHANCE.get())), false);
        source.m_288197_(() -> Component.m_237113_(
                "Loot eventos: niebla celulas=" + percent(CommonConfig.INFECTIOUS_FOG_INFECTED_CELLS_CHANCE.get())
                        + " | gritos fragmento=" + percent(CommonConfig.SCREAMING_NIGHT_MUTATED_FRAGMENT_CHANCE.get())
                        + " | dia celulas=" + percent(CommonConfig.CONTAMINATED_DAY_INFECTED_CELLS_CHANCE.get())
                        + " | identidad x" + oneDecimal(CommonConfig.WORLD_EVENT_IDENTITY_LOOT_MULTIPLIER.get())), false);
        source.m_288197_(() -> Component.m_237113_(
                "Audio QA: superficie chance=" + percent(CommonConfig.NIGHT_SURFACE_STINGERS_CHANCE.get())
                        + " cada " + ticksToSeconds(CommonConfig.NIGHT_SURFACE_STINGERS_INTERVAL_TICKS.get())
                        + "s | sonidos variantes=" + enabled(CommonConfig.ENABLE_VARIANT_SOUNDS.get())), false);
        return 1;
    }

    /**
     * Prints one line per COMPAT_MODS entry in array order, each built by describeMod, and then a
     * fixed testing rule.
     */
    public static int showCompat(CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237113_("Beta 2.0 RC / 4.3.0 compat cargada:"), false);
        for (CompatMod mod : COMPAT_MODS) {
            source.m_288197_(() -> Component.m_237113_(describeMod(mod)), false);
        }
        source.m_288197_(() -> Component.m_237113_(
                "Regla QA: probar primero sin shaders; si hay bajon, usar /nm beta2 rendimiento y Spark."), false);
        return 1;
    }

    /**
     * Reports loaded mods by group, then adds advice lines that depend on which mods are present
     * or absent. Each summary denominator is hardcoded and equals the number of ids passed to its
     * countLoaded call.
     */
    public static int showPackReal(CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237113_(
                "Compatibilidad Pack Real 4.3.0: deteccion suave, sin dependencias duras contra Create/Jade/JEI/mapas."), false);

        source.m_288197_(() -> Component.m_237113_("Core: " + groupStatus("Core")), false);
        source.m_288197_(() -> Component.m_237113_("Integracion: " + groupStatus("Integracion")), false);
        source.m_288197_(() -> Component.m_237113_("HUD: " + groupStatus("HUD")), false);
        // The printed label is plural while the group key is the singular string used in
        // COMPAT_MODS.
        source.m_288197_(() -> Component.m_237113_("Mapas: " + groupStatus("Mapa")), false);
        source.m_288197_(() -> Component.m_237113_("Rendimiento: " + groupStatus("Rendimiento")), false);
        source.m_288197_(() -> Component.m_237113_(
                "Resumen: integracion=" + countLoaded("create", "jei") + "/2"
                        + " | hud=" + countLoaded("jade", "wthit") + "/2"
                        + " | mapas=" + countLoaded("xaerominimap", "xaeroworldmap", "journeymap") + "/3"
                        + " | rendimiento=" + countLoaded(
                        "embeddium", "rubidium", "modernfix", "ferritecore", "entityculling", "oculus", "spark") + "/7"), false);

        // Missing GeckoLib is reported through m_81352_, unlike the other hints, and does not
        // change the return value of 1.
        if (!isLoaded("geckolib")) {
            source.m_81352_(Component.m_237113_("[P0] GeckoLib no esta cargado; los mobs animados del mod no son candidato pack real."));
        }
        if (isLoaded("create")) {
            source.m_288197_(() -> Component.m_237113_(
                    "Create: probar contraptions/farms encendidas con 20+ infectados cerca; Noches Muertas no toca API de Create."), false);
        }
        if (isLoaded("jei")) {
            source.m_288197_(() -> Component.m_237113_(
                    "JEI: los items deben aparecer, pero la Bitacora/Mesas siguen siendo la fuente para recetas internas."), false);
        }
        // Jade and WTHIT share one hint, so it prints once even when both are loaded.
        if (isAnyLoaded("jade", "wthit")) {
            source.m_288197_(() -> Component.m_237113_(
                    "HUD: validar nombre, salud y barra de mobs GeckoLib; si algo falla, debe ser visual, no crash."), false);
        }
        if (isAnyLoaded("xaerominimap", "xaeroworldmap", "journeymap")) {
            source.m_288197_(() -> Component.m_237113_(
                    "Mapas: si el radar satura, bajar entidades en config del mapa antes de tocar spawns del mod."), false);
        }
        // Shown only when neither renderer id is loaded; either one suppresses it.
        if (!isAnyLoaded("embeddium", "rubidium")) {
            source.m_288197_(() -> Component.m_237113_(
                    "Rendimiento: no se detecto renderer tipo Embeddium/Rubidium; medir FPS antes de subir caps."), false);
        }
        if (isLoaded("oculus")) {
            source.m_288197_(() -> Component.m_237113_(
                    "Oculus: comparar primero shaders OFF vs ON durante Luna Sangrienta y Dia Contaminado."), false);
        }
        if (!isLoaded("spark")) {
            source.m_288197_(() -> Component.m_237113_(
                    "Spark no esta cargado; recomendado para capturar TPS si Create + hordas bajan rendimiento."), false);
        }
        return 1;
    }

    /**
     * Lists the configured caps as they are, with nothing derived from the day, followed by the
     * performance group status from COMPAT_MODS.
     */
    public static int showPerformance(CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237113_("Rendimiento Pack Real 4.3.0 - caps activos:"), false);
        source.m_288197_(() -> Component.m_237113_(
                "Hordas: max/jugador=" + CommonConfig.MAX_HORDE_ZOMBIES_PER_PLAYER.get()
                        + " | cap cercanos=" + CommonConfig.MAX_NEARBY_ZOMBIES_BEFORE_BLOCKING_HORDE.get()
                        + " | cooldown=" + ticksToSeconds(CommonConfig.HORDE_COOLDOWN_TICKS.get()) + "s"
                        + " | luna max/jugador=" + CommonConfig.BLOOD_MOON_MAX_HORDE_ZOMBIES_PER_PLAYER.get()), false);
        source.m_288197_(() -> Component.m_237113_(
                "Eventos: cap noche=" + percent(CommonConfig.WORLD_EVENT_NIGHT_CHANCE_CAP.get())
                        + " | identidad extra/horda=" + CommonConfig.EVENT_IDENTITY_MAX_EXTRA_MOBS_PER_HORDE.get()
                        + " | identidad cap cercanos=" + CommonConfig.EVENT_IDENTITY_MAX_NEARBY_MOBS.get()
                        + " | radio=" + CommonConfig.EVENT_IDENTITY_SEARCH_RADIUS.get()), false);
        source.m_288197_(() -> Component.m_237113_(
                "Audio ambiente: stingers=" + enabled(CommonConfig.ENABLE_NIGHT_SURFACE_STINGERS.get())
                        + " | chance=" + percent(CommonConfig.NIGHT_SURFACE_STINGERS_CHANCE.get())
                        + " | intervalo=" + ticksToSeconds(CommonConfig.NIGHT_SURFACE_STINGERS_INTERVAL_TICKS.get()) + "s"), false);
        source.m_288197_(() -> Component.m_237113_("Mods rendimiento detectados: " + groupStatus("Rendimiento")), false);
        source.m_288197_(() -> Component.m_237113_(
                "Criterio QA: mundo nuevo, LAN, Create activo, mapa activo, shaders OFF, luego shaders ON si Oculus esta cargado."), false);
        return 1;
    }

    /**
     * The day always comes from the Overworld, so running this from the Nether shows the same day
     * and phase as running it elsewhere; sourceInNether only chooses the location label and the
     * final tip.
     */
    public static int showNetherRc(CommandSourceStack source) {
        ServerLevel overworld = getOverworld(source);
        if (overworld == null) {
            source.m_81352_(Component.m_237113_("Noches Muertas Nether RC: no se encontro el Overworld."));
            return 0;
        }

        long day = DayScalingManager.getCurrentDay(overworld);
        double phase = calculateNetherPhase(day);
        // Compares the dimension key of the source's level with Level.f_46429_; the result picks
        // "Nether" or "fuera del Nether".
        boolean sourceInNether = source.m_81372_().m_46472_() == Level.f_46429_;
        source.m_288197_(() -> Component.m_237113_(
                "Nether V2 RC 6.3.9 | dia=" + day
                        + " | fase 100-" + CommonConfig.NETHER_V2_PHASE_END_DAY.get()
                        + " progreso=" + percent(phase)
                        + " | ubicacion=" + (sourceInNether ? "Nether" : "fuera del Nether")), false);
        source.m_288197_(() -> Component.m_237113_(
                "Puertas: Nether dia " + CommonConfig.NETHER_UNLOCK_DAY.get()
                        + " + Brote Total=" + enabled(CommonConfig.NETHER_UNLOCK_REQUIRES_DAY100_COMPLETED.get())
                        + " | End dia " + CommonConfig.END_UNLOCK_DAY.get()
                        + " + Centinela=" + enabled(CommonConfig.END_REQUIRES_NETHER_GATEKEEPER.get())), false);
        // Lava, lineage and nest caps grow from their base values by a bonus scaled with phase;
        // the Nucleo roto cap is printed unscaled.
        source.m_288197_(() -> Component.m_237113_(
                "Spawns RC: lava cap=" + scaledCap(CommonConfig.LAVA_INFECTED_MAX_NEAR_PLAYER.get(), CommonConfig.NETHER_V2_LAVA_INFECTED_CAP_BONUS.get(), phase)
                        + " | familia cap=" + scaledCap(CommonConfig.NETHER_HOSTILE_LINEAGE_MAX_NEAR_PLAYER.get(), CommonConfig.NETHER_V2_HOSTILE_LINEAGE_CAP_BONUS.get(), phase)
                        + " | nidos cap=" + scaledCap(CommonConfig.NETHER_SPORE_NEST_MAX_NEAR_PLAYER.get(), CommonConfig.NETHER_V2_SPORE_NEST_CAP_BONUS.get(), phase)
                        + " | Nucleo roto cap=" + CommonConfig.NETHER_FISSURE_WARDEN_MAX_NEAR_PLAYER.get()), false);
        // Each event chance is multiplied by a factor that moves from 1 at phase 0 to the end
        // multiplier at phase 1, then capped at 100%.
        source.m_288197_(() -> Component.m_237113_(
                "Eventos RC: Tormenta=" + scaledPercent(CommonConfig.NETHER_CINDER_STORM_CHANCE.get(),
                CommonConfig.NETHER_V2_EVENT_CHANCE_MULTIPLIER_AT_END.get(), phase)
                        + " cada " + ticksToSeconds(CommonConfig.NETHER_CINDER_STORM_CHECK_INTERVAL_TICKS.get()) + "s"
                        + " | Silencio=" + scaledPercent(CommonConfig.NETHER_SILENCE_CHANCE.get(),
                CommonConfig.NETHER_V2_EVENT_CHANCE_MULTIPLIER_AT_END.get(), phase)
                        + " | Fuego Ferreo=" + scaledPercent(CommonConfig.NETHER_IRON_FIRE_SURGE_CHANCE.get(),
                CommonConfig.NETHER_V2_EVENT_CHANCE_MULTIPLIER_AT_END.get(), phase)), false);
        // "warden x3.0 aprox" is fixed text, not a value read from config.
        source.m_288197_(() -> Component.m_237113_(
                "Loot RC: lava frag caliente=" + percent(CommonConfig.LAVA_INFECTED_HOT_FRAGMENT_CHANCE.get())
                        + " | nido frag caliente=" + percent(CommonConfig.NETHER_SPORE_NEST_HOT_FRAGMENT_CHANCE.get())
                        + " | warden x3.0 aprox"
                        + " | looting suma por familia"), false);
        source.m_288197_(() -> Component.m_237113_(
                "Recetario RC: revisar tecla de recetario Noches Muertas, mejoras calientes en Mesa de Armamento y Bitacora carbonizada sin recetas duplicadas."), false);
        source.m_288197_(() -> Component.m_237113_(
                "Visual RC: F3+B en Lava, Acechador, Bruto, Cria, Rastrero, Nucleo roto y Centinela; revisar frente/lado/espalda, melee y armas."), false);
        source.m_288197_(() -> Component.m_237113_(
                "Audio RC: Tormenta, Silencio, brecha, mobs Nether y Centinela deben leerse sin tapar chat/voz LAN."), false);
        source.m_288197_(() -> Component.m_237113_("Compat RC: " + groupStatus("Integracion") + " | " + groupStatus("HUD") + " | " + groupStatus("Rendimiento")), false);
        source.m_288197_(() -> Component.m_237113_(
                "Presets: normal para review, pareja_lan si hay 2 jugadores, pack_real con Create/JEI/Jade/mapa, hardcore solo despues de aprobar FPS."), false);

        // Like the GeckoLib check in showPackReal, this goes through m_81352_ and leaves the
        // return value at 1.
        if (!isLoaded("geckolib")) {
            source.m_81352_(Component.m_237113_("[P0] GeckoLib no esta cargado; Nether V2 no puede ser RC."));
        }
        // The tip appears only when the command runs outside the Nether.
        if (!sourceInNether) {
            source.m_288197_(() -> Component.m_237113_("Tip QA: ejecuta este comando tambien dentro del Nether durante dia 100, 125 y 150."), false);
        }
        return 1;
    }

    /**
     * Two fixed rule lines come first, then one line per target.
     */
    public static int showGeckoHitboxes(CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237113_(
                "QA Visual GeckoLib 4.2.9: activa F3+B y prueba melee/armas en cabeza, torso, cintura, piernas, frente, lado y espalda."), false);
        source.m_288197_(() -> Component.m_237113_(
                "Regla: la caja debe cubrir el cuerpo jugable; alas, mochilas, hongos y decoracion pueden sobresalir un poco."), false);

        for (HitboxQaTarget target : GECKOLIB_HITBOX_TARGETS) {
            // Reads the registered type's dimensions via m_20680_ once per target, before the
            // lambda, and the line prints f_20377_ and f_20378_ to one decimal as "AxB".
            EntityDimensions dimensions = target.type().get().m_20680_();
            source.m_288197_(() -> Component.m_237113_(
                    "- " + target.name()
                            + " | hitbox=" + oneDecimal(dimensions.f_20377_) + "x" + oneDecimal(dimensions.f_20378_)
                            + " | revisar: " + target.note()), false);
        }
        return 1;
    }

    /**
     * Fixed text only; the preset ids listed here are not checked against any preset list.
     */
    public static int listPresets(CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237113_(
                "Presets RC disponibles: normal, pareja_lan, pack_real, hardcore."), false);
        source.m_288197_(() -> Component.m_237113_(
                "Usa /nm beta2 preset <id> para ver overrides recomendados."), false);
        return 1;
    }

    /**
     * Sends the preset's name, description and each setting line indented by two spaces; the
     * method only sends messages and changes no configuration.
     */
    public static int showPreset(CommandSourceStack source, Beta2Preset preset) {
        source.m_288197_(() -> Component.m_237113_(
                "Preset Beta 2.0 RC: " + preset.displayName() + " - " + preset.description()), false);
        for (String setting : preset.settings()) {
            source.m_288197_(() -> Component.m_237113_("  " + setting), false);
        }
        source.m_288197_(() -> Component.m_237113_(
                "Estos valores son overrides de config para reiniciar mundo/servidor; el comando no muta configs en caliente."), false);
        return 1;
    }

    /**
     * Asks the server from m_81377_ for the level keyed by Level.f_46428_; callers treat a null
     * result as a missing Overworld.
     */
    private static ServerLevel getOverworld(CommandSourceStack source) {
        return source.m_81377_().m_129880_(Level.f_46428_);
    }

    private static double calculateCommonZombieHealth(long day) {
        return 20.0D + day * CommonConfig.HP_PER_DAY.get();
    }

    /**
     * No upper cap: with 0.1 damage per day, day 30 gives 3.0 + 3.0 = "6.0".
     */
    private static double calculateCommonZombieDamage(long day) {
        return VANILLA_ZOMBIE_DAMAGE_APPROX + day * CommonConfig.DAMAGE_PER_DAY.get();
    }

    /**
     * Passes false as the second argument to VariantLootRules; the status line shows that single
     * estimate.
     */
    private static double calculateCommonFragmentChance(long day) {
        return VariantLootRules.estimateCommonInfectedFragmentChance(day, false);
    }

    /**
     * With base 0.05 and 0.01 per day, day 20 gives 0.25, shown as "25.0%" unless MAX_HORDE_CHANCE
     * is lower. There is no lower clamp here, but percent turns a negative result into "0.0%".
     */
    private static double calculateHordeChance(long day) {
        double chance = CommonConfig.BASE_HORDE_CHANCE.get() + day * CommonConfig.HORDE_CHANCE_PER_DAY.get();
        return Math.min(CommonConfig.MAX_HORDE_CHANCE.get(), chance);
    }

    // Progress from the Nether unlock day to the phase end day, clamped to [0, 1].
    private static double calculateNetherPhase(long day) {
        int startDay = CommonConfig.NETHER_UNLOCK_DAY.get();
        // Forcing endDay to at least startDay + 1 keeps the divisor positive, so an end day
        // configured at or before the unlock day gives a one-day ramp instead of a division by
        // zero.
        int endDay = Math.max(startDay + 1, CommonConfig.NETHER_V2_PHASE_END_DAY.get());
        // Worked case: unlock 100, end 150, day 125 gives 25 / 50 = 0.5; day 90 gives −0.2 and
        // clamps to 0, and day 200 gives 2.0 and clamps to 1.
        return Math.max(0.0D, Math.min(1.0D, (day - startDay) / (double) (endDay - startDay)));
    }

    /**
     * Adds the phase share of the bonus, rounded by Math.round: base 4, bonus 3 and phase 0.5 give
     * 4 + round(1.5) = 6. A negative bonus can lower the cap, but the result never goes below 0.
     */
    private static int scaledCap(int base, int bonus, double phase) {
        return Math.max(0, base + (int) Math.round(bonus * phase));
    }

    /**
     * Interpolates the multiplier linearly from 1 to multiplierAtEnd: base 0.1, end multiplier 2
     * and phase 0.5 give 1.5 and "15.0%". A negative end multiplier counts as 0, so the chance
     * fades toward zero at phase 1; the product is capped at 1 before formatting.
     */
    private static String scaledPercent(double baseChance, double multiplierAtEnd, double phase) {
        double multiplier = 1.0D + (Math.max(0.0D, multiplierAtEnd) - 1.0D) * phase;
        return percent(Math.min(1.0D, baseChance * multiplier));
    }

    /**
     * When the container is found, the line shows [OK], the group, the name and the version from
     * its mod info; otherwise it shows [--] with "no cargado". The note is appended in both cases.
     */
    private static String describeMod(CompatMod mod) {
        return ModList.get().getModContainerById(mod.id())
                .map(container -> "[OK][" + mod.group() + "] " + mod.name() + " " + container.getModInfo().getVersion()
                        + " - " + mod.note())
                .orElse("[--][" + mod.group() + "] " + mod.name() + " no cargado - " + mod.note());
    }

    /**
     * Walks COMPAT_MODS in order, keeping entries whose group equals the argument exactly
     * (case-sensitive), and joins their compact statuses with " | ", placing the separator before
     * every entry except the first.
     */
    private static String groupStatus(String group) {
        StringBuilder builder = new StringBuilder();
        for (CompatMod mod : COMPAT_MODS) {
            if (!mod.group().equals(group)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(compactStatus(mod));
        }
        return builder.length() == 0 ? "sin entradas" : builder.toString();
    }

    /**
     * Same lookup as describeMod, without group and note, so several mods fit on one line.
     */
    private static String compactStatus(CompatMod mod) {
        return ModList.get().getModContainerById(mod.id())
                .map(container -> "[OK] " + mod.name() + " " + container.getModInfo().getVersion())
                .orElse("[--] " + mod.name());
    }

    /**
     * Counts each argument separately, so a repeated id would be counted twice.
     */
    private static int countLoaded(String... ids) {
        int count = 0;
        for (String id : ids) {
            if (isLoaded(id)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Stops at the first loaded id; with no arguments it returns false.
     */
    private static boolean isAnyLoaded(String... ids) {
        for (String id : ids) {
            if (isLoaded(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All presence checks in this class go through ModList.get() and test only whether a container
     * exists for the id.
     */
    private static boolean isLoaded(String id) {
        return ModList.get().getModContainerById(id).isPresent();
    }

    private static String enabled(boolean value) {
        return value ? "ON" : "OFF";
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator regardless of the server locale, so 0.6
     * prints as "0.6", never "0,6".
     */
    private static String oneDecimal(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /**
     * Treats the input as a fraction: 0.1234 prints as "12.3%". Negatives clamp to "0.0%"; values
     * above 1 are not capped here.
     */
    private static String percent(double value) {
        return String.format(Locale.ROOT, "%.1f%%", Math.max(0.0D, value) * 100.0D);
    }

    /**
     * Uses 20 ticks per second and rounds to the nearest whole second: 30 ticks give 1.5 and round
     * to 2, and 600 give 30; negative tick counts report 0.
     */
    private static int ticksToSeconds(int ticks) {
        return Math.max(0, Math.round(ticks / 20.0F));
    }

    /**
     * The group string is both the filter key for groupStatus and the bracketed tag in
     * describeMod.
     */
    private record CompatMod(String id, String name, String group, String note) {
    }

    /**
     * The supplier lets the target list be declared statically while the entity type is resolved
     * when the command runs.
     */
    private record HitboxQaTarget(Supplier<EntityType<?>> type, String name, String note) {
    }
}
