// Stand-in for Forge's RegisterEvent (stubs/: not the real Forge): posted on the mod bus so deferred entries register.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
