// Stand-in for Minecraft's MouseHandler: the mouse position in window pixels and which buttons are held.
package net.minecraft.client;

public class MouseHandler {
    private double xpos;
    private double ypos;

    public double m_91589_() { return xpos; }
    public double m_91594_() { return ypos; }

    /** Stand-in: moves the pointer (window pixels). */
    public void setPosition(double x, double y) {
        this.xpos = x;
        this.ypos = y;
    }
}
