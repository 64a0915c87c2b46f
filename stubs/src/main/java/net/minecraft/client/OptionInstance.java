// Stand-in for Minecraft's OptionInstance: one client setting with its current value.
package net.minecraft.client;

public class OptionInstance<T> {
    private final String caption;
    private final T initialValue;
    private T value;

    public OptionInstance(String caption, T initialValue) {
        this.caption = caption;
        this.initialValue = initialValue;
        this.value = initialValue;
    }

    public T m_231551_() {
        return value;
    }

    public void m_231514_(T value) {
        // Values are not validated and no change callback runs, unlike Minecraft.
        this.value = value == null ? initialValue : value;
    }

    @Override
    public String toString() {
        return caption + "=" + value;
    }
}
