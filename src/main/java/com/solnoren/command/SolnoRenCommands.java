/*
 * Registers the mod's chat commands with Brigadier when Forge fires RegisterCommandsEvent, and
 * implements most of them as private static handlers. Two player-facing trees, team and radio, are
 * each registered under two root names with no permission gate. Every admin and QA subtree is
 * attached twice, under noches_muertas and under nm, and both roots are gated on
 * OP_COMMAND_PERMISSION_LEVEL. Handlers read the sender from the CommandSourceStack, hand state
 * changes to the mod's managers (days, night events, the Day 100 outbreak, vocations, the Nether
 * campaign, radio, teams) and answer with feedback or an error. They return an int result: usually
 * 1, a count for the spawn, cleanup and diagnostic commands, and 0 when refused or when nothing
 * happened. Day and event commands act on the Overworld, while spawning, diagnostics and structure
 * placement use the level and position taken from the source.
 */
package com.solnoren.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.solnoren.apocalypse.Day100EventManager;
import com.solnoren.config.CommonConfig;
import com.solnoren.defense.PlacedDefenseEntity;
import com.solnoren.entity.CommonInfectedVisualProfile;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.evolution.InfectionEvolutionStage;
import com.solnoren.nether.campaign.NetherCampaignAct;
import com.solnoren.nether.campaign.NetherCampaignManager;
import com.solnoren.nether.campaign.NetherCampaignMigration;
import com.solnoren.nether.campaign.NetherCampaignObjectiveId;
import com.solnoren.nether.campaign.NetherCampaignObjectiveSnapshot;
import com.solnoren.nether.campaign.NetherCampaignSnapshot;
import com.solnoren.network.EventVisualStateSyncManager;
import com.solnoren.network.ModNetwork;
import com.solnoren.night.NightEventManager;
import com.solnoren.night.NightEventType;
import com.solnoren.progression.CellularSkillTree;
import com.solnoren.qa.Beta2Preset;
import com.solnoren.qa.Beta2RcQaManager;
import com.solnoren.registry.ModEntities;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.scaling.InfectionDayProgressionManager;
import com.solnoren.survival.PlayerTeamManager;
import com.solnoren.survival.RadioManager;
import com.solnoren.vocation.PlayerVocationData;
import com.solnoren.vocation.SurvivalVocation;
import com.solnoren.vocation.VocationManager;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Holds only static members and is never instantiated; all of its fields are fixed constants, so
 * the handlers share no mutable state.
 */
public final class SolnoRenCommands {
    /**
     * Permission level checked by the requires gate on both admin roots; the team and radio roots
     * have no such gate.
     */
    private static final int OP_COMMAND_PERMISSION_LEVEL = 2;
    /**
     * Days added by dias avanzar when no cantidad argument is typed; an explicit amount must be
     * between 1 and 1000.
     */
    private static final int DEFAULT_DAY_ADVANCE = 5;
    /**
     * Radius used by every rendimiento subcommand when no radio argument is typed; it lies inside
     * the 16 to MAX_PERFORMANCE_RADIUS range that clampPerformanceRadius enforces.
     */
    private static final int DEFAULT_PERFORMANCE_RADIUS = 96;
    /**
     * Upper bound for both the Brigadier radio argument and clampPerformanceRadius, so a 256-block
     * sphere is the largest area that is scanned or cleared.
     */
    private static final int MAX_PERFORMANCE_RADIUS = 256;

    /**
     * Template ids all use the noches_muertas namespace and are resolved by placeStructureTemplate
     * only when a placement runs. An id with no matching template is reported to the sender at
     * that point; it does not stop the command tree from registering.
     */
    private static final ResourceLocation HOSPITAL_ABANDONADO_TEMPLATE =
            new ResourceLocation("noches_muertas", "hospital_abandonado");
    private static final ResourceLocation FORTIFIED_HOUSE_TEMPLATE =
            new ResourceLocation("noches_muertas", "fortified_house");
    private static final ResourceLocation DESTROYED_FARM_TEMPLATE =
            new ResourceLocation("noches_muertas", "destroyed_farm");
    private static final ResourceLocation CONTAMINATED_MEDICAL_POST_TEMPLATE =
            new ResourceLocation("noches_muertas", "contaminated_medical_post");
    private static final ResourceLocation WOUNDED_SURVIVOR_RESCUE_TEMPLATE =
            new ResourceLocation("noches_muertas", "wounded_survivor_rescue");
    private static final ResourceLocation MINOR_INFECTED_LAB_TEMPLATE =
            new ResourceLocation("noches_muertas", "minor_infected_lab");
    private static final ResourceLocation SURVIVOR_WATCHTOWER_TEMPLATE =
            new ResourceLocation("noches_muertas", "survivor_watchtower");
    private static final ResourceLocation SURVIVOR_TRADER_OUTPOST_TEMPLATE =
            new ResourceLocation("noches_muertas", "survivor_trader_outpost");
    private static final ResourceLocation QUARANTINE_BARGE_TEMPLATE =
            new ResourceLocation("noches_muertas", "quarantine_barge");
    private static final ResourceLocation SKY_WARNING_RELAY_TEMPLATE =
            new ResourceLocation("noches_muertas", "sky_warning_relay");
    private static final ResourceLocation ABANDONED_OIL_PLATFORM_TEMPLATE =
            new ResourceLocation("noches_muertas", "abandoned_oil_platform");
    private static final ResourceLocation SURVIVOR_AIRSHIP_TEMPLATE =
            new ResourceLocation("noches_muertas", "survivor_airship");
    /**
     * Each *_TEST_OFFSET moves the template origin away from the sender's block. Its X and Z parts
     * are the negated halves of the matching *_TEMPLATE_MAX_OFFSET (here -16 of 32 and -12 of 24),
     * which centres the footprint on the sender. The Y part sets the base height relative to the
     * sender, here 4 blocks below.
     */
    private static final BlockPos HOSPITAL_ABANDONADO_TEST_OFFSET = new BlockPos(-16, -4, -12);
    /**
     * A *_TEMPLATE_MAX_OFFSET is added to the shifted origin to get the far corner used by the
     * build-height and loaded-chunk checks; it is not passed to the placement call. For the
     * hospital, a sender at block (100, 64, 200) gives origin (84, 60, 188) and far corner (116,
     * 77, 212).
     */
    private static final BlockPos HOSPITAL_ABANDONADO_TEMPLATE_MAX_OFFSET = new BlockPos(32, 17, 24);
    private static final BlockPos FORTIFIED_HOUSE_TEST_OFFSET = new BlockPos(-10, 0, -9);
    private static final BlockPos FORTIFIED_HOUSE_TEMPLATE_MAX_OFFSET = new BlockPos(20, 11, 18);
    private static final BlockPos DESTROYED_FARM_TEST_OFFSET = new BlockPos(-16, 0, -13);
    private static final BlockPos DESTROYED_FARM_TEMPLATE_MAX_OFFSET = new BlockPos(32, 7, 26);
    private static final BlockPos CONTAMINATED_MEDICAL_POST_TEST_OFFSET = new BlockPos(-9, 0, -8);
    private static final BlockPos CONTAMINATED_MEDICAL_POST_TEMPLATE_MAX_OFFSET = new BlockPos(18, 7, 16);
    private static final BlockPos WOUNDED_SURVIVOR_RESCUE_TEST_OFFSET = new BlockPos(-8, 0, -8);
    private static final BlockPos WOUNDED_SURVIVOR_RESCUE_TEMPLATE_MAX_OFFSET = new BlockPos(16, 6, 16);
    private static final BlockPos MINOR_INFECTED_LAB_TEST_OFFSET = new BlockPos(-10, 0, -10);
    private static final BlockPos MINOR_INFECTED_LAB_TEMPLATE_MAX_OFFSET = new BlockPos(20, 8, 20);
    private static final BlockPos SURVIVOR_WATCHTOWER_TEST_OFFSET = new BlockPos(-6, 0, -6);
    private static final BlockPos SURVIVOR_WATCHTOWER_TEMPLATE_MAX_OFFSET = new BlockPos(12, 11, 12);
    private static final BlockPos SURVIVOR_TRADER_OUTPOST_TEST_OFFSET = new BlockPos(-6, 0, -6);
    private static final BlockPos SURVIVOR_TRADER_OUTPOST_TEMPLATE_MAX_OFFSET = new BlockPos(12, 6, 12);
    /**
     * A Y offset of -1 starts this template one block below the sender's block.
     */
    private static final BlockPos QUARANTINE_BARGE_TEST_OFFSET = new BlockPos(-9, -1, -8);
    private static final BlockPos QUARANTINE_BARGE_TEMPLATE_MAX_OFFSET = new BlockPos(18, 7, 16);
    /**
     * Positive Y offset: the origin sits 12 blocks above the sender and the far corner 30 blocks
     * above (12 + 18), so the height check refuses this one well before the others near the upper
     * limit.
     */
    private static final BlockPos SKY_WARNING_RELAY_TEST_OFFSET = new BlockPos(-7, 12, -7);
    private static final BlockPos SKY_WARNING_RELAY_TEMPLATE_MAX_OFFSET = new BlockPos(14, 18, 14);
    /**
     * The -8 Y offset puts the origin below the sender; with a height of 27 the top ends 19 blocks
     * above the sender.
     */
    private static final BlockPos ABANDONED_OIL_PLATFORM_TEST_OFFSET = new BlockPos(-17, -8, -17);
    private static final BlockPos ABANDONED_OIL_PLATFORM_TEMPLATE_MAX_OFFSET = new BlockPos(34, 27, 34);
    /**
     * The origin is 8 blocks above the sender and the far corner 28 blocks up (8 + 20).
     */
    private static final BlockPos SURVIVOR_AIRSHIP_TEST_OFFSET = new BlockPos(-16, 8, -8);
    private static final BlockPos SURVIVOR_AIRSHIP_TEMPLATE_MAX_OFFSET = new BlockPos(32, 20, 16);

    private SolnoRenCommands() {
    }

    /**
     * Each build* call returns a new builder, so the noches_muertas and nm roots get separate but
     * identical subtrees. A new admin subcommand has to be chained onto both roots.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Team and radio trees are registered under two names each with no requires gate, so any
        // command source reaches them. The handlers then resolve the sender's player through
        // source.m_81375_().
        dispatcher.register(buildTeamRoot("nmequipo"));
        dispatcher.register(buildTeamRoot("nmteam"));
        dispatcher.register(buildRadioRoot("radio"));
        dispatcher.register(buildRadioRoot("walkie"));
        // The requires predicate checks OP_COMMAND_PERMISSION_LEVEL on the source, and Brigadier
        // hides and refuses every child of the root when it fails.
        dispatcher.register(Commands.m_82127_("noches_muertas")
                .requires(source -> source.m_6761_(OP_COMMAND_PERMISSION_LEVEL))
                .then(buildDayCommands())
                .then(buildEventCommands())
                .then(buildVocationCommands())
                .then(buildBeta2Commands())
                .then(buildPerformanceCommands())
                .then(buildVisualCommands())
                .then(buildNetherCampaignCommands())
                .then(buildStructureCommands()));
        // Short alias root; its list of children must stay in step with the noches_muertas root,
        // because the builders are called separately for each root.
        dispatcher.register(Commands.m_82127_("nm")
                .requires(source -> source.m_6761_(OP_COMMAND_PERMISSION_LEVEL))
                .then(buildDayCommands())
                .then(buildEventCommands())
                .then(buildVocationCommands())
                .then(buildBeta2Commands())
                .then(buildPerformanceCommands())
                .then(buildVisualCommands())
                .then(buildNetherCampaignCommands())
                .then(buildStructureCommands()));
    }

    /**
     * Builds one team root named by root. The bare root and ayuda both show the same help text.
     * crear takes a single word (StringArgumentType.word, so no spaces), and unirse takes a
     * selector resolved to exactly one player, which is passed to PlayerTeamManager.joinTeam along
     * with the sender.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildTeamRoot(String root) {
        return Commands.m_82127_(root)
                .executes(context -> showTeamHelp(context.getSource()))
                .then(Commands.m_82127_("crear")
                        .then(Commands.m_82129_("nombre", StringArgumentType.word())
                                .executes(context -> createTeam(context.getSource(), StringArgumentType.getString(context, "nombre")))))
                .then(Commands.m_82127_("unirse")
                        .then(Commands.m_82129_("jugador", EntityArgument.m_91466_())
                                .executes(context -> joinTeam(context.getSource(), EntityArgument.m_91474_(context, "jugador")))))
                .then(Commands.m_82127_("salir")
                        .executes(context -> leaveTeam(context.getSource())))
                .then(Commands.m_82127_("ver")
                        .executes(context -> showTeam(context.getSource())))
                .then(Commands.m_82127_("ayuda")
                        .executes(context -> showTeamHelp(context.getSource())));
    }

    /**
     * Builds one radio root. Brigadier prefers a literal child when the typed word matches it, so
     * canal and estado reach their own handlers, and any other text falls into the greedy mensaje
     * argument and is sent whole, spaces included. Brigadier checks the channel number against
     * RadioManager.MIN_CHANNEL..MAX_CHANNEL before setRadioChannel runs.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildRadioRoot(String root) {
        return Commands.m_82127_(root)
                .executes(context -> showRadioStatus(context.getSource()))
                .then(Commands.m_82127_("canal")
                        .then(Commands.m_82129_("numero", IntegerArgumentType.integer(RadioManager.MIN_CHANNEL, RadioManager.MAX_CHANNEL))
                                .executes(context -> setRadioChannel(context.getSource(), IntegerArgumentType.getInteger(context, "numero")))))
                .then(Commands.m_82127_("estado")
                        .executes(context -> showRadioStatus(context.getSource())))
                .then(Commands.m_82129_("mensaje", StringArgumentType.greedyString())
                        .executes(context -> transmitRadio(context.getSource(), StringArgumentType.getString(context, "mensaje"))));
    }

    /**
     * dias subtree: the bare root and ver both report the day. avanzar without an amount uses
     * DEFAULT_DAY_ADVANCE, and fijar needs a target between 1 and 10000.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildDayCommands() {
        return Commands.m_82127_("dias")
                .executes(context -> showCurrentDay(context.getSource()))
                .then(Commands.m_82127_("ver")
                        .executes(context -> showCurrentDay(context.getSource())))
                .then(Commands.m_82127_("avanzar")
                        .executes(context -> advanceDays(context.getSource(), DEFAULT_DAY_ADVANCE))
                        .then(Commands.m_82129_("cantidad", IntegerArgumentType.integer(1, 1000))
                                .executes(context -> advanceDays(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "cantidad")))))
                .then(Commands.m_82127_("fijar")
                        .then(Commands.m_82129_("dia", IntegerArgumentType.integer(1, 10000))
                                .executes(context -> setDay(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "dia")))))
                .then(Commands.m_82127_("noche")
                        .executes(context -> setNight(context.getSource())));
    }

    /**
     * nethercampana subtree. ver, migrar and resincronizar fall back to the sender's own player
     * when no jugador is typed, while the objective, act and reset branches need an explicit
     * player. Objective ids use StringArgumentType.string, so they may be quoted; act ids use
     * word. reset runs only after the trailing confirmar literal, so typing the player alone is
     * rejected as incomplete.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildNetherCampaignCommands() {
        return Commands.m_82127_("nethercampana")
                .then(Commands.m_82127_("ver")
                        .executes(context -> showNetherCampaign(context.getSource(), context.getSource().m_81375_()))
                        .then(Commands.m_82129_("jugador", EntityArgument.m_91466_())
                                .executes(context -> showNetherCampaign(context.getSource(), EntityArgument.m_91474_(context, "jugador")))))
                .then(Commands.m_82127_("migrar")
                        .executes(context -> migrateNetherCampaign(context.getSource(), context.getSource().m_81375_()))
                        .then(Commands.m_82129_("jugador", EntityArgument.m_91466_())
                                .executes(context -> migrateNetherCampaign(context.getSource(), EntityArgument.m_91474_(context, "jugador")))))
                .then(Commands.m_82127_("objetivo")
                        .then(Commands.m_82127_("dar")
                                .then(Commands.m_82129_("jugador", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("id", StringArgumentType.string())
                                                .executes(context -> giveNetherCampaignObjective(
                                                        context.getSource(),
                                                        EntityArgument.m_91474_(context, "jugador"),
                                                        StringArgumentType.getString(context, "id"),
                                                        1))
                                                .then(Commands.m_82129_("cantidad", IntegerArgumentType.integer(1, 10_000))
                                                        .executes(context -> giveNetherCampaignObjective(
                                                                context.getSource(),
                                                                EntityArgument.m_91474_(context, "jugador"),
                                                                StringArgumentType.getString(context, "id"),
                                                                IntegerArgumentType.getInteger(context, "cantidad")))))))
                        .then(Commands.m_82127_("completar")
                                .then(Commands.m_82129_("jugador", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("id", StringArgumentType.string())
                                                .executes(context -> completeNetherCampaignObjective(
                                                        context.getSource(),
                                                        EntityArgument.m_91474_(context, "jugador"),
                                                        StringArgumentType.getString(context, "id")))))))
                .then(Commands.m_82127_("acto")
                        .then(Commands.m_82129_("jugador", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("acto", StringArgumentType.word())
                                        .executes(context -> forceNetherCampaignAct(
                                                context.getSource(),
                                                EntityArgument.m_91474_(context, "jugador"),
                                                StringArgumentType.getString(context, "acto"))))))
                .then(Commands.m_82127_("resincronizar")
                        .executes(context -> resyncNetherCampaign(context.getSource(), context.getSource().m_81375_()))
                        .then(Commands.m_82129_("jugador", EntityArgument.m_91466_())
                                .executes(context -> resyncNetherCampaign(context.getSource(), EntityArgument.m_91474_(context, "jugador")))))
                .then(Commands.m_82127_("reset")
                        .then(Commands.m_82129_("jugador", EntityArgument.m_91466_())
                                .then(Commands.m_82127_("confirmar")
                                        .executes(context -> resetNetherCampaign(
                                                context.getSource(),
                                                EntityArgument.m_91474_(context, "jugador"))))));
    }

    /**
     * visual subtree for spawning common infected samples. Brigadier bounds the fase argument by
     * the number of InfectionEvolutionStage constants, so an out-of-range index never reaches the
     * handler. perfil is parsed each time the command runs; cantidad defaults to 1 and is capped
     * at 12.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildVisualCommands() {
        return Commands.m_82127_("visual")
                .then(Commands.m_82127_("infectado_comun")
                        .executes(context -> showCommonInfectedVisualHelp(context.getSource()))
                        .then(Commands.m_82127_("fases")
                                .executes(context -> spawnAllCommonInfectedVisualStages(context.getSource())))
                        .then(Commands.m_82127_("fase")
                                .then(Commands.m_82129_("fase", IntegerArgumentType.integer(0, InfectionEvolutionStage.values().length - 1))
                                        .executes(context -> spawnCommonInfectedVisualStage(
                                                context.getSource(),
                                                IntegerArgumentType.getInteger(context, "fase"),
                                                CommonInfectedVisualProfile.NORMAL,
                                                1))
                                        .then(Commands.m_82129_("perfil", StringArgumentType.word())
                                                .executes(context -> spawnCommonInfectedVisualStage(
                                                        context.getSource(),
                                                        IntegerArgumentType.getInteger(context, "fase"),
                                                        parseCommonInfectedVisualProfile(context.getSource(), StringArgumentType.getString(context, "perfil")),
                                                        1))
                                                .then(Commands.m_82129_("cantidad", IntegerArgumentType.integer(1, 12))
                                                        .executes(context -> spawnCommonInfectedVisualStage(
                                                                context.getSource(),
                                                                IntegerArgumentType.getInteger(context, "fase"),
                                                                parseCommonInfectedVisualProfile(context.getSource(), StringArgumentType.getString(context, "perfil")),
                                                                IntegerArgumentType.getInteger(context, "cantidad"))))))));
    }

    /**
     * The team handlers only pass the sender's player, and for joinTeam the target, to
     * PlayerTeamManager and return 1. A CommandSyntaxException thrown while resolving the player
     * or inside the manager propagates to Brigadier instead of producing a result.
     */
    private static int createTeam(CommandSourceStack source, String name) throws CommandSyntaxException {
        PlayerTeamManager.createTeam(source.m_81375_(), name);
        return 1;
    }

    private static int joinTeam(CommandSourceStack source, ServerPlayer target) throws CommandSyntaxException {
        PlayerTeamManager.joinTeam(source.m_81375_(), target);
        return 1;
    }

    private static int leaveTeam(CommandSourceStack source) throws CommandSyntaxException {
        PlayerTeamManager.leaveTeam(source.m_81375_());
        return 1;
    }

    private static int showTeam(CommandSourceStack source) throws CommandSyntaxException {
        PlayerTeamManager.showTeam(source.m_81375_());
        return 1;
    }

    /**
     * The help text is identified by the key message.noches_muertas.team.help rather than written
     * inline.
     */
    private static int showTeamHelp(CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237115_("message.noches_muertas.team.help"), false);
        return 1;
    }

    /**
     * Plain text listing the syntax that the fases and fase branches accept.
     */
    private static int showCommonInfectedVisualHelp(CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas QA visual: usa /nm visual infectado_comun fases "
                        + "o /nm visual infectado_comun fase <0-5> <normal|limping|hunched|dragging> [cantidad]."), false);
        return 1;
    }

    /**
     * Lays out one sample per stage and profile in a grid in front of the source position. Each
     * profile gets a column centred on the origin's X, 2.2 blocks apart. Each stage gets a row
     * that starts 3 blocks ahead on Z and moves 2.2 blocks further per stage. Samples that fail to
     * spawn are skipped, and only successes are counted, reported and returned.
     */
    private static int spawnAllCommonInfectedVisualStages(CommandSourceStack source) {
        int spawned = 0;
        CommonInfectedVisualProfile[] profiles = CommonInfectedVisualProfile.values();
        InfectionEvolutionStage[] stages = InfectionEvolutionStage.values();
        Vec3 origin = source.m_81371_();
        for (int stageIndex = 0; stageIndex < stages.length; stageIndex++) {
            for (int profileIndex = 0; profileIndex < profiles.length; profileIndex++) {
                // Centring example with four profiles: (profiles.length - 1) / 2.0 is 1.5, so
                // profileIndex 0..3 gives X offsets -3.3, -1.1, 1.1 and 3.3. Stage 2 sits at Z
                // offset 3 + 4.4 = 7.4. The offsets are along world axes, not relative to the way
                // the sender faces.
                Vec3 offset = origin.m_82520_(
                        (profileIndex - ((profiles.length - 1) / 2.0D)) * 2.2D,
                        0.0D,
                        3.0D + (stageIndex * 2.2D));
                if (spawnCommonInfectedVisualEntity(source, stages[stageIndex], profiles[profileIndex], offset, profileIndex) != null) {
                    spawned++;
                }
            }
        }
        // Copied into an effectively final local because the feedback supplier is a lambda, and
        // Java lets lambdas capture only effectively final variables.
        int finalSpawned = spawned;
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas: spawneadas " + finalSpawned + " muestras de infectado comun por fase/perfil para QA visual."), true);
        return spawned;
    }

    /**
     * Spawns count samples of one stage and profile in a single row 3 blocks ahead on Z. A null
     * profile means parseCommonInfectedVisualProfile has already sent an error, so the command
     * stops with 0 and spawns nothing.
     */
    private static int spawnCommonInfectedVisualStage(CommandSourceStack source, int stageIndex, CommonInfectedVisualProfile profile, int count) {
        if (profile == null) {
            return 0;
        }
        // The index is clamped again here, so a caller passing a value outside the enum still gets
        // the first or last stage instead of an array error.
        InfectionEvolutionStage stage = getEvolutionStageByIndex(stageIndex);
        Vec3 origin = source.m_81371_();
        int spawned = 0;
        for (int index = 0; index < count; index++) {
            // Centres the row on the origin: with count 3, (count - 1) / 2.0 is 1.0, and indexes
            // 0, 1 and 2 land at X offsets -1.8, 0 and 1.8. With count 1 the single sample sits on
            // the origin's X.
            Vec3 offset = origin.m_82520_((index - ((count - 1) / 2.0D)) * 1.8D, 0.0D, 3.0D);
            if (spawnCommonInfectedVisualEntity(source, stage, profile, offset, index) != null) {
                spawned++;
            }
        }
        int finalSpawned = spawned;
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas: spawneados " + finalSpawned + " " + profile.getId() + " en " + stage.getId() + "."), true);
        return spawned;
    }

    /**
     * Creates, sets up and adds one EvolvedInfectedEntity at position, returning it or null. Both
     * failure points (creation returning null and the level refusing the entity) send their own
     * error, so callers only count non-null results. index is used only in the display name,
     * numbered from 1.
     */
    private static EvolvedInfectedEntity spawnCommonInfectedVisualEntity(
            CommandSourceStack source,
            InfectionEvolutionStage stage,
            CommonInfectedVisualProfile profile,
            Vec3 position,
            int index
    ) {
        ServerLevel level = source.m_81372_();
        // A null from the factory call is reported and ends only this sample; the calling loop
        // moves on to the next one.
        EvolvedInfectedEntity infected = ModEntities.EVOLVED_INFECTED.get().m_20615_(level);
        if (infected == null) {
            source.m_81352_(Component.m_237113_("Noches Muertas: no se pudo crear evolved_infected."));
            return null;
        }
        // The position and angles are set before the entity is added to the level. The first angle
        // is the source rotation's f_82471_ value plus 180, and the second is 0.
        infected.m_7678_(position.m_7096_(), position.m_7098_(), position.m_7094_(), source.m_81376_().f_82471_ + 180.0F, 0.0F);
        infected.setEvolutionStage(stage);
        // After the stage is assigned, FIXED_STAGE_TAG is written as true into the entity's
        // persistent data, so every QA sample carries that flag.
        infected.getPersistentData().m_128379_(EvolvedInfectedEntity.FIXED_STAGE_TAG, true);
        infected.setVisualProfile(profile);
        infected.m_21530_();
        // The name takes the form "QA <stage id> <profile id> #n", so each sample shows its stage,
        // its profile and its place in the batch.
        infected.m_6593_(Component.m_237113_("QA " + stage.getId() + " " + profile.getId() + " #" + (index + 1)));
        infected.m_20340_(false);
        infected.m_21153_(infected.m_21233_());
        // An entity the level rejects is not returned, so a failed add is never counted as
        // spawned.
        if (!level.m_7967_(infected)) {
            source.m_81352_(Component.m_237113_("Noches Muertas: no se pudo spawnear muestra visual."));
            return null;
        }
        return infected;
    }

    /**
     * Clamps stageIndex into 0..length-1 before indexing; for example -3 maps to the first stage,
     * and any index past the end maps to the last.
     */
    private static InfectionEvolutionStage getEvolutionStageByIndex(int stageIndex) {
        InfectionEvolutionStage[] stages = InfectionEvolutionStage.values();
        return stages[Math.max(0, Math.min(stageIndex, stages.length - 1))];
    }

    /**
     * Maps a profile name or alias to a CommonInfectedVisualProfile, ignoring case. Locale.ROOT
     * keeps the lowercasing independent of the server's default locale, so input such as LIMPING
     * matches everywhere. Each profile accepts its English name, Spanish aliases and an id-style
     * name. Any other input sends an error and yields null, which makes the spawn method stop.
     */
    private static CommonInfectedVisualProfile parseCommonInfectedVisualProfile(CommandSourceStack source, String rawProfile) {
        CommonInfectedVisualProfile profile = switch (rawProfile.toLowerCase(Locale.ROOT)) {
            case "normal", "vanilla", "base", "common_normal_infected" -> CommonInfectedVisualProfile.NORMAL;
            case "limping", "cojo", "cojeando", "common_limping_infected" -> CommonInfectedVisualProfile.LIMPING;
            case "hunched", "encorvado", "agachado", "common_hunched_infected" -> CommonInfectedVisualProfile.HUNCHED;
            case "dragging", "arrastrado", "rastrero", "common_dragging_infected" -> CommonInfectedVisualProfile.DRAGGING;
            default -> null;
        };
        if (profile == null) {
            source.m_81352_(Component.m_237113_(
                    "Perfil visual invalido: " + rawProfile + ". Usa normal, limping, hunched o dragging."));
        }
        return profile;
    }

    /**
     * Sets the channel on the radio picked by RadioManager.setHeldOrFirstRadioChannel. A false
     * result is answered with the no_radio message and a result of 0. Feedback goes to the player
     * directly, not through the source.
     */
    private static int setRadioChannel(CommandSourceStack source, int channel) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        if (!RadioManager.setHeldOrFirstRadioChannel(player, channel)) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.radio.no_radio"), false);
            return 0;
        }
        player.m_5661_(Component.m_237110_("message.noches_muertas.walkie.channel_set", channel), true);
        return 1;
    }

    /**
     * Reports the channel of the radio that RadioManager prefers for this player, together with
     * RadioManager.RANGE_BLOCKS. An empty Optional yields the no_radio message and a result of 0.
     */
    private static int showRadioStatus(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        Optional<ItemStack> radio = RadioManager.findPreferredRadio(player);
        if (radio.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.radio.no_radio"), false);
            return 0;
        }
        player.m_5661_(Component.m_237110_(
                "message.noches_muertas.radio.status",
                RadioManager.getChannel(radio.get()),
                RadioManager.RANGE_BLOCKS
        ), false);
        return 1;
    }

    /**
     * The command result comes straight from RadioManager.transmit, so what counts as success is
     * decided there.
     */
    private static int transmitRadio(CommandSourceStack source, String message) throws CommandSyntaxException {
        return RadioManager.transmit(source.m_81375_(), message);
    }

    /**
     * eventos subtree. Several literals are aliases for the same handler: Spanish names, English
     * names and short forms. spawnear and spawn repeat part of activar, and on their own they list
     * the events instead of starting one. finalizar ends only what is currently active, while
     * limpiar and clear try to end both event systems without checking first.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildEventCommands() {
        return Commands.m_82127_("eventos")
                .executes(context -> showEventStatus(context.getSource()))
                .then(Commands.m_82127_("listar")
                        .executes(context -> listAvailableEvents(context.getSource())))
                .then(Commands.m_82127_("disponibles")
                        .executes(context -> listAvailableEvents(context.getSource())))
                .then(Commands.m_82127_("estado")
                        .executes(context -> showEventStatus(context.getSource())))
                .then(Commands.m_82127_("activar")
                        .then(Commands.m_82127_("luna_sangrienta")
                                .executes(context -> forceBloodMoon(context.getSource())))
                        .then(Commands.m_82127_("luna_sangrienda")
                                .executes(context -> forceBloodMoon(context.getSource())))
                        .then(Commands.m_82127_("blood_moon")
                                .executes(context -> forceBloodMoon(context.getSource())))
                        .then(Commands.m_82127_("luna")
                                .executes(context -> forceBloodMoon(context.getSource())))
                        .then(Commands.m_82127_("niebla_infecciosa")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.INFECTIOUS_FOG)))
                        .then(Commands.m_82127_("infectious_fog")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.INFECTIOUS_FOG)))
                        .then(Commands.m_82127_("niebla")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.INFECTIOUS_FOG)))
                        .then(Commands.m_82127_("noche_de_gritos")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.SCREAMING_NIGHT)))
                        .then(Commands.m_82127_("screaming_night")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.SCREAMING_NIGHT)))
                        .then(Commands.m_82127_("gritos")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.SCREAMING_NIGHT)))
                        .then(Commands.m_82127_("dia_contaminado")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.CONTAMINATED_DAY)))
                        .then(Commands.m_82127_("contaminated_day")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.CONTAMINATED_DAY)))
                        .then(Commands.m_82127_("amanecer_muerto")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.CONTAMINATED_DAY)))
                        .then(Commands.m_82127_("brote_total")
                                .executes(context -> forceTotalOutbreak(context.getSource())))
                        .then(Commands.m_82127_("dia_100")
                                .executes(context -> forceTotalOutbreak(context.getSource())))
                        .then(Commands.m_82127_("day100")
                                .executes(context -> forceTotalOutbreak(context.getSource()))))
                .then(Commands.m_82127_("spawnear")
                        .executes(context -> listAvailableEvents(context.getSource()))
                        .then(Commands.m_82127_("disponibles")
                                .executes(context -> listAvailableEvents(context.getSource())))
                        .then(Commands.m_82127_("luna_sangrienta")
                                .executes(context -> forceBloodMoon(context.getSource())))
                        .then(Commands.m_82127_("niebla_infecciosa")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.INFECTIOUS_FOG)))
                        .then(Commands.m_82127_("noche_de_gritos")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.SCREAMING_NIGHT)))
                        .then(Commands.m_82127_("dia_contaminado")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.CONTAMINATED_DAY)))
                        .then(Commands.m_82127_("brote_total")
                                .executes(context -> forceTotalOutbreak(context.getSource()))))
                .then(Commands.m_82127_("spawn")
                        .executes(context -> listAvailableEvents(context.getSource()))
                        .then(Commands.m_82127_("disponibles")
                                .executes(context -> listAvailableEvents(context.getSource())))
                        .then(Commands.m_82127_("luna_sangrienta")
                                .executes(context -> forceBloodMoon(context.getSource())))
                        .then(Commands.m_82127_("niebla_infecciosa")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.INFECTIOUS_FOG)))
                        .then(Commands.m_82127_("noche_de_gritos")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.SCREAMING_NIGHT)))
                        .then(Commands.m_82127_("dia_contaminado")
                                .executes(context -> forceWorldEvent(context.getSource(), NightEventType.CONTAMINATED_DAY)))
                        .then(Commands.m_82127_("brote_total")
                                .executes(context -> forceTotalOutbreak(context.getSource()))))
                .then(Commands.m_82127_("finalizar")
                        .executes(context -> endActiveEvent(context.getSource())))
                .then(Commands.m_82127_("limpiar")
                        .executes(context -> clearActiveEvents(context.getSource())))
                .then(Commands.m_82127_("clear")
                        .executes(context -> clearActiveEvents(context.getSource())));
    }

    /**
     * vocacion subtree. tirador and marksman both choose MARKSMAN. The respec flow can be reached
     * by three paths (especializacion, maximizada and the root). Each path shows the cost first
     * and resets only after the extra confirmar literal.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildVocationCommands() {
        return Commands.m_82127_("vocacion")
                .executes(context -> showVocation(context.getSource()))
                .then(Commands.m_82127_("ver")
                        .executes(context -> showVocation(context.getSource())))
                .then(Commands.m_82127_("elegir")
                        .then(Commands.m_82127_("medico")
                                .executes(context -> chooseVocation(context.getSource(), SurvivalVocation.MEDIC)))
                        .then(Commands.m_82127_("guardian")
                                .executes(context -> chooseVocation(context.getSource(), SurvivalVocation.GUARDIAN)))
                        .then(Commands.m_82127_("tirador")
                                .executes(context -> chooseVocation(context.getSource(), SurvivalVocation.MARKSMAN)))
                        .then(Commands.m_82127_("marksman")
                                .executes(context -> chooseVocation(context.getSource(), SurvivalVocation.MARKSMAN)))
                        .then(Commands.m_82127_("ingeniero")
                                .executes(context -> chooseVocation(context.getSource(), SurvivalVocation.ENGINEER)))
                        .then(Commands.m_82127_("sombra")
                                .executes(context -> chooseVocation(context.getSource(), SurvivalVocation.SHADOW)))
                        .then(Commands.m_82127_("cazador")
                                .executes(context -> chooseVocation(context.getSource(), SurvivalVocation.HUNTER))))
                .then(Commands.m_82127_("limpiar")
                        .executes(context -> clearVocation(context.getSource())))
                .then(Commands.m_82127_("especializacion")
                        .then(Commands.m_82127_("respec")
                                .executes(context -> showPrimaryRespecCost(context.getSource()))
                                .then(Commands.m_82127_("confirmar")
                                        .executes(context -> respecPrimarySpecialization(context.getSource()))))
                        .then(Commands.m_82127_("limpiar")
                                .executes(context -> clearPrimarySpecialization(context.getSource()))))
                .then(Commands.m_82127_("maximizada")
                        .then(Commands.m_82127_("respec")
                                .executes(context -> showPrimaryRespecCost(context.getSource()))
                                .then(Commands.m_82127_("confirmar")
                                        .executes(context -> respecPrimarySpecialization(context.getSource()))))
                        .then(Commands.m_82127_("limpiar")
                                .executes(context -> clearPrimarySpecialization(context.getSource()))))
                .then(Commands.m_82127_("respec")
                        .executes(context -> showPrimaryRespecCost(context.getSource()))
                        .then(Commands.m_82127_("confirmar")
                                .executes(context -> respecPrimarySpecialization(context.getSource()))));
    }

    /**
     * beta2 subtree: each literal calls a Beta2RcQaManager report method, several of them through
     * aliases. preset with no name lists the presets instead of showing one.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildBeta2Commands() {
        return Commands.m_82127_("beta2")
                .executes(context -> Beta2RcQaManager.showStatus(context.getSource()))
                .then(Commands.m_82127_("estado")
                        .executes(context -> Beta2RcQaManager.showStatus(context.getSource())))
                .then(Commands.m_82127_("status")
                        .executes(context -> Beta2RcQaManager.showStatus(context.getSource())))
                .then(Commands.m_82127_("compat")
                        .executes(context -> Beta2RcQaManager.showCompat(context.getSource())))
                .then(Commands.m_82127_("pack")
                        .executes(context -> Beta2RcQaManager.showPackReal(context.getSource())))
                .then(Commands.m_82127_("packreal")
                        .executes(context -> Beta2RcQaManager.showPackReal(context.getSource())))
                .then(Commands.m_82127_("entorno")
                        .executes(context -> Beta2RcQaManager.showPackReal(context.getSource())))
                .then(Commands.m_82127_("rendimiento")
                        .executes(context -> Beta2RcQaManager.showPerformance(context.getSource())))
                .then(Commands.m_82127_("fps")
                        .executes(context -> Beta2RcQaManager.showPerformance(context.getSource())))
                .then(Commands.m_82127_("nether")
                        .executes(context -> Beta2RcQaManager.showNetherRc(context.getSource())))
                .then(Commands.m_82127_("nether_rc")
                        .executes(context -> Beta2RcQaManager.showNetherRc(context.getSource())))
                .then(Commands.m_82127_("netherqa")
                        .executes(context -> Beta2RcQaManager.showNetherRc(context.getSource())))
                .then(Commands.m_82127_("hitboxes")
                        .executes(context -> Beta2RcQaManager.showGeckoHitboxes(context.getSource())))
                .then(Commands.m_82127_("geckolib")
                        .executes(context -> Beta2RcQaManager.showGeckoHitboxes(context.getSource())))
                .then(Commands.m_82127_("presets")
                        .executes(context -> Beta2RcQaManager.listPresets(context.getSource())))
                .then(Commands.m_82127_("preset")
                        .executes(context -> Beta2RcQaManager.listPresets(context.getSource()))
                        .then(Commands.m_82127_("normal")
                                .executes(context -> Beta2RcQaManager.showPreset(context.getSource(), Beta2Preset.NORMAL)))
                        .then(Commands.m_82127_("pareja_lan")
                                .executes(context -> Beta2RcQaManager.showPreset(context.getSource(), Beta2Preset.PAREJA_LAN)))
                        .then(Commands.m_82127_("lan")
                                .executes(context -> Beta2RcQaManager.showPreset(context.getSource(), Beta2Preset.PAREJA_LAN)))
                        .then(Commands.m_82127_("pack_real")
                                .executes(context -> Beta2RcQaManager.showPreset(context.getSource(), Beta2Preset.PACK_REAL)))
                        .then(Commands.m_82127_("pack")
                                .executes(context -> Beta2RcQaManager.showPreset(context.getSource(), Beta2Preset.PACK_REAL)))
                        .then(Commands.m_82127_("real")
                                .executes(context -> Beta2RcQaManager.showPreset(context.getSource(), Beta2Preset.PACK_REAL)))
                        .then(Commands.m_82127_("hardcore")
                                .executes(context -> Beta2RcQaManager.showPreset(context.getSource(), Beta2Preset.HARDCORE))));
    }

    /**
     * estructuras subtree. Each structure has a Spanish id, an English id equal to its template
     * path, and a short alias, all calling the same place method. listar, disponibles, the bare
     * root and a bare generar all print the list.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildStructureCommands() {
        return Commands.m_82127_("estructuras")
                .executes(context -> listAvailableStructures(context.getSource()))
                .then(Commands.m_82127_("listar")
                        .executes(context -> listAvailableStructures(context.getSource())))
                .then(Commands.m_82127_("disponibles")
                        .executes(context -> listAvailableStructures(context.getSource())))
                .then(Commands.m_82127_("generar")
                        .executes(context -> listAvailableStructures(context.getSource()))
                        .then(Commands.m_82127_("hospital_abandonado")
                                .executes(context -> placeHospitalAbandonado(context.getSource())))
                        .then(Commands.m_82127_("hospital")
                                .executes(context -> placeHospitalAbandonado(context.getSource())))
                        .then(Commands.m_82127_("casa_fortificada")
                                .executes(context -> placeFortifiedHouse(context.getSource())))
                        .then(Commands.m_82127_("fortified_house")
                                .executes(context -> placeFortifiedHouse(context.getSource())))
                        .then(Commands.m_82127_("casa")
                                .executes(context -> placeFortifiedHouse(context.getSource())))
                        .then(Commands.m_82127_("granja_destruida")
                                .executes(context -> placeDestroyedFarm(context.getSource())))
                        .then(Commands.m_82127_("destroyed_farm")
                                .executes(context -> placeDestroyedFarm(context.getSource())))
                        .then(Commands.m_82127_("granja")
                                .executes(context -> placeDestroyedFarm(context.getSource())))
                        .then(Commands.m_82127_("puesto_medico_contaminado")
                                .executes(context -> placeContaminatedMedicalPost(context.getSource())))
                        .then(Commands.m_82127_("contaminated_medical_post")
                                .executes(context -> placeContaminatedMedicalPost(context.getSource())))
                        .then(Commands.m_82127_("puesto_medico")
                                .executes(context -> placeContaminatedMedicalPost(context.getSource())))
                        .then(Commands.m_82127_("rescate_superviviente_herido")
                                .executes(context -> placeWoundedSurvivorRescue(context.getSource())))
                        .then(Commands.m_82127_("wounded_survivor_rescue")
                                .executes(context -> placeWoundedSurvivorRescue(context.getSource())))
                        .then(Commands.m_82127_("rescate")
                                .executes(context -> placeWoundedSurvivorRescue(context.getSource())))
                        .then(Commands.m_82127_("laboratorio_infectado_menor")
                                .executes(context -> placeMinorInfectedLab(context.getSource())))
                        .then(Commands.m_82127_("minor_infected_lab")
                                .executes(context -> placeMinorInfectedLab(context.getSource())))
                        .then(Commands.m_82127_("laboratorio_menor")
                                .executes(context -> placeMinorInfectedLab(context.getSource())))
                        .then(Commands.m_82127_("torre_vigilancia")
                                .executes(context -> placeSurvivorWatchtower(context.getSource())))
                        .then(Commands.m_82127_("survivor_watchtower")
                                .executes(context -> placeSurvivorWatchtower(context.getSource())))
                        .then(Commands.m_82127_("torre")
                                .executes(context -> placeSurvivorWatchtower(context.getSource())))
                        .then(Commands.m_82127_("puesto_comerciante")
                                .executes(context -> placeSurvivorTraderOutpost(context.getSource())))
                        .then(Commands.m_82127_("survivor_trader_outpost")
                                .executes(context -> placeSurvivorTraderOutpost(context.getSource())))
                        .then(Commands.m_82127_("comerciante")
                                .executes(context -> placeSurvivorTraderOutpost(context.getSource())))
                        .then(Commands.m_82127_("barcaza_cuarentena")
                                .executes(context -> placeQuarantineBarge(context.getSource())))
                        .then(Commands.m_82127_("quarantine_barge")
                                .executes(context -> placeQuarantineBarge(context.getSource())))
                        .then(Commands.m_82127_("barcaza")
                                .executes(context -> placeQuarantineBarge(context.getSource())))
                        .then(Commands.m_82127_("antena_cielo_comprometido")
                                .executes(context -> placeSkyWarningRelay(context.getSource())))
                        .then(Commands.m_82127_("sky_warning_relay")
                                .executes(context -> placeSkyWarningRelay(context.getSource())))
                        .then(Commands.m_82127_("rele_aereo")
                                .executes(context -> placeSkyWarningRelay(context.getSource())))
                        .then(Commands.m_82127_("plataforma_petrolera_abandonada")
                                .executes(context -> placeAbandonedOilPlatform(context.getSource())))
                        .then(Commands.m_82127_("abandoned_oil_platform")
                                .executes(context -> placeAbandonedOilPlatform(context.getSource())))
                        .then(Commands.m_82127_("plataforma_petrolera")
                                .executes(context -> placeAbandonedOilPlatform(context.getSource())))
                        .then(Commands.m_82127_("dirigible_refugio")
                                .executes(context -> placeSurvivorAirship(context.getSource())))
                        .then(Commands.m_82127_("survivor_airship")
                                .executes(context -> placeSurvivorAirship(context.getSource())))
                        .then(Commands.m_82127_("dirigible")
                                .executes(context -> placeSurvivorAirship(context.getSource()))));
    }

    /**
     * rendimiento subtree. diagnostico and entidades are aliases, and so are limpiar_drops and
     * limpiar_items. limpiar_prueba removes everything that limpiar_drops and limpiar_hostiles
     * would remove, in one pass. Brigadier limits every radio argument to
     * 16..MAX_PERFORMANCE_RADIUS.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildPerformanceCommands() {
        return Commands.m_82127_("rendimiento")
                .executes(context -> showPerformanceDiagnostics(context.getSource(), DEFAULT_PERFORMANCE_RADIUS))
                .then(Commands.m_82127_("diagnostico")
                        .executes(context -> showPerformanceDiagnostics(context.getSource(), DEFAULT_PERFORMANCE_RADIUS))
                        .then(Commands.m_82129_("radio", IntegerArgumentType.integer(16, MAX_PERFORMANCE_RADIUS))
                                .executes(context -> showPerformanceDiagnostics(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "radio")))))
                .then(Commands.m_82127_("entidades")
                        .executes(context -> showPerformanceDiagnostics(context.getSource(), DEFAULT_PERFORMANCE_RADIUS))
                        .then(Commands.m_82129_("radio", IntegerArgumentType.integer(16, MAX_PERFORMANCE_RADIUS))
                                .executes(context -> showPerformanceDiagnostics(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "radio")))))
                .then(Commands.m_82127_("limpiar_drops")
                        .executes(context -> clearDroppedPerformanceEntities(context.getSource(), DEFAULT_PERFORMANCE_RADIUS))
                        .then(Commands.m_82129_("radio", IntegerArgumentType.integer(16, MAX_PERFORMANCE_RADIUS))
                                .executes(context -> clearDroppedPerformanceEntities(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "radio")))))
                .then(Commands.m_82127_("limpiar_items")
                        .executes(context -> clearDroppedPerformanceEntities(context.getSource(), DEFAULT_PERFORMANCE_RADIUS))
                        .then(Commands.m_82129_("radio", IntegerArgumentType.integer(16, MAX_PERFORMANCE_RADIUS))
                                .executes(context -> clearDroppedPerformanceEntities(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "radio")))))
                .then(Commands.m_82127_("limpiar_hostiles")
                        .executes(context -> clearHostilePerformanceEntities(context.getSource(), DEFAULT_PERFORMANCE_RADIUS))
                        .then(Commands.m_82129_("radio", IntegerArgumentType.integer(16, MAX_PERFORMANCE_RADIUS))
                                .executes(context -> clearHostilePerformanceEntities(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "radio")))))
                .then(Commands.m_82127_("limpiar_prueba")
                        .executes(context -> clearTestPerformanceEntities(context.getSource(), DEFAULT_PERFORMANCE_RADIUS))
                        .then(Commands.m_82129_("radio", IntegerArgumentType.integer(16, MAX_PERFORMANCE_RADIUS))
                                .executes(context -> clearTestPerformanceEntities(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "radio")))));
    }

    /**
     * Counts entities within the clamped radius of the source position and prints one summary
     * line, then QA hints when some counts exceed fixed thresholds. The counters overlap rather
     * than split the entities: an infected mob counts as living, as a mob and as a hostile. total
     * counts every entity found and is the command result.
     */
    private static int showPerformanceDiagnostics(CommandSourceStack source, int radius) {
        ServerLevel level = source.m_81372_();
        Vec3 origin = source.m_81371_();
        int safeRadius = clampPerformanceRadius(radius);
        List<Entity> entities = getEntitiesNear(level, origin, safeRadius);

        int total = entities.size();
        int living = 0;
        int mobs = 0;
        int hostiles = 0;
        int infectedHostiles = 0;
        int itemDrops = 0;
        int xpOrbs = 0;
        int defenses = 0;
        int harpies = 0;

        for (Entity entity : entities) {
            // These are separate if checks rather than else-if, so an entity that is of several
            // kinds at once is added to each matching counter.
            if (entity instanceof ItemEntity) {
                itemDrops++;
            }
            if (entity instanceof ExperienceOrb) {
                xpOrbs++;
            }
            if (entity instanceof PlacedDefenseEntity) {
                defenses++;
            }
            if (entity instanceof LivingEntity livingEntity) {
                living++;
                if (livingEntity instanceof Mob) {
                    mobs++;
                }
                // An entity counts as hostile if ModEntityPredicates marks it infected or if it
                // implements Enemy. Infected ones are also counted on their own, so infectados
                // never exceeds hostiles.
                boolean infected = ModEntityPredicates.isInfectedHostile(livingEntity);
                if (infected) {
                    infectedHostiles++;
                }
                if (infected || livingEntity instanceof Enemy) {
                    hostiles++;
                }
                // Harpies are found by comparing the entity's type with the registered
                // INFECTED_HARPY type, so only entities of exactly that type count.
                if (livingEntity.m_6095_() == ModEntities.INFECTED_HARPY.get()) {
                    harpies++;
                }
            }
        }

        // The day is read from the source's level, whereas the dias commands always pass the
        // Overworld.
        long currentDay = DayScalingManager.getCurrentDay(level);
        // These final copies exist only so the feedback lambda can capture the counters.
        int finalTotal = total;
        int finalLiving = living;
        int finalMobs = mobs;
        int finalHostiles = hostiles;
        int finalInfectedHostiles = infectedHostiles;
        int finalItemDrops = itemDrops;
        int finalXpOrbs = xpOrbs;
        int finalDefenses = defenses;
        int finalHarpies = harpies;
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas rendimiento: radio=" + safeRadius
                        + " dia=" + currentDay
                        + " entidades=" + finalTotal
                        + " vivas=" + finalLiving
                        + " mobs=" + finalMobs
                        + " hostiles=" + finalHostiles
                        + " infectados=" + finalInfectedHostiles
                        + " drops=" + finalItemDrops
                        + " xp=" + finalXpOrbs
                        + " defensas=" + finalDefenses
                        + " harpias=" + finalHarpies
                        + "."), false);

        // Each hint fires on its own when its count passes the threshold: more than 180 drops and
        // orbs combined, more than 110 hostiles, or more than 24 placed defenses. For example, 150
        // items plus 40 orbs (190) triggers the drop hint, while exactly 180 does not.
        if (itemDrops + xpOrbs > 180) {
            source.m_288197_(() -> Component.m_237113_(
                    "QA: hay muchos drops/XP. Prueba /nm rendimiento limpiar_drops " + safeRadius + "."), false);
        }
        if (hostiles > 110) {
            source.m_288197_(() -> Component.m_237113_(
                    "QA: hay muchos hostiles cerca. Para limpiar una arena de prueba: /nm rendimiento limpiar_hostiles " + safeRadius + "."), false);
        }
        if (defenses > 24) {
            source.m_288197_(() -> Component.m_237113_(
                    "QA: muchas defensas cerca; si baja FPS, separa torretas o reduce radio de prueba."), false);
        }
        return total;
    }

    /**
     * Removes every item entity and experience orb in range, with no further conditions.
     */
    private static int clearDroppedPerformanceEntities(CommandSourceStack source, int radius) {
        return removeEntitiesNear(source, radius, entity -> entity instanceof ItemEntity || entity instanceof ExperienceOrb, "drops y XP");
    }

    /**
     * Removes only the entities that isRemovableHostile accepts.
     */
    private static int clearHostilePerformanceEntities(CommandSourceStack source, int radius) {
        return removeEntitiesNear(source, radius, SolnoRenCommands::isRemovableHostile, "hostiles sin nombre");
    }

    /**
     * Combines the two filters above, so one pass removes drops, orbs and removable hostiles.
     */
    private static int clearTestPerformanceEntities(CommandSourceStack source, int radius) {
        return removeEntitiesNear(source, radius, entity -> entity instanceof ItemEntity
                || entity instanceof ExperienceOrb
                || isRemovableHostile(entity), "drops, XP y hostiles sin nombre");
    }

    /**
     * Shared removal loop used by the three cleanup commands. It clamps the radius, collects the
     * entities in the sphere around the source position, calls m_146870_ on each one the predicate
     * accepts, and reports the count with label. The count is also the command result.
     */
    private static int removeEntitiesNear(CommandSourceStack source, int radius, Predicate<Entity> predicate, String label) {
        ServerLevel level = source.m_81372_();
        int safeRadius = clampPerformanceRadius(radius);
        List<Entity> entities = getEntitiesNear(level, source.m_81371_(), safeRadius);
        int removed = 0;
        for (Entity entity : entities) {
            if (predicate.test(entity)) {
                entity.m_146870_();
                removed++;
            }
        }
        int removedCount = removed;
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas rendimiento: eliminados " + removedCount + " " + label + " en radio " + safeRadius + "."), true);
        return removed;
    }

    /**
     * Two-stage query. A cube of side 2r around origin narrows the search, then the predicate
     * compares m_20275_ against the origin with radiusSqr (r * r), which trims the cube to a
     * sphere. With r = 96 the box spans 192 blocks per axis and the cutoff is 9216.
     */
    private static List<Entity> getEntitiesNear(ServerLevel level, Vec3 origin, int radius) {
        // Clamped here as well, so every caller gets a radius between 16 and
        // MAX_PERFORMANCE_RADIUS, whatever it passes in.
        int safeRadius = clampPerformanceRadius(radius);
        double r = safeRadius;
        double radiusSqr = r * r;
        AABB area = new AABB(
                origin.f_82479_ - r,
                origin.f_82480_ - r,
                origin.f_82481_ - r,
                origin.f_82479_ + r,
                origin.f_82480_ + r,
                origin.f_82481_ + r);
        return level.m_6249_((Entity) null, area, entity -> entity.m_20275_(origin.f_82479_, origin.f_82480_, origin.f_82481_) <= radiusSqr);
    }

    /**
     * Never accepts players or non-living entities. A living entity must also pass m_6084_ and
     * fail m_8077_; the command label calls what is left hostiles without names. Of those,
     * infected entities and those implementing Enemy qualify.
     */
    private static boolean isRemovableHostile(Entity entity) {
        if (!(entity instanceof LivingEntity livingEntity)) {
            return false;
        }
        if (livingEntity instanceof Player || !livingEntity.m_6084_() || livingEntity.m_8077_()) {
            return false;
        }
        return ModEntityPredicates.isInfectedHostile(livingEntity) || livingEntity instanceof Enemy;
    }

    /**
     * Keeps the radius within 16..MAX_PERFORMANCE_RADIUS: 5 becomes 16, 300 becomes 256, and 96
     * stays 96.
     */
    private static int clampPerformanceRadius(int radius) {
        return Math.max(16, Math.min(MAX_PERFORMANCE_RADIUS, radius));
    }

    /**
     * Reports both the infection day counter and the vanilla calendar day, each read from the
     * Overworld through DayScalingManager. The long day is capped at Integer.MAX_VALUE so that it
     * fits the int command result.
     */
    private static int showCurrentDay(CommandSourceStack source) {
        ServerLevel level = getOverworld(source);
        if (level == null) {
            source.m_81352_(Component.m_237113_("No se encontro el Overworld."));
            return 0;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        long vanillaDay = DayScalingManager.getVanillaCalendarDay(level);
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas: dia de infeccion " + currentDay + " | dia vanilla " + vanillaDay + "."), false);
        return (int) Math.min(Integer.MAX_VALUE, currentDay);
    }

    /**
     * Builds a single status line: the active vocation or sin_vocacion, the day of the last
     * change, the maximized branch or ninguna, and the points CellularSkillTree has recorded for
     * the six vocations listed.
     */
    private static int showVocation(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        String active = PlayerVocationData.getActiveVocation(player)
                .map(SurvivalVocation::id)
                .orElse("sin_vocacion");
        String maximized = PlayerVocationData.getMaximizedBranch(player)
                .map(SurvivalVocation::id)
                .orElse("ninguna");
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas: vocacion activa=" + active
                        + " | ultimo cambio dia=" + PlayerVocationData.getLastChangeDay(player)
                        + " | rama maximizada=" + maximized
                        + " | puntos medico=" + CellularSkillTree.getSpentPointsForVocation(player, SurvivalVocation.MEDIC)
                        + " guardian=" + CellularSkillTree.getSpentPointsForVocation(player, SurvivalVocation.GUARDIAN)
                        + " tirador=" + CellularSkillTree.getSpentPointsForVocation(player, SurvivalVocation.MARKSMAN)
                        + " ingeniero=" + CellularSkillTree.getSpentPointsForVocation(player, SurvivalVocation.ENGINEER)
                        + " sombra=" + CellularSkillTree.getSpentPointsForVocation(player, SurvivalVocation.SHADOW)
                        + " cazador=" + CellularSkillTree.getSpentPointsForVocation(player, SurvivalVocation.HUNTER)), false);
        return 1;
    }

    /**
     * VocationManager.tryChangeVocation decides whether the change is allowed.
     * ModNetwork.sendResearchGuideState is called only when the change succeeds, so a refused
     * change sends nothing and returns 0.
     */
    private static int chooseVocation(CommandSourceStack source, SurvivalVocation vocation) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        if (VocationManager.tryChangeVocation(player, vocation)) {
            ModNetwork.sendResearchGuideState(player);
            return 1;
        }
        return 0;
    }

    /**
     * Clears only the active vocation in PlayerVocationData. Unlike chooseVocation, nothing is
     * sent through ModNetwork here.
     */
    private static int clearVocation(CommandSourceStack source) throws CommandSyntaxException {
        PlayerVocationData.clearActiveVocation(source.m_81375_());
        source.m_288197_(() -> Component.m_237113_("Noches Muertas: vocacion activa limpiada para pruebas."), true);
        return 1;
    }

    /**
     * Shows the cost summary to the player, then tells how to confirm. Nothing changes until the
     * confirmar path calls respecPrimarySpecialization.
     */
    private static int showPrimaryRespecCost(CommandSourceStack source) throws CommandSyntaxException {
        source.m_81375_().m_5661_(VocationManager.getPrimaryRespecCostSummary(), false);
        source.m_288197_(() -> Component.m_237113_(
                "Usa /nm vocacion respec confirmar para resetear tu especializacion primaria."), false);
        return 1;
    }

    /**
     * Same pattern as chooseVocation: ModNetwork.sendResearchGuideState runs only when
     * VocationManager.tryRespecPrimarySpecialization returns true, and the result is 1 or 0 to
     * match.
     */
    private static int respecPrimarySpecialization(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        if (VocationManager.tryRespecPrimarySpecialization(player)) {
            ModNetwork.sendResearchGuideState(player);
            return 1;
        }
        return 0;
    }

    /**
     * Clears the maximized branch directly through PlayerVocationData, without going through
     * VocationManager's respec path.
     */
    private static int clearPrimarySpecialization(CommandSourceStack source) throws CommandSyntaxException {
        PlayerVocationData.clearMaximizedBranch(source.m_81375_());
        source.m_288197_(() -> Component.m_237113_("Noches Muertas: especializacion primaria limpiada para pruebas."), true);
        return 1;
    }

    /**
     * The Overworld lookup and the strict day progression setting must both pass before anything
     * changes; with strict progression off, the counter is left alone and the command returns 0.
     * previousDay is read before advancing so the message can show the jump. For example, day 12
     * advanced by 5 reports "de 12 a 17 (+5)" when the manager returns 17.
     */
    private static int advanceDays(CommandSourceStack source, int days) {
        ServerLevel level = getOverworld(source);
        if (level == null) {
            source.m_81352_(Component.m_237113_("No se encontro el Overworld."));
            return 0;
        }
        if (!CommonConfig.ENABLE_STRICT_DAY_PROGRESSION.get()) {
            source.m_81352_(Component.m_237113_("El contador estricto de dias esta desactivado en la config."));
            return 0;
        }

        long previousDay = DayScalingManager.getCurrentDay(level);
        long currentDay = InfectionDayProgressionManager.advanceInfectionDaysForTesting(level, days);
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas: dia avanzado de " + previousDay + " a " + currentDay + " (+" + days + ")."), true);
        return (int) Math.min(Integer.MAX_VALUE, currentDay);
    }

    /**
     * Same guards as advanceDays. The reported day, which is also the command result capped to
     * int, is whatever setInfectionDayForTesting returns.
     */
    private static int setDay(CommandSourceStack source, int targetDay) {
        ServerLevel level = getOverworld(source);
        if (level == null) {
            source.m_81352_(Component.m_237113_("No se encontro el Overworld."));
            return 0;
        }
        if (!CommonConfig.ENABLE_STRICT_DAY_PROGRESSION.get()) {
            source.m_81352_(Component.m_237113_("El contador estricto de dias esta desactivado en la config."));
            return 0;
        }

        long currentDay = InfectionDayProgressionManager.setInfectionDayForTesting(level, targetDay);
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas: dia de infeccion fijado en " + currentDay + "."), true);
        return (int) Math.min(Integer.MAX_VALUE, currentDay);
    }

    /**
     * Moves the Overworld time to 13000 ticks into the current 24000-tick cycle. For example, time
     * 30500 gives a day start of 24000 and a new time of 37000. A time already later in the cycle,
     * such as 47000, is also set to 37000, back to the start of that night. The infection day
     * counter is not touched.
     */
    private static int setNight(CommandSourceStack source) {
        ServerLevel level = getOverworld(source);
        if (level == null) {
            source.m_81352_(Component.m_237113_("No se encontro el Overworld."));
            return 0;
        }

        long currentTime = level.m_46468_();
        long currentDayStart = currentTime - (currentTime % 24000L);
        level.m_8615_(currentDayStart + 13000L);
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas: hora movida al inicio de la noche. Usa /noches_muertas dias avanzar para subir dificultad."), true);
        return 1;
    }

    /**
     * Fixed text listing event ids and usage; it does not check which events are enabled in the
     * config.
     */
    private static int listAvailableEvents(CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237113_(
                "Eventos disponibles: luna_sangrienta, niebla_infecciosa, noche_de_gritos, dia_contaminado, brote_total. "
                        + "Usa /nm eventos activar <id>, /nm eventos estado, /nm eventos spawnear disponibles o /nm eventos limpiar."), false);
        return 1;
    }

    /**
     * Reads the active night event, its start tick and the Day 100 state from the Overworld. The
     * Day 100 phase is computed only while that event is active; otherwise it stays 0 and is not
     * shown. The result is 1 when either system is active and 0 when both are idle.
     */
    private static int showEventStatus(CommandSourceStack source) {
        ServerLevel level = getOverworld(source);
        if (level == null) {
            source.m_81352_(Component.m_237113_("No se encontro el Overworld."));
            return 0;
        }

        NightEventType activeEvent = NightEventManager.getActiveNightEvent(level);
        long activeSince = NightEventManager.getActiveEventStartTick(level);
        boolean day100Active = Day100EventManager.isActive(level);
        int day100Phase = day100Active
                ? Day100EventManager.getCurrentPhase(level, level.m_7654_().m_129921_())
                : 0;

        // The start tick is shown only for a real event; NONE gets an empty suffix.
        String suffix = activeEvent == NightEventType.NONE ? "" : " | activo desde tick " + activeSince;
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas: evento mundial activo: " + activeEvent.getDisplayName() + suffix
                        + " | Brote Total: " + (day100Active ? "activo fase " + day100Phase : "inactivo") + "."), false);
        return activeEvent == NightEventType.NONE && !day100Active ? 0 : 1;
    }

    /**
     * The blood moon has no separate path; it goes through the same checks in forceWorldEvent.
     */
    private static int forceBloodMoon(CommandSourceStack source) {
        return forceWorldEvent(source, NightEventType.BLOOD_MOON);
    }

    /**
     * Guards run in order: Overworld found, night events enabled globally, this event type
     * enabled. A failed start is then split in two. If the active event is not this type, the
     * day100_blocked message is sent as an error. If this same event is already active, only an
     * informational message follows. Both cases return 0; only a real start returns 1.
     */
    private static int forceWorldEvent(CommandSourceStack source, NightEventType eventType) {
        ServerLevel level = getOverworld(source);
        if (level == null) {
            source.m_81352_(Component.m_237113_("No se encontro el Overworld."));
            return 0;
        }
        if (!CommonConfig.ENABLE_NIGHT_EVENTS.get()) {
            source.m_81352_(Component.m_237113_("No se puede activar: los eventos nocturnos estan desactivados en la config."));
            return 0;
        }
        if (!NightEventManager.isEventEnabled(eventType)) {
            source.m_81352_(Component.m_237113_("No se puede activar: " + eventType.getDisplayName() + " esta desactivado en la config."));
            return 0;
        }

        boolean started = NightEventManager.forceStartEvent(level, eventType);
        // The sync runs before the result checks, so players get the current event visuals even
        // when the start fails or the event was already running.
        EventVisualStateSyncManager.syncToPlayers(level);
        if (!started && NightEventManager.getActiveNightEvent(level) != eventType) {
            source.m_81352_(Component.m_237110_("message.noches_muertas.night.event.day100_blocked", eventType.getDisplayName()));
            return 0;
        }
        if (!started) {
            source.m_288197_(() -> Component.m_237113_("Noches Muertas: " + eventType.getDisplayName() + " ya estaba activo."), false);
            return 0;
        }

        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas: " + eventType.getDisplayName() + " activado manualmente. "
                        + getManualEventTimeHint(eventType)), true);
        return 1;
    }

    /**
     * Picks the hint from the event type's flags. Night is checked first, so a type reporting both
     * flags gets the night hint, and a type reporting neither gets an empty string.
     */
    private static String getManualEventTimeHint(NightEventType eventType) {
        if (eventType.isNightEvent()) {
            return "La hora se movio a la noche si era necesario.";
        }
        if (eventType.isDayEvent()) {
            return "La hora se movio a la manana si era necesario.";
        }
        return "";
    }

    /**
     * Prepares and starts the Day 100 outbreak. If the Overworld infection day is below
     * DAY100_EVENT_DAY it is raised to that day, which requires strict day progression. For
     * example, with a required day of 100, day 37 becomes 100 and is reported as "37 -> 100",
     * while day 120 stays 120. The time is moved to night when NightEventManager says it is not
     * night.
     */
    private static int forceTotalOutbreak(CommandSourceStack source) {
        ServerLevel level = getOverworld(source);
        if (level == null) {
            source.m_81352_(Component.m_237113_("No se encontro el Overworld."));
            return 0;
        }
        if (!CommonConfig.ENABLE_DAY100_EVENT.get()) {
            source.m_81352_(Component.m_237113_("No se puede activar: Brote Total esta desactivado en la config."));
            return 0;
        }

        int requiredDay = CommonConfig.DAY100_EVENT_DAY.get();
        long previousDay = DayScalingManager.getCurrentDay(level);
        // Starts equal to previousDay so the message shows no change when no adjustment was
        // needed.
        long currentDay = previousDay;
        if (previousDay < requiredDay) {
            if (!CommonConfig.ENABLE_STRICT_DAY_PROGRESSION.get()) {
                source.m_81352_(Component.m_237113_("No se puede preparar Brote Total: el contador estricto de dias esta desactivado."));
                return 0;
            }
            currentDay = InfectionDayProgressionManager.setInfectionDayForTesting(level, requiredDay);
        }
        if (!NightEventManager.isNight(level)) {
            moveToNight(level);
        }

        // The day and time changes above happen before forceStart, so they stay in place even when
        // it reports that the outbreak was already active; visuals are synced whatever the
        // outcome.
        boolean started = Day100EventManager.forceStart(level);
        EventVisualStateSyncManager.syncToPlayers(level);
        if (!started) {
            source.m_288197_(() -> Component.m_237113_("Noches Muertas: Brote Total ya estaba activo."), false);
            return 0;
        }

        long finalCurrentDay = currentDay;
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas: Brote Total activado manualmente. Dia "
                        + previousDay + " -> " + finalCurrentDay + ". La hora se movio a la noche."), true);
        return 1;
    }

    /**
     * Ends only the systems that are active. Because of the && short-circuits, forceEndActiveEvent
     * is not called without a night event, and Day100EventManager.forceEnd (with true) is not
     * called unless Day 100 is active. The command succeeds if either end call returns true, and
     * players are synced before the outcome is checked.
     */
    private static int endActiveEvent(CommandSourceStack source) {
        ServerLevel level = getOverworld(source);
        if (level == null) {
            source.m_81352_(Component.m_237113_("No se encontro el Overworld."));
            return 0;
        }

        NightEventType activeEvent = NightEventManager.getActiveNightEvent(level);
        boolean day100Active = Day100EventManager.isActive(level);
        if (activeEvent == NightEventType.NONE && !day100Active) {
            source.m_81352_(Component.m_237113_("No hay evento nocturno activo."));
            return 0;
        }

        boolean nightEnded = activeEvent != NightEventType.NONE && NightEventManager.forceEndActiveEvent(level);
        boolean day100Ended = day100Active && Day100EventManager.forceEnd(level, true);
        EventVisualStateSyncManager.syncToPlayers(level);
        if (!nightEnded && !day100Ended) {
            source.m_81352_(Component.m_237113_("No se pudo finalizar el evento activo."));
            return 0;
        }
        source.m_288197_(() -> Component.m_237113_("Noches Muertas: evento finalizado manualmente."), true);
        return 1;
    }

    /**
     * Unlike endActiveEvent, this calls both end methods without checking activity first, and
     * passes false rather than true to Day100EventManager.forceEnd. It returns 0 with an
     * informational message when neither call reports that anything ended.
     */
    private static int clearActiveEvents(CommandSourceStack source) {
        ServerLevel level = getOverworld(source);
        if (level == null) {
            source.m_81352_(Component.m_237113_("No se encontro el Overworld."));
            return 0;
        }

        boolean nightEnded = NightEventManager.forceEndActiveEvent(level);
        boolean day100Cleared = Day100EventManager.forceEnd(level, false);
        EventVisualStateSyncManager.syncToPlayers(level);
        if (!nightEnded && !day100Cleared) {
            source.m_288197_(() -> Component.m_237113_("Noches Muertas: no habia eventos activos o trabados que limpiar."), false);
            return 0;
        }
        source.m_288197_(() -> Component.m_237113_("Noches Muertas: eventos activos limpiados y estado visual sincronizado."), true);
        return 1;
    }

    /**
     * Prints a header from NetherCampaignManager.snapshot, then one line per objective. Each line
     * is marked [OK] when completed and [--] otherwise, shows progress/target, and adds a reward
     * note only when the reward was claimed. All output goes to the command source, not to the
     * player being inspected.
     */
    private static int showNetherCampaign(CommandSourceStack source, ServerPlayer player) {
        NetherCampaignSnapshot snapshot = NetherCampaignManager.snapshot(player);
        source.m_288197_(() -> Component.m_237113_(
                "Campana Nether de " + player.m_36316_().getName()
                        + ": datos v" + snapshot.dataVersion()
                        + ", acto=" + snapshot.currentAct().serializedId()
                        + ", completa=" + snapshot.campaignCompleted()
                        + ", arma=" + snapshot.readyWeapon()
                        + ", armadura=" + snapshot.readyArmorPieces() + "/" + snapshot.requiredArmorPieces()), false);
        for (NetherCampaignObjectiveSnapshot objective : snapshot.objectives()) {
            source.m_288197_(() -> Component.m_237113_(
                    (objective.completed() ? "[OK] " : "[--] ")
                            + objective.id()
                            + " " + objective.progress() + "/" + objective.target()
                            + (objective.rewardClaimed() ? " recompensa=entregada" : "")), false);
        }
        return 1;
    }

    /**
     * ensureMigrated reports whether a migration happened, and the derived state is refreshed
     * either way, so the message always says the state was synced.
     */
    private static int migrateNetherCampaign(CommandSourceStack source, ServerPlayer player) {
        boolean migrated = NetherCampaignMigration.ensureMigrated(player);
        NetherCampaignManager.refreshDerivedState(player);
        source.m_288197_(() -> Component.m_237113_(
                "Campana Nether de " + player.m_36316_().getName()
                        + (migrated ? " migrada y sincronizada." : " ya estaba migrada; estado sincronizado.")), true);
        return 1;
    }

    /**
     * The id is checked against NetherCampaignObjectiveId before anything changes; an unknown id
     * is reported and returns 0. forceObjectiveForQa gets the raw string, not the parsed id.
     * amount is 1 when no cantidad is typed.
     */
    private static int giveNetherCampaignObjective(
            CommandSourceStack source,
            ServerPlayer player,
            String objectiveId,
            int amount
    ) {
        if (NetherCampaignObjectiveId.fromSerializedId(objectiveId).isEmpty()) {
            source.m_81352_(Component.m_237113_("Objetivo Nether desconocido: " + objectiveId));
            return 0;
        }
        NetherCampaignManager.forceObjectiveForQa(player, objectiveId, amount);
        source.m_288197_(() -> Component.m_237113_(
                "Campana Nether: +" + amount + " a " + objectiveId + " para " + player.m_36316_().getName() + "."), true);
        return 1;
    }

    /**
     * Same id check as giveNetherCampaignObjective, then forceCompleteForQa with the raw string.
     */
    private static int completeNetherCampaignObjective(
            CommandSourceStack source,
            ServerPlayer player,
            String objectiveId
    ) {
        if (NetherCampaignObjectiveId.fromSerializedId(objectiveId).isEmpty()) {
            source.m_81352_(Component.m_237113_("Objetivo Nether desconocido: " + objectiveId));
            return 0;
        }
        NetherCampaignManager.forceCompleteForQa(player, objectiveId);
        source.m_288197_(() -> Component.m_237113_(
                "Campana Nether: objetivo " + objectiveId + " completado para " + player.m_36316_().getName() + "."), true);
        return 1;
    }

    /**
     * Finds the act by exact, case-sensitive comparison with each serializedId, and the first
     * match wins. With no match, the accepted ids are listed and the result is 0. The matched act
     * is copied to a final local because the feedback lambda has to capture it.
     */
    private static int forceNetherCampaignAct(CommandSourceStack source, ServerPlayer player, String actId) {
        NetherCampaignAct act = null;
        for (NetherCampaignAct candidate : NetherCampaignAct.values()) {
            if (candidate.serializedId().equals(actId)) {
                act = candidate;
                break;
            }
        }
        if (act == null) {
            source.m_81352_(Component.m_237113_(
                    "Acto Nether desconocido: " + actId
                            + ". Usa locked, bridgehead, adaptation, retaliation, triangulation, custodian, end_preparation o complete."));
            return 0;
        }

        NetherCampaignAct selectedAct = act;
        NetherCampaignManager.forceActForQa(player, selectedAct);
        source.m_288197_(() -> Component.m_237113_(
                "Campana Nether de " + player.m_36316_().getName() + " forzada al acto " + selectedAct.serializedId() + "."), true);
        return 1;
    }

    /**
     * The derived state is refreshed before ModNetwork.sendCharredNetherGuideState, so the send
     * happens after the refresh; the feedback is not broadcast.
     */
    private static int resyncNetherCampaign(CommandSourceStack source, ServerPlayer player) {
        NetherCampaignManager.refreshDerivedState(player);
        ModNetwork.sendCharredNetherGuideState(player);
        source.m_288197_(() -> Component.m_237113_(
                "Campana Nether de " + player.m_36316_().getName() + " resincronizada."), false);
        return 1;
    }

    /**
     * Delegates the reset to NetherCampaignManager.resetForQa; the feedback tells the operator
     * that legacy data will not be imported again.
     */
    private static int resetNetherCampaign(CommandSourceStack source, ServerPlayer player) {
        NetherCampaignManager.resetForQa(player);
        source.m_288197_(() -> Component.m_237113_(
                "Campana Nether de " + player.m_36316_().getName()
                        + " reiniciada. Los datos legacy no se volveran a importar."), true);
        return 1;
    }

    /**
     * Fixed text listing the Spanish structure ids; the English ids and short aliases are not
     * listed.
     */
    private static int listAvailableStructures(CommandSourceStack source) {
        source.m_288197_(() -> Component.m_237113_(
                "Estructuras de prueba disponibles: hospital_abandonado, casa_fortificada, granja_destruida, puesto_medico_contaminado, rescate_superviviente_herido, laboratorio_infectado_menor, torre_vigilancia, puesto_comerciante, barcaza_cuarentena, antena_cielo_comprometido, plataforma_petrolera_abandonada, dirigible_refugio. Usa /nm estructuras generar <id> para colocarlas."), false);
        return 1;
    }

    /**
     * Each place* method supplies only its template id, display name and pair of offsets to
     * placeStructureTemplate.
     */
    private static int placeHospitalAbandonado(CommandSourceStack source) {
        return placeStructureTemplate(
                source,
                HOSPITAL_ABANDONADO_TEMPLATE,
                "Hospital abandonado",
                HOSPITAL_ABANDONADO_TEST_OFFSET,
                HOSPITAL_ABANDONADO_TEMPLATE_MAX_OFFSET);
    }

    private static int placeDestroyedFarm(CommandSourceStack source) {
        return placeStructureTemplate(
                source,
                DESTROYED_FARM_TEMPLATE,
                "Granja destruida",
                DESTROYED_FARM_TEST_OFFSET,
                DESTROYED_FARM_TEMPLATE_MAX_OFFSET);
    }

    private static int placeContaminatedMedicalPost(CommandSourceStack source) {
        return placeStructureTemplate(
                source,
                CONTAMINATED_MEDICAL_POST_TEMPLATE,
                "Puesto medico contaminado",
                CONTAMINATED_MEDICAL_POST_TEST_OFFSET,
                CONTAMINATED_MEDICAL_POST_TEMPLATE_MAX_OFFSET);
    }

    private static int placeWoundedSurvivorRescue(CommandSourceStack source) {
        return placeStructureTemplate(
                source,
                WOUNDED_SURVIVOR_RESCUE_TEMPLATE,
                "Rescate de superviviente herido",
                WOUNDED_SURVIVOR_RESCUE_TEST_OFFSET,
                WOUNDED_SURVIVOR_RESCUE_TEMPLATE_MAX_OFFSET);
    }

    private static int placeMinorInfectedLab(CommandSourceStack source) {
        return placeStructureTemplate(
                source,
                MINOR_INFECTED_LAB_TEMPLATE,
                "Laboratorio infectado menor",
                MINOR_INFECTED_LAB_TEST_OFFSET,
                MINOR_INFECTED_LAB_TEMPLATE_MAX_OFFSET);
    }

    private static int placeSurvivorWatchtower(CommandSourceStack source) {
        return placeStructureTemplate(
                source,
                SURVIVOR_WATCHTOWER_TEMPLATE,
                "Torre de vigilancia",
                SURVIVOR_WATCHTOWER_TEST_OFFSET,
                SURVIVOR_WATCHTOWER_TEMPLATE_MAX_OFFSET);
    }

    private static int placeSurvivorTraderOutpost(CommandSourceStack source) {
        return placeStructureTemplate(
                source,
                SURVIVOR_TRADER_OUTPOST_TEMPLATE,
                "Puesto de comerciante",
                SURVIVOR_TRADER_OUTPOST_TEST_OFFSET,
                SURVIVOR_TRADER_OUTPOST_TEMPLATE_MAX_OFFSET);
    }

    private static int placeQuarantineBarge(CommandSourceStack source) {
        return placeStructureTemplate(
                source,
                QUARANTINE_BARGE_TEMPLATE,
                "Barcaza de cuarentena",
                QUARANTINE_BARGE_TEST_OFFSET,
                QUARANTINE_BARGE_TEMPLATE_MAX_OFFSET);
    }

    private static int placeSkyWarningRelay(CommandSourceStack source) {
        return placeStructureTemplate(
                source,
                SKY_WARNING_RELAY_TEMPLATE,
                "Antena de cielo comprometido",
                SKY_WARNING_RELAY_TEST_OFFSET,
                SKY_WARNING_RELAY_TEMPLATE_MAX_OFFSET);
    }

    private static int placeAbandonedOilPlatform(CommandSourceStack source) {
        return placeStructureTemplate(
                source,
                ABANDONED_OIL_PLATFORM_TEMPLATE,
                "Plataforma petrolera abandonada",
                ABANDONED_OIL_PLATFORM_TEST_OFFSET,
                ABANDONED_OIL_PLATFORM_TEMPLATE_MAX_OFFSET);
    }

    private static int placeSurvivorAirship(CommandSourceStack source) {
        return placeStructureTemplate(
                source,
                SURVIVOR_AIRSHIP_TEMPLATE,
                "Dirigible refugio",
                SURVIVOR_AIRSHIP_TEST_OFFSET,
                SURVIVOR_AIRSHIP_TEMPLATE_MAX_OFFSET);
    }

    private static int placeFortifiedHouse(CommandSourceStack source) {
        return placeStructureTemplate(
                source,
                FORTIFIED_HOUSE_TEMPLATE,
                "Casa fortificada",
                FORTIFIED_HOUSE_TEST_OFFSET,
                FORTIFIED_HOUSE_TEMPLATE_MAX_OFFSET);
    }

    /**
     * Places a structure template around the sender. The origin is the source block position plus
     * offset, and the far corner is the origin plus maxOffset. Placement is refused with an error
     * and a result of 0 if the box leaves the build height, if any chunk it covers is not loaded,
     * if the template id is unknown, or if the placement call returns false. The box checks run
     * before the lookup, so a height problem is reported first.
     */
    private static int placeStructureTemplate(
            CommandSourceStack source,
            ResourceLocation templateId,
            String displayName,
            BlockPos offset,
            BlockPos maxOffset
    ) {
        ServerLevel level = source.m_81372_();
        BlockPos anchor = BlockPos.m_274446_(source.m_81371_());
        BlockPos origin = anchor.m_121955_(offset);
        BlockPos max = origin.m_121955_(maxOffset);
        // The origin's Y must be at least m_141937_ and the far corner's Y strictly below
        // m_151558_. The check uses only the Y values of the two corners.
        if ((origin.m_123342_() < level.m_141937_()) || (max.m_123342_() >= level.m_151558_())) {
            source.m_81352_(Component.m_237113_(
                    "Noches Muertas: no hay altura suficiente para colocar " + displayName + ". Colocate en una zona mas abierta."));
            return 0;
        }
        // isAreaLoaded checks every chunk column in the box from origin to max, so a structure
        // that straddles an unloaded chunk is refused as a whole.
        if (!isAreaLoaded(level, origin, max)) {
            source.m_81352_(Component.m_237113_(
                    "Noches Muertas: la zona no esta cargada completa para colocar "
                            + displayName
                            + ". Acercate a una zona cargada y prueba de nuevo."));
            return 0;
        }
        Optional<StructureTemplate> template = level.m_215082_().m_230407_(templateId);
        if (template.isEmpty()) {
            source.m_81352_(Component.m_237113_("Noches Muertas: no se encontro la plantilla " + templateId + "."));
            return 0;
        }

        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74392_(true)
                .m_163782_(false)
                .m_74402_(true);
        // The same origin is passed for both position arguments, and the level's own random source
        // drives the placement.
        boolean placed = template.get().m_230328_(level, origin, origin, settings, level.f_46441_, 3);
        if (!placed) {
            source.m_81352_(Component.m_237113_("Noches Muertas: no se pudo colocar " + displayName + "."));
            return 0;
        }

        // The coordinates reported are the shifted origin corner, not the sender's position.
        source.m_288197_(() -> Component.m_237113_(
                "Noches Muertas: " + displayName + " colocado en " + origin.m_123341_() + " " + origin.m_123342_() + " " + origin.m_123343_()
                        + ". Plantilla centrada cerca de tu posicion."), true);
        return 1;
    }

    /**
     * Converts block X and Z to chunk coordinates with >> 4, which rounds down for negatives too
     * (-1 gives chunk -1, 16 gives chunk 1), and every chunk in the inclusive rectangle must pass
     * m_7232_. In the hospital example, X 84..116 gives chunks 5..7 and Z 188..212 gives chunks
     * 11..13, nine checks in all. Y is ignored, and the method returns false at the first failing
     * chunk.
     */
    private static boolean isAreaLoaded(ServerLevel level, BlockPos min, BlockPos max) {
        int minChunkX = min.m_123341_() >> 4;
        int maxChunkX = max.m_123341_() >> 4;
        int minChunkZ = min.m_123343_() >> 4;
        int maxChunkZ = max.m_123343_() >> 4;
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                if (!level.m_7232_(chunkX, chunkZ)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Looks up the Overworld through the server behind the source; every caller treats a null
     * result as an error and stops.
     */
    private static ServerLevel getOverworld(CommandSourceStack source) {
        return source.m_81377_().m_129880_(Level.f_46428_);
    }

    /**
     * Same arithmetic as setNight but with no feedback; forceTotalOutbreak calls it only when
     * NightEventManager reports that it is not night.
     */
    private static void moveToNight(ServerLevel level) {
        long currentTime = level.m_46468_();
        long currentDayStart = currentTime - (currentTime % 24000L);
        // 13000 ticks into the day is the start of night.
        level.m_8615_(currentDayStart + 13000L);
    }
}
