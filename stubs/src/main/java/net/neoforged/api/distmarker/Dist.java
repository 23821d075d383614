// Stand-in for NeoForge: the physical sides. The stand-in is client and server in one.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
