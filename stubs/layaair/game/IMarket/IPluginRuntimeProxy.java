// Stand-in for the LayaAir engine's runtime proxy interface (layaair.game.IMarket): the host's
// object handed to the engine with game_plugin_set_runtime_proxy. The project calls none of its
// members, so it has none.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
