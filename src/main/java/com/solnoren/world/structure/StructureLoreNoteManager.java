/*
 * Builds survivor note item stacks, each carrying a piece of story tied to a structure id. A
 * static table maps fifteen structure ids to notes whose titles begin with the note's place in the
 * series. createNote looks up the id and uses a generic note when the id has no entry. It then
 * writes the title, body and next-step hint into the stack's tag. The enum overload forwards the
 * type's id, and every SurvivorStructureType id has an entry here.
 */
package com.solnoren.world.structure;

import com.solnoren.registry.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class StructureLoreNoteManager {
    /**
     * This is a fixed denominator, not counted from NOTES, so titles read index/15 however many
     * notes are registered.
     */
    private static final int TOTAL_OVERWORLD_NOTES = 15;
    /**
     * Only the static block fills this map, through register, and after that the map is only read.
     * If an id were registered twice, the later note would replace the earlier one.
     */
    private static final Map<String, LoreNote> NOTES = new HashMap<>();

    static {
        // The second argument is the note's position in the series. Each id appears once here, and
        // the indexes run from 1 to 15.
        register("abandoned_survivor_camp", 1, "Campamento: no apaguen las luces",
                "La primera noche parecia normal. A la tercera ya escuchabamos golpes desde el bosque. Si encuentras esto, busca un alijo; alguien marco suministros antes de correr.",
                "Busca un alijo de emergencia o una torre de vigilancia.");
        register("survivor_supply_cache", 2, "Alijo marcado",
                "Las cajas quedaron repartidas para quienes no alcanzaron refugio. Hay mapas incompletos, municion vieja y nombres tachados. El siguiente grupo se movio hacia una casa fortificada.",
                "Sigue hacia una casa fortificada o un refugio improvisado.");
        register("improvised_shelter", 3, "Refugio de una noche",
                "Aqui dormimos por turnos. Nadie queria mirar la puerta. Si el brote vuelve a gritar de noche, busca altura, pero no confies tu vida solo a una escalera.",
                "Una torre de vigilancia puede tener mas pistas.");
        register("fortified_house", 4, "Casa fortificada: no fue suficiente",
                "Reforzamos ventanas, pusimos pinchos y aun asi entraron. No eran muchos, pero ya aprendian. El medico dijo que el puesto de campo tenia respuestas.",
                "Busca un puesto medico contaminado.");
        register("destroyed_farm", 5, "La cosecha se movia",
                "Los animales enfermaron primero. Luego la tierra. Quemamos media granja y no basto. Si ves barro contaminado, no lo pises de noche.",
                "El laboratorio menor explica de donde salio esa tierra.");
        register("contaminated_medical_post", 6, "Puesto medico contaminado",
                "Tratamos mordidas con vendas, fiebre con agua hervida y panico con mentiras. Las muestras se enviaron a un laboratorio menor antes de que cerraran la zona.",
                "Busca un laboratorio infectado menor.");
        register("wounded_survivor_rescue", 7, "No todos murieron",
                "Dejamos una senal para cualquiera que siguiera respirando. Si hay alguien vivo aqui, no lo abandones; los supervivientes recuerdan quien los saco del suelo.",
                "Busca un puesto de comerciante para reabastecerte.");
        register("minor_infected_lab", 8, "Primer informe de celulas",
                "Las celulas no estaban muertas. Solo esperaban tejido nuevo. El brote no mata el mundo: lo reescribe con hambre.",
                "Prepara equipo antes del dia 100.");
        register("hospital_abandonado", 9, "Hospital abandonado: pabellon cerrado",
                "La cuarentena fallo por dentro. No eran pacientes, eran relojes contando hacia una misma noche. Algunas respuestas salieron hacia el laboratorio.",
                "Busca un laboratorio infectado menor.");
        register("survivor_watchtower", 10, "Torre: miren al cielo",
                "Desde aqui vimos cosas que no caminaban. Si tu base esta arriba, no te confies: algun dia algo va a llevar la horda hasta tu techo.",
                "Revisa refugios altos y antenas comprometidas.");
        register("survivor_trader_outpost", 11, "El mercader sabe mas",
                "El comercio no salvo a nadie, pero compro tiempo. Si tienes esmeraldas, compra informacion, medicina y municion antes de otra luna roja.",
                "Busca hospitales, granjas y laboratorios para cerrar la ruta.");
        register("quarantine_barge", 12, "Bitacora de barcaza",
                "Nos mandaron al agua porque el agua parecia segura. Error. Lo que nada no duerme, y lo que se hunde vuelve con hambre.",
                "Busca una plataforma petrolera abandonada en el mar.");
        register("sky_warning_relay", 13, "Aviso de cielo",
                "La senal repite nombres que nadie envio. Si oyes alas durante la noche, baja de la torre o prepara fuego pesado.",
                "Las alturas dejaron de ser refugio.");
        register("abandoned_oil_platform", 14, "Plataforma petrolera: turno final",
                "La extraccion se detuvo cuando el mar empezo a brillar verde. Los ultimos barriles salieron calientes, como si algo respirara debajo.",
                "Busca rutas medicas y laboratorios antes de volver al mar.");
        register("survivor_airship", 15, "Dirigible refugio: nadie mire abajo",
                "Subimos porque abajo ya no quedaba silencio. Desde el aire, las hordas parecian rios negros. Luego llegaron alas. Entonces entendimos que el cielo tambien estaba enfermo.",
                "Si ves movimiento en el cielo, prepara defensas antes de dormir.");
    }

    private StructureLoreNoteManager() {}

    public static ItemStack createNote(SurvivorStructureType type) {
        return createNote(type.getId());
    }

    public static ItemStack createNote(String structureId) {
        // An id with no entry, including null because HashMap allows null lookups, gets the
        // generic note below, whose title carries no index.
        LoreNote note = NOTES.get(structureId);
        if (note == null) {
            note = new LoreNote("Nota de sobreviviente",
                    "Alguien paso por aqui antes que tu. Las estructuras guardan rutas, advertencias y pedazos de una historia que todavia no termina.",
                    "Explora otra estructura marcada.");
        }

        // Each call makes a new stack, so notes for the same structure share no item state.
        ItemStack stack = new ItemStack(ModItems.SURVIVOR_NOTE.get());
        // The name shown on the item is the full collection title in gold, for example "Nota de
        // sobreviviente 4/15: Casa fortificada: no fue suficiente".
        stack.m_41714_(Component.m_237113_(note.title()).m_130940_(ChatFormatting.GOLD));
        // The three strings are also stored in the stack's tag under fixed keys, so the body and
        // the hint travel with the item. The title key repeats the displayed name.
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("SolnoRenLoreTitle", note.title());
        tag.m_128359_("SolnoRenLoreBody", note.body());
        tag.m_128359_("SolnoRenLoreNext", note.next());
        return stack;
    }

    private static void register(String id, int index, String title, String body, String next) {
        // For example, register("destroyed_farm", 5, "La cosecha se movia", ...) stores the title
        // "Nota de sobreviviente 5/15: La cosecha se movia".
        String collectionTitle = "Nota de sobreviviente " + index + "/" + TOTAL_OVERWORLD_NOTES + ": " + title;
        NOTES.put(id, new LoreNote(collectionTitle, body, next));
    }

    /**
     * When a note is built through register, title already holds the numbered collection title.
     */
    private record LoreNote(String title, String body, String next) {
    }
}
