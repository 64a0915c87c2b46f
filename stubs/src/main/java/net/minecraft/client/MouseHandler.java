// Stand-in for Minecraft's MouseHandler: the mouse position in window pixels and which buttons are held.
package net.minecraft.client;

public class MouseHandler {
    private double xpos;
    private double ypos;
    private boolean leftPressed;
    private boolean rightPressed;

    public double m_91589_() { return xpos; }
    public double m_91594_() { return ypos; }
    public boolean m_91560_() { return leftPressed; }
    public boolean m_91604_() { return rightPressed; }

    /** Stand-in: moves the pointer (window pixels). */
    public void setPosition(double x, double y) {
        this.xpos = x;
        this.ypos = y;
    }

    /** Stand-in: sets a button state (0 left, 1 right). */
    public void setButton(int button, boolean pressed) {
        if (button == 0) leftPressed = pressed;
        if (button == 1) rightPressed = pressed;
    }
}
