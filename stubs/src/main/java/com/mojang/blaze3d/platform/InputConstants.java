// Stand-in for Blaze3D's InputConstants: key types and key ids (GLFW codes).
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public static final int f_166384_ = 1; // PRESS
    public static final int f_166385_ = 0; // RELEASE
    public static final Key f_84822_ = Type.KEYSYM.m_84895_(-1);

    public static Key m_84827_(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.m_84895_(scanCode) : Type.KEYSYM.m_84895_(keyCode);
    }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String defaultPrefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String defaultPrefix) {
            this.defaultPrefix = defaultPrefix;
        }

        /**
         * Names are the prefix plus the number; Minecraft registers readable names such as
         * key.keyboard.a and numbers mouse button names from one rather than zero.
         */
        public Key m_84895_(int value) {
            return keys.computeIfAbsent(value, v -> new Key(defaultPrefix + "." + (v == -1 ? "unknown" : String.valueOf(v)), this, v));
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public Type m_84868_() { return type; }
        public int m_84873_() { return value; }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key k && k.type == type && k.value == value;
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + value;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
