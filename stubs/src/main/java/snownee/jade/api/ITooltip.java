// Stand-in for Jade's ITooltip (stubs/: not the real Jade).
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {
    void add(Component line);
}
