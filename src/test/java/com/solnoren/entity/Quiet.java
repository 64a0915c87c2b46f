package com.solnoren.entity;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;

/** Test setup: a night without night events or hordes, so one creature can be watched alone. */
final class Quiet {
    private Quiet() {
    }

    static void night(TestGame game) {
        CommonConfig.ENABLE_NIGHT_EVENTS.set(false);
        CommonConfig.ENABLE_HORDES.set(false);
        game.say("/nm dias noche");
    }
}
