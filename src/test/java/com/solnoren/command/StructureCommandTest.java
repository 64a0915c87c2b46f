/*
 * Checks /nm estructuras. The test parses the ids out of the list reply and feeds each one to
 * generar. Every id answers with a single line saying its template was not found, and the alias
 * hospital maps to the hospital_abandonado template. Another test shows that a player placed too
 * high is refused for lack of height.
 */
package com.solnoren.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** /nm estructuras lists the test structures; generar needs the structure templates, which are not shipped. */
class StructureCommandTest {
    @Test
    void everyListedStructureAnswersThatItsTemplateIsMissing() {
        TestGame game = TestGame.start();
        String list = game.say("/nm estructuras listar").get(0);
        // The ids sit between the fixed prefix and the first ". Usa", separated by comma and
        // space.
        String ids = list.substring("Estructuras de prueba disponibles: ".length(), list.indexOf(". Usa"));
        for (String id : ids.split(", ")) {
            List<String> answer = game.say("/nm estructuras generar " + id);
            assertEquals(1, answer.size(), id + ": " + answer);
            assertTrue(answer.get(0).startsWith("Noches Muertas: no se encontro la plantilla noches_muertas:"), id + ": " + answer);
        }
        assertEquals(List.of("Noches Muertas: no se encontro la plantilla noches_muertas:hospital_abandonado."),
                game.say("/nm estructuras generar hospital"));
        // After all those failed attempts, the block at 0,65,0 is still Blocks.f_50016_.
        assertEquals(Blocks.f_50016_, game.overworld().m_8055_(new BlockPos(0, 65, 0)).m_60734_());
        game.stop();
    }

    @Test
    void aStructureThatWouldPokeOutOfTheWorldIsRefusedFirst() {
        TestGame game = TestGame.start();
        // At y 300 the refusal is about height, and it comes before any template lookup.
        game.player().m_6021_(0.5D, 300.0D, 0.5D);
        assertEquals(List.of("Noches Muertas: no hay altura suficiente para colocar Antena de cielo comprometido."
                        + " Colocate en una zona mas abierta."),
                game.say("/nm estructuras generar antena_cielo_comprometido"));
        game.stop();
    }
}
