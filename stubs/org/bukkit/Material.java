// Stand-in for the Bukkit API: the empty hand, the default warp icon and a few items to hold.
package org.bukkit;

public enum Material { AIR, ENDER_PEARL, COMPASS, DIAMOND, BOOK }
