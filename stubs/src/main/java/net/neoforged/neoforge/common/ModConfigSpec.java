// Stand-in for NeoForge's config spec: a built spec with the entries its builder defined (none are read here).
package net.neoforged.neoforge.common;

public class ModConfigSpec {
    public static class Builder {
        public ModConfigSpec build() {
            return new ModConfigSpec();
        }
    }
}
