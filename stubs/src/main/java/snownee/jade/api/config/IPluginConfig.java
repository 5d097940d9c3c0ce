// Stand-in for Jade's IPluginConfig (stubs/: not the real Jade).
package snownee.jade.api.config;

public interface IPluginConfig {
}
