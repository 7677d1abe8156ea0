// Stand-in for the GunsPlus plug-in (team.GunsPlus.GunsPlus): a plug-in the host registers by name.
package team.GunsPlus;

import org.bukkit.plugin.java.JavaPlugin;

public class GunsPlus extends JavaPlugin {
}
