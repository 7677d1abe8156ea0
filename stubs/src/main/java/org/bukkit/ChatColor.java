// Stand-in for the Bukkit 1.5.2 API (org.bukkit.ChatColor): only what the EpicGlass plug-in and its tests call.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), WHITE('f'), ITALIC('o');

    private static final char SECTION = '\u00A7';
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + SECTION + code;
    }

    /** Removes every section sign together with the character after it. */
    public static String stripColor(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == SECTION && i + 1 < text.length()) {
                i++;
            } else {
                out.append(text.charAt(i));
            }
        }
        return out.toString();
    }
}
