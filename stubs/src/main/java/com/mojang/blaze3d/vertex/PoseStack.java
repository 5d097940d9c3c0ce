// Stand-in for Mojang's PoseStack (stubs/: not the real game): a stack of 2D scales.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new float[] {1f, 1f});
    }

    public void m_85836_() {
        stack.push(stack.peek().clone());
    }

    /**
     * Ignores z, unlike Minecraft, which scales it.
     */
    public void m_85841_(float x, float y, float z) {
        stack.peek()[0] *= x;
        stack.peek()[1] *= y;
    }

    public void m_85849_() {
        stack.pop();
    }

    /** The current x and y scale. */
    public float[] scale() {
        return stack.peek();
    }
}
