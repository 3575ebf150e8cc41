// Stand-in for FML's loader: finds the mod's entry points, fires the loading events and starts an integrated server and client.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Unlike FML, which runs one side per process, this loads the CLIENT-side entry points and then
 * starts a client and a server together in one process.
 */
public final class StandInLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER_ANNOTATION = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static MinecraftServer server;
    public static IEventBus modBus;
    public static ModContainer container;
    public static final List<Object> mods = new ArrayList<>();
    public static ServerPlayer player;

    private StandInLoader() {
    }

    public static synchronized MinecraftServer boot(String userName) throws Exception {
        if (server != null) {
            return server;
        }
        Bootstrap.bootStrap();
        URL toml = StandInLoader.class.getClassLoader().getResource(MODS_TOML);
        // Only the first modId line of the TOML is read, so a single mod id is used, where FML
        // parses every [[mods]] entry.
        String modId = readModId(toml);
        Language.load(modId);
        modBus = BusBuilder.builder().build();
        container = new ModContainer(modId);
        Path root = Paths.get(toml.toURI()).getParent().getParent();
        List<Class<?>> subscribers = new ArrayList<>();
        for (ScannedClass scanned : scan(root)) {
            if (scanned.annotations.contains(MOD_ANNOTATION)) {
                mods.add(construct(Class.forName(scanned.name)));
            }
            if (scanned.annotations.contains(SUBSCRIBER_ANNOTATION)) {
                subscribers.add(Class.forName(scanned.name));
            }
        }
        for (Class<?> subscriber : subscribers) {
            modBus.register(subscriber);
            NeoForge.EVENT_BUS.register(subscriber);
        }
        for (Map.Entry<ResourceKey<?>, Registry<?>> registry : BuiltInRegistries.REGISTRIES.entrySet()) {
            modBus.post(new RegisterEvent(castKey(registry.getKey()), registry.getValue()));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        Minecraft minecraft = new Minecraft(new User(userName));
        modBus.post(new FMLClientSetupEvent());
        minecraft.entityRenderers = EntityRenderers.createEntityRenderers(modBus::post);
        modBus.post(new RegisterMenuScreensEvent());
        server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        freshWorld();
        return server;
    }

    public static ServerLevel freshWorld() {
        ServerLevel level = server.createFreshLevel();
        Minecraft minecraft = Minecraft.getInstance();
        player = new ServerPlayer(level, minecraft.getUser().getName());
        level.addFreshEntity(player);
        minecraft.level = new ClientLevel(level);
        minecraft.player = new LocalPlayer(minecraft.level, minecraft.getUser().getName());
        minecraft.screen = null;
        return level;
    }

    @SuppressWarnings("unchecked")
    private static ResourceKey<? extends Registry<?>> castKey(ResourceKey<?> key) {
        return (ResourceKey<? extends Registry<?>>) key;
    }

    private static String readModId(URL toml) throws IOException {
        try (InputStream stream = toml.openStream()) {
            for (String line : new String(stream.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] parts = line.split("=", 2);
                if (parts.length == 2 && parts[0].trim().equals("modId")) {
                    return parts[1].trim().replace("\"", "");
                }
            }
        }
        throw new IllegalStateException("No modId in " + MODS_TOML);
    }

    private static Object construct(Class<?> modClass) throws ReflectiveOperationException {
        // Takes the first declared constructor; every parameter that is not IEventBus or
        // ModContainer receives Dist.CLIENT, where FML rejects unsupported constructor arguments.
        var constructor = modClass.getDeclaredConstructors()[0];
        Object[] arguments = new Object[constructor.getParameterCount()];
        for (int i = 0; i < arguments.length; i++) {
            Class<?> type = constructor.getParameterTypes()[i];
            arguments[i] = type == IEventBus.class ? modBus : type == ModContainer.class ? container : Dist.CLIENT;
        }
        return constructor.newInstance(arguments);
    }

    private static final class ScannedClass extends ClassVisitor {
        private String name;
        private final List<String> annotations = new ArrayList<>();
        private final List<String> dists = new ArrayList<>();

        private ScannedClass() {
            super(Opcodes.ASM9);
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            this.name = name.replace('/', '.');
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            if (!descriptor.equals(MOD_ANNOTATION) && !descriptor.equals(SUBSCRIBER_ANNOTATION)) {
                return null;
            }
            annotations.add(descriptor);
            return new AnnotationVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitArray(String attribute) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visitEnum(String unused, String enumDescriptor, String value) {
                            dists.add(value);
                        }
                    };
                }
            };
        }
    }

    private static List<ScannedClass> scan(Path root) throws IOException {
        List<ScannedClass> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                ScannedClass scanned = new ScannedClass();
                new ClassReader(Files.readAllBytes(file)).accept(scanned, ClassReader.SKIP_CODE);
                if (!scanned.annotations.isEmpty() && (scanned.dists.isEmpty() || scanned.dists.contains(Dist.CLIENT.name()))) {
                    found.add(scanned);
                }
            }
        }
        // Entry points for every side are constructed before the client-only ones.
        found.sort((a, b) -> Boolean.compare(!a.dists.isEmpty(), !b.dists.isEmpty()));
        return found;
    }
}
